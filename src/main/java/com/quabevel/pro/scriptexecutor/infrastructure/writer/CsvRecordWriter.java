/*
 * Writes record batches as delimited text to an output stream, with CsvFileOptions setting the
 * delimiters, quote, escape, null text and header case. Each write compares the batch's schema id
 * with the last one seen. A new id flushes the previous segment and opens another, which computes
 * per-column quoting flags and, for the first schema with columns, writes the header. Rows then go
 * value by value through writeValue, which decides quoting and escaping per character. When the
 * context reports a MUTATION result, segments are opened but no header or rows are written.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv.BufferedWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CsvRecordWriter implements RecordWriter {

    private static final Logger log = LoggerFactory.getLogger(CsvRecordWriter.class);

    private static final char LF = '\n';
    private static final char CR = '\r';

    // Only quote values that are inherently text-based or temporal.
    // Everything else is left unquoted — quoting is still applied if the value contains special chars.
    private static final Set<CanonicalColumnType> QUOTE_CANONICAL_TYPES = EnumSet.of(
            CanonicalColumnType.STRING,
            CanonicalColumnType.DATE,
            CanonicalColumnType.TIME,
            CanonicalColumnType.TIMESTAMP,
            CanonicalColumnType.TIMESTAMPTZ);

    private final CsvFileOptions fileOptions;
    private final BufferedWriter writer;

    @Nullable
    private final ExecutorContext context;

    /**
     * True only when the quote char is a double quote. In that mode a quote inside a quoted value
     * is written twice; otherwise it is prefixed with the escape char.
     */
    private final boolean rfc4180Mode;

    /**
     * Set once a segment has started, including mutation and column-less ones, so close knows
     * whether endCurrentSegment still has to run.
     */
    private boolean segmentOpen;
    private boolean completed;

    private String currentSchemaId;
    private RecordSchema currentSchema;
    /**
     * One flag per schema column, true when its canonical type is in QUOTE_CANONICAL_TYPES, and
     * indexed by column position in write.
     */
    private boolean[] columnNeedsTypeBasedQuoting;
    private boolean isMutationSegment;

    /**
     * True when the next value starts a line, so that value gets no field delimiter. A row start
     * writes a row delimiter only when this is false. It starts true so the output has no leading
     * delimiter.
     */
    private boolean newline;

    public CsvRecordWriter(OutputStream outputStream, CsvFileOptions fileOptions, @Nullable ExecutorContext context) {
        this.writer = new BufferedWriter(new OutputStreamWriter(outputStream, fileOptions.getCharset()));
        this.fileOptions = fileOptions;
        this.context = context;
        this.rfc4180Mode = fileOptions.getQuoteChar() == '"';
        this.segmentOpen = false;
        this.completed = false;
        this.currentSchema = null;
        this.columnNeedsTypeBasedQuoting = null;
        this.isMutationSegment = false;
        this.newline = true;
    }

    private void startNewSegment(RecordSchema schema) {
        try {
            // A null context never counts as a mutation, so the output stays tabular.
            ExecutionResultKind resultKind = context != null ? context.getResultKind() : null;
            this.isMutationSegment = resultKind == ExecutionResultKind.MUTATION;

            if (isMutationSegment) {
                log.debug("Skipping mutation segment in CSV output (no tabular data)");
                segmentOpen = true;
                return;
            }

            // processSchema returns false for a schema with no columns; the segment then counts as
            // open, but the quoting flags keep their previous value.
            if (!processSchema(schema)) {
                return;
            }

            this.columnNeedsTypeBasedQuoting = calculateTypeBasedQuoting();
            segmentOpen = true;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to start segment in CSV writer", ex);
        }
    }

    /**
     * Processes and validates the schema for tabular output.
     *
     * @param schema The schema to process
     * @return true if schema was processed and has columns; false if schema has no columns
     * @throws IOException if header writing fails
     */
    private boolean processSchema(@Nullable RecordSchema schema) throws IOException {
        if (schema == null) {
            throw new IllegalArgumentException("CSV writer received null schema");
        }
        // Column-less schemas write no header and leave currentSchema untouched, so a later
        // tabular schema is still treated as the first one.
        if (schema.columns().isEmpty()) {
            segmentOpen = true;
            return false;
        }

        // currentSchema stays null until a schema with columns arrives, so the header is written
        // at most once, for that schema.
        boolean isFirstSegment = currentSchema == null;
        if (!isFirstSegment) {
            // A later tabular schema must carry the same id as the stored one, otherwise
            // IllegalArgumentException is thrown.
            validateSchemaConsistency(schema.id());
        }

        this.currentSchema = schema;

        if (isFirstSegment && fileOptions.isIncludeHeader()) {
            writeHeader();
        }

        return true;
    }

    @Override
    public void write(RecordBatch recordBatch) {
        var schema = recordBatch.getSchema();
        var schemaId = schema.id();

        // A changed id first flushes the old segment. currentSchemaId is set only after
        // startNewSegment returns, so a start that throws leaves the previous id in place.
        if (!schemaId.equals(currentSchemaId)) {
            if (currentSchemaId != null)
                endCurrentSegment();
            startNewSegment(schema);
            currentSchemaId = schemaId;
        }

        // Empty batches still trigger the segment switch above, and mutation segments never write
        // rows.
        if (recordBatch.getRecordCount() == 0 || isMutationSegment) {
            return;
        }
        try {
            var records = recordBatch.getRecords();
            var recordCount = recordBatch.getRecordCount();
            for (int i = 0; i < recordCount; i++) {
                // The header or the previous row leaves newline false, so the row delimiter goes
                // between lines and never after the last one. For example, a header a,b and two
                // rows give "a,b", delimiter, row1, delimiter, row2.
                if (!newline) {
                    writer.write(fileOptions.getRowDelimiter());
                    newline = true;
                }
                var values = records[i].values();
                for (int colIndex = 0; colIndex < values.length; colIndex++) {
                    var value = values[colIndex];
                    // Every value is rendered through toString; a null value becomes the
                    // configured null text, never quoted.
                    char[] valueChars = value != null ? value.toString().toCharArray() : null;
                    writeValue(valueChars, columnNeedsTypeBasedQuoting[colIndex]);
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to write record batch", ex);
        }
    }

    private void endCurrentSegment() {
        try {
            // Only flushes: nothing is written between segments, so rows of successive segments
            // continue in the same table.
            writer.flush();
            segmentOpen = false;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to end segment in CSV writer", ex);
        }
    }

    @Override
    public void close() throws IOException {
        // Further close calls do nothing once a close has fully completed.
        if (completed) {
            return;
        }

        try {
            if (segmentOpen) {
                endCurrentSegment();
            }
            writer.flush();
            completed = true;
        } finally {
            // The underlying writer is closed even when flushing fails.
            writer.close();
        }
    }

    private void writeHeader() throws IOException {
        List<String> columnNames = getColumnNames();
        for (String columnName : columnNames) {
            String headerValue = applyHeaderCase(columnName);
            // Headers are quoted only if they contain special chars
            writeValue(headerValue.toCharArray(), false);
        }
    }

    private String applyHeaderCase(String columnName) {
        // Case is changed with Locale.ROOT so the result does not depend on the default locale;
        // for example, "id" upper-cases to "ID" everywhere.
        return switch (fileOptions.getHeaderCaseStrategy()) {
            case LOWERCASE -> columnName.toLowerCase(Locale.ROOT);
            case UPPERCASE -> columnName.toUpperCase(Locale.ROOT);
            case PRESERVE -> columnName;
        };
    }

    private List<String> getColumnNames() {
        if (currentSchema == null) {
            throw new IllegalStateException("No schema available");
        }
        return currentSchema.columnNames();
    }

    private boolean[] calculateTypeBasedQuoting() {
        if (currentSchema == null) {
            throw new IllegalStateException("No schema available");
        }
        List<RecordValueType> valueTypes = currentSchema.valueTypes();
        boolean[] result = new boolean[valueTypes.size()];
        for (int i = 0; i < result.length; i++) {
            // Quoting is chosen by the canonical type alone. STRING and TIMESTAMP columns, for
            // example, are always quoted, while numeric ones are quoted only when a value holds a
            // special char.
            result[i] = QUOTE_CANONICAL_TYPES.contains(valueTypes.get(i).type());
        }
        return result;
    }

    private void writeValue(final char[] valueChars, boolean typeBasedQuotation) throws IOException {
        // The separator is written before the null check so that a null still occupies its field.
        writeFieldSeparator();
        if (valueChars == null) {
            writer.write(fileOptions.getNullValue());
            return;
        }

        char quoteChar = fileOptions.getQuoteChar();
        // A '\0' quote char turns quoting off, and special characters are then escaped instead.
        boolean quotingEnabled = quoteChar != '\0';
        // Example with a ',' delimiter and '"' quote: INTEGER 12 goes out bare, STRING ab goes out
        // in quotes, and a non-text value rendered as 1,5 is quoted because of its comma.
        boolean shouldQuote = quotingEnabled && (typeBasedQuotation || containsSpecialChars(valueChars));

        if (shouldQuote) {
            quote();
        }

        writeChars(valueChars, shouldQuote, quotingEnabled, quoteChar);

        if (shouldQuote) {
            quote();
        }
    }

    private void writeFieldSeparator() throws IOException {
        if (newline) {
            newline = false;
        } else {
            writer.write(fileOptions.getFieldDelimiter());
        }
    }

    private void writeChars(char[] valueChars, boolean shouldQuote, boolean quotingEnabled, char quoteChar) throws IOException {
        char escapeChar = fileOptions.getEscapeChar();
        for (char c : valueChars) {
            // In a quoted value, the quote char is preceded by itself in RFC 4180 mode ("a""b" for
            // a"b) or by the escape char otherwise (quote ' and escape \ turn it's into 'it\'s').
            // Either way, the char itself is written next.
            if (shouldQuote && c == quoteChar) {
                // quote char inside a quoted value: RFC 4180 uses doubling; non-RFC uses escape char
                writer.write(rfc4180Mode ? (int) quoteChar : (int) escapeChar);
            } else if (needsEscapePrefix(c, shouldQuote, quotingEnabled, escapeChar)) {
                writer.write(escapeChar);
            }
            writer.write(c);
        }
    }

    // Decides whether a character needs a backslash (or equivalent) escape prefix before writing.
    private boolean needsEscapePrefix(char c, boolean shouldQuote, boolean quotingEnabled, char escapeChar) {
        if (shouldQuote) {
            // If rfc4180Mode, quote chars are handled above by doubling — skip escape prefix.
            // If not (escapeChar mode), the escape prefix is needed even inside a quoted field.
            return !rfc4180Mode && c == escapeChar;
        }
        // Not quoting: escape any char that would break parsing if unquoted.
        return !quotingEnabled && needsEscaping(c);
    }

    private boolean containsSpecialChars(char[] chars) {
        for (char c : chars) {
            if (isSpecialChar(c)) {
                return true;
            }
        }
        return false;
    }

    private boolean needsEscaping(char c) {
        // Used only when quoting is off, so the escape char itself is escaped too and cannot be
        // read as a prefix.
        return isSpecialChar(c) || c == fileOptions.getEscapeChar();
    }

    private boolean isSpecialChar(char c) {
        // Only the delimiter, quote char, CR and LF force quoting; no other character does.
        return c == fileOptions.getFieldDelimiter() ||
                c == fileOptions.getQuoteChar() ||
                c == CR ||
                c == LF;
    }

    private void validateSchemaConsistency(String schemaId) {
        // currentSchema is non-null here because processSchema calls this only after a tabular
        // schema has been stored.
        if (!schemaId.equals(currentSchema.id())) {
            var message = "Schema mismatch across segments: expected schema ID '%s' but got '%s'"
                    .formatted(currentSchema.id(), schemaId);
            throw new IllegalArgumentException(message);
        }
    }

    private void quote() throws IOException {
        writer.write(fileOptions.getQuoteChar());
    }
}
