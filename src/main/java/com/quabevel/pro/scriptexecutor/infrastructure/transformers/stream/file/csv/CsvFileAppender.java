package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv;

import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.sql.JDBCType;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Class that writes given {@link Row} into the {@link Writer} according to the {@link CsvFileOptions}
 */
public class CsvFileAppender implements Closeable, Flushable {

    /**
     * Carriage return and line feed count as special characters, so any value holding them is
     * quoted, or escaped when quoting is off.
     */
    private static final char LF = '\n';
    private static final char CR = '\r';

    /**
     * Columns whose JDBC type name is in this set are always quoted when quoting is on; other
     * types are quoted only if they hold special characters.
     */
    private static final Set<String> QUOTE_DATA_TYPES_NAME = Set.of(
            JDBCType.DATE.getName(),
            JDBCType.VARCHAR.getName(),
            JDBCType.CHAR.getName(),
            JDBCType.NCHAR.getName(),
            JDBCType.TIME.getName(),
            JDBCType.NVARCHAR.getName(),
            JDBCType.LONGVARCHAR.getName(),
            JDBCType.LONGNVARCHAR.getName()
    );

    private final BufferedWriter writer;
    private final CsvFileOptions fileOptions;
    private final List<ResultSetColumn> columns;
    private final char quoteChar;
    private final char escapeChar;

    private final char fieldDelimiter;
    private final boolean quotingEnabled;
    private final boolean rfc4180Mode;

    /**
     * True at the start of each line, so the first field gets no delimiter in front of it.
     */
    private boolean newline = true;

    /**
     * Creates appender for the given writer, file options and result set metatada
     *
     * @param writer      - stream for writing values
     * @param fileOptions - options for accordingly writing values to the stream
     * @param columns     - list of columns metadata that are expected to appear for every row
     */
    CsvFileAppender(final Writer writer, final CsvFileOptions fileOptions, final List<ResultSetColumn> columns) {
        this.writer = new BufferedWriter(writer);
        this.fileOptions = fileOptions;
        this.columns = Collections.unmodifiableList(columns);

        this.quoteChar = fileOptions.getQuoteChar();
        this.escapeChar = fileOptions.getEscapeChar();
        this.fieldDelimiter = fileOptions.getFieldDelimiter();

        // A NUL quote character turns quoting off, and special characters are then escaped instead
        // of quoted.
        this.quotingEnabled = quoteChar != '\0';
        // With a double-quote quote character, embedded quotes are doubled as in RFC 4180; any
        // other quote character is escaped with the escape character.
        this.rfc4180Mode = quoteChar == '"';
    }

    /**
     * Header names are never type-quoted, only quoted when they contain special characters.
     */
    void appendHeader() throws IOException {
        for (final ResultSetColumn column : columns) {
            appendValue(column.name(), false);
        }
        endLine();
    }

    /**
     * Append one line that represent whole row of data
     *
     * @param row - data row to be appended to the writer
     * @throws IOException - in case of I/O issues with the writer
     */
    void appendRow(final Row row) throws IOException {

        // Values and columns match by position; a row with more values than columns throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < row.getValues().length; i++) {
            appendValue(row.getValues()[i], needsQuotation(columns.get(i)
                    .type()));
        }
        endLine();
    }

    /**
     * Append one data item with or without quotation marks
     *
     * @param value               - data item for appending; may be stringified before writing (e.g. date)
     * @param typeBasedQuotation  - should quote based on type (true overrides field-based quoting)
     * @throws IOException        - in case of I/O issues with the writer
     */
    private void appendValue(final Object value, boolean typeBasedQuotation) throws IOException {
        writeFieldSeparator();

        // Null is written as the configured null text, which is never quoted or escaped, so it can
        // be told apart from a quoted string such as "null".
        if (value == null) {
            writer.write(fileOptions.getNullValue());
            return;
        }

        final char[] valueChars = value.toString().toCharArray();
        final boolean shouldQuote = shouldQuoteValue(typeBasedQuotation, valueChars);

        if (shouldQuote) {
            quote();
        }

        writeValueChars(valueChars, shouldQuote);

        if (shouldQuote) {
            quote();
        }
    }

    private void writeFieldSeparator() throws IOException {
        if (newline) {
            newline = false;
        } else {
            writer.write(fieldDelimiter);
        }
    }

    private boolean shouldQuoteValue(final boolean typeBasedQuotation, final char[] valueChars) {
        if (!quotingEnabled) {
            return false;
        }
        return typeBasedQuotation || containsSpecialChars(valueChars);
    }

    private void writeValueChars(final char[] valueChars, final boolean shouldQuote) throws IOException {
        if (shouldQuote) {
            writeQuotedChars(valueChars);
        } else if (!quotingEnabled) {
            writeUnquotedEscapedChars(valueChars);
        } else {
            writer.write(valueChars);
        }
    }

    /**
     * Example in RFC 4180 mode: a"b becomes a""b. Otherwise, with backslash escaping, a"b becomes
     * a\"b and the escape character itself is doubled.
     */
    private void writeQuotedChars(final char[] valueChars) throws IOException {
        for (final char c : valueChars) {
            if (c == quoteChar) {
                writer.write(rfc4180Mode ? quoteChar : escapeChar);
            } else if (!rfc4180Mode && c == escapeChar) {
                writer.write(escapeChar);
            }
            writer.write(c);
        }
    }

    /**
     * Used only when quoting is off: delimiter, CR, LF and the escape character are each prefixed
     * with the escape character, e.g. a,b becomes a\,b.
     */
    private void writeUnquotedEscapedChars(final char[] valueChars) throws IOException {
        for (final char c : valueChars) {
            if (needsEscaping(c)) {
                writer.write(escapeChar);
            }
            writer.write(c);
        }
    }

    private boolean containsSpecialChars(final char[] chars) {
        for (final char c : chars) {
            if (isSpecialChar(c)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSpecialChar(final char c) {
        return c == fieldDelimiter || c == quoteChar || c == CR || c == LF;
    }

    private boolean needsEscaping(final char c) {
        return isSpecialChar(c) || c == escapeChar;
    }

    private static boolean needsQuotation(final String type) {
        return QUOTE_DATA_TYPES_NAME.contains(type);
    }

    /**
     * Uses the configured row delimiter, so line endings are not fixed to LF or CR.
     */
    private void endLine() throws IOException {
        writer.write(fileOptions.getRowDelimiter());
        newline = true;
    }

    private void quote() throws IOException {
        writer.write(quoteChar);
    }

    /**
     * Closing the buffered writer also closes the writer it wraps, and with it the shared output
     * stream.
     */
    @Override
    public void close() throws IOException {
        writer.close();
    }

    @Override
    public void flush() throws IOException {
        writer.flush();
    }
}
