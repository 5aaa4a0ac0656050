/*
 * Defines CSV output settings on top of the shared file options: the file type is fixed to CSV,
 * and subclasses supply the header flag, charset, delimiters, quote, escape and null marker.
 * Header casing defaults to LOWERCASE in the base class. The nested holder is the concrete form,
 * storing every setting from its constructor and returning it unchanged, so a deserializer can
 * build it through the @ConstructorProperties names.
 */
package com.quabevel.pro.execution.common.api.representations;

import java.beans.ConstructorProperties;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * Must be non-sealed because FileOptions is sealed and permits this class; that leaves it open for
 * any subclass to extend.
 */
public abstract non-sealed class CsvFileOptions implements FileOptions {

    // Final so no subclass can report a type other than CSV.
    @Override
    public final FileOptionType getType() {
        return FileOptionType.CSV;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public abstract boolean isIncludeHeader();

    public abstract char getEscapeChar();

    // An array, so a row delimiter can span more than one character, for example carriage return
    // followed by line feed.
    public abstract char[] getRowDelimiter();

    public abstract char getFieldDelimiter();

    public abstract char getQuoteChar();

    public abstract Charset getCharset();

    // Character sequence standing for a null value, held as an array like the row delimiter.
    public abstract char[] getNullValue();

    // Default for subclasses that do not override it; the holder overrides it with its constructor
    // value.
    public HeaderCaseStrategy getHeaderCaseStrategy() {
        return HeaderCaseStrategy.LOWERCASE;
    }

    public static final class CsvFileOptionsHolder extends CsvFileOptions {

        private final String path;
        private final @Nullable ObjectStoreOptions objectStoreOptions;
        private final boolean forceOverwrite;
        private final boolean includeHeader;
        private final Charset charset;
        private final FileCompression compression;
        private final char fieldDelimiter;
        /**
         * Kept as the array passed in, and the getter returns that same array, so changes through
         * either reference are shared.
         */
        private final char[] nullValue;
        private final char quoteChar;
        private final char[] rowDelimiter;
        private final char escapeChar;
        private final HeaderCaseStrategy headerCaseStrategy;

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public @Nullable ObjectStoreOptions getObjectStoreOptions() {
            return objectStoreOptions;
        }

        @Override
        public boolean isForceOverwrite() {
            return forceOverwrite;
        }

        @Override
        public boolean isIncludeHeader() {
            return includeHeader;
        }

        @Override
        public Charset getCharset() {
            return charset;
        }

        @Override
        public FileCompression getCompression() {
            return compression;
        }

        @Override
        public char getFieldDelimiter() {
            return fieldDelimiter;
        }

        @Override
        public char[] getNullValue() {
            return nullValue;
        }

        @Override
        public char getQuoteChar() {
            return quoteChar;
        }

        @Override
        public char[] getRowDelimiter() {
            return rowDelimiter;
        }

        @Override
        public char getEscapeChar() {
            return escapeChar;
        }

        @Override
        public HeaderCaseStrategy getHeaderCaseStrategy() {
            // Returns the constructor value, including null, so the LOWERCASE default of the base
            // class never applies to a holder.
            return headerCaseStrategy;
        }

        /**
         * The twelve names must stay in the same order as the constructor parameters, since a
         * deserializer matches them by position.
         */
        @ConstructorProperties({
                "path", "objectStoreOptions", "forceOverwrite", "includeHeader", "charset", "compression",
                "fieldDelimiter", "nullValue", "quoteChar", "rowDelimiter", "escapeChar", "headerCaseStrategy"
        })
        public CsvFileOptionsHolder(
                final String path,
                final @Nullable ObjectStoreOptions objectStoreOptions,
                final boolean forceOverwrite,
                final boolean includeHeader,
                final Charset charset,
                final FileCompression compression,
                final char fieldDelimiter,
                final char[] nullValue,
                final char quoteChar,
                final char[] rowDelimiter,
                final char escapeChar,
                final HeaderCaseStrategy headerCaseStrategy) {
            this.path = path;
            this.objectStoreOptions = objectStoreOptions;
            this.forceOverwrite = forceOverwrite;
            this.includeHeader = includeHeader;
            this.charset = charset;
            this.compression = compression;
            this.fieldDelimiter = fieldDelimiter;
            this.nullValue = nullValue;
            this.quoteChar = quoteChar;
            this.rowDelimiter = rowDelimiter;
            this.escapeChar = escapeChar;
            this.headerCaseStrategy = headerCaseStrategy;
        }
    }
}
