/*
 * Turns a Recordset into an InputStream in a chosen target format. The sealed TargetFormat tree
 * allows exactly Arrow, JSON and CSV, with the first two each split into external and internal
 * variants, so a switch over it can be exhaustive. Only CSV carries settings, held in an immutable
 * CsvOptions that starts from defaults and is adjusted through with-methods.
 */
package com.quabevel.script.api.execution;

import java.io.InputStream;
import java.util.Objects;

public interface RecordsetWriter {

    InputStream write(final Recordset recordset, final TargetFormat targetFormat);

    /**
     * Only these three permitted subtypes exist; adding a format means extending the permits
     * clause.
     */
    sealed interface TargetFormat permits ArrowFormat, CsvFormat, JsonFormat {}

    /**
     * Both variants are empty records, so any two instances of the same variant are equal.
     */
    sealed interface ArrowFormat extends TargetFormat permits ExternalArrowFormat, InternalArrowFormat {}

    record ExternalArrowFormat() implements ArrowFormat {}

    record InternalArrowFormat() implements ArrowFormat {}

    sealed interface JsonFormat extends TargetFormat permits ExternalJsonFormat, InternalJsonFormat {}

    record ExternalJsonFormat() implements JsonFormat {}

    record InternalJsonFormat() implements JsonFormat {}

    /**
     * The only format with parameters; the Arrow and JSON variants carry none.
     */
    record CsvFormat(CsvOptions csvOptions) implements TargetFormat {

        public CsvFormat {
            // Null options fail here with NullPointerException, so a CsvFormat always has
            // settings.
            Objects.requireNonNull(csvOptions);
        }

        /**
         * Chooses how header names are cased; defaultOptions picks LOWERCASE.
         */
        public enum HeaderCaseStrategy {
            LOWERCASE, UPPERCASE, PRESERVE
        }

        /**
         * As record components, the char arrays take part in equals and hashCode by reference, not
         * by content.
         */
        public record CsvOptions(
                boolean includeHeader,
                char fieldDelimiter,
                char quoteChar,
                char[] nullValue,
                char[] rowDelimiter,
                char escapeChar,
                HeaderCaseStrategy headerCaseStrategy
        ) {
            private static final boolean INCLUDE_HEADER = true;
            private static final char FIELD_DELIMITER = ',';
            private static final char[] NULL_CHARS = "NULL".toCharArray();
            private static final char QUOTE_CHAR = '"';
            /**
             * Taken from the running platform, so rows end in \n on Unix-like systems and \r\n on
             * Windows.
             */
            private static final char[] ROW_DELIMITER = System.lineSeparator().toCharArray();
            private static final char ESCAPE_CHAR = '\\';

            /**
             * Each call returns a new instance, but all of them share the same static nullValue
             * and rowDelimiter arrays.
             */
            public static CsvOptions defaultOptions() {
                return new CsvOptions(
                        INCLUDE_HEADER,
                        FIELD_DELIMITER,
                        QUOTE_CHAR,
                        NULL_CHARS,
                        ROW_DELIMITER,
                        ESCAPE_CHAR,
                        HeaderCaseStrategy.LOWERCASE
                );
            }

            /**
             * Each with-method returns this when the value is unchanged and otherwise a copy
             * differing only in that component; withFieldDelimiter(',') on default options returns
             * the same instance.
             */
            public CsvOptions withIncludeHeader(final boolean includeHeader) {
                return this.includeHeader == includeHeader ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            public CsvOptions withFieldDelimiter(final char fieldDelimiter) {
                return this.fieldDelimiter == fieldDelimiter ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            public CsvOptions withQuoteChar(final char quoteChar) {
                return this.quoteChar == quoteChar ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            /**
             * Compares by reference: passing "NULL".toCharArray() builds a new instance even
             * though the content matches, while passing back nullValue() returns this.
             */
            public CsvOptions withNullValue(final char[] nullValue) {
                return this.nullValue == nullValue ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            /**
             * Same reference comparison as withNullValue; the given array is stored as is, without
             * a copy.
             */
            public CsvOptions withRowDelimiter(final char[] rowDelimiter) {
                return this.rowDelimiter == rowDelimiter ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            public CsvOptions withEscapeChar(final char escapeChar) {
                return this.escapeChar == escapeChar ?
                        this :
                        new CsvOptions(
                                includeHeader,
                                fieldDelimiter,
                                quoteChar,
                                nullValue,
                                rowDelimiter,
                                escapeChar,
                                headerCaseStrategy
                        );
            }

            /**
             * Enum constants compare by identity, so == is exact here.
             */
            public CsvOptions withHeaderCaseStrategy(final HeaderCaseStrategy headerCaseStrategy) { return this.headerCaseStrategy == headerCaseStrategy ?
                    this :
                    new CsvOptions(
                            includeHeader,
                            fieldDelimiter,
                            quoteChar,
                            nullValue,
                            rowDelimiter,
                            escapeChar,
                            headerCaseStrategy
                    );
            }
        }
    }
}
