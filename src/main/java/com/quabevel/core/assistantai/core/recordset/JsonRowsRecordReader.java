package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.core.assistantai.api.ValueValidationMode;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.WillNotClose;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Streaming reader that parses the AI-generated JSON response format back into
 * {@link DataRecord}s. Expects a {@code {"rows": [...]}} envelope, optionally with an {@code "error"} field.
 *
 * <p>The reader streams {@code rows} one element at a time so the whole payload is never materialized.
 *
 * <p>Cell values are coerced to the declared {@link CanonicalColumnType} at ingest so typed slots
 * receive correctly typed Java values (numeric columns hold {@link Integer} / {@link Long} / {@link
 * Short} / {@link Byte} / {@link Float} / {@link Double} / {@link java.math.BigDecimal} / {@link
 * java.math.BigInteger}; BOOL holds {@link Boolean}; BINARY holds {@code byte[]}; interval types hold
 * {@link String}). The loose-null rule for {@code VALUE_STRING} blank / {@code NULL} applies to non-STRING
 * columns only — STRING columns hold literal strings. Conversion failures propagate as {@link
 * com.quabevel.pro.dataio.api.DataIOException} wrapping the underlying cause.
 */
public final class JsonRowsRecordReader implements RecordReader {

    private static final Logger log = LoggerFactory.getLogger(JsonRowsRecordReader.class);

    private static final String ROWS_FIELD = "rows";
    private static final String ERROR_FIELD = "error";

    // Initial capacity multiplier for the column-name → index map.
    private static final int COLUMN_INDEX_SIZING_FACTOR = 2;

    // Range bounds for fixed-width unsigned integer coercion. UINT64_MAX needs BigInteger because
    // 2^64 - 1 exceeds long range.
    private static final int UINT8_MAX = (1 << 8) - 1;
    private static final int UINT16_MAX = (1 << 16) - 1;
    private static final long UINT32_MAX = (1L << 32) - 1;
    private static final BigInteger UINT64_MAX = new BigInteger("18446744073709551615");

    private final JsonParser parser;
    private final RecordSchema schema;
    private final ValueValidationMode validationMode;
    private final int batchSize;
    private final Map<String, Integer> columnIndexByName;
    private final RecordBatch batch;

    private boolean initialized;
    private boolean endOfRows;

    public JsonRowsRecordReader(ObjectMapper objectMapper,
                                @WillNotClose InputStream inputStream,
                                RecordSchema schema,
                                ValueValidationMode validationMode,
                                int batchSize) throws IOException {
        // AUTO_CLOSE_SOURCE is disabled so closing this reader closes only the parser; the caller
        // keeps ownership of the input stream, as the WillNotClose annotation declares.
        this.parser = objectMapper.getFactory()
                .disable(JsonParser.Feature.AUTO_CLOSE_SOURCE)
                .createParser(inputStream);
        this.schema = schema;
        this.validationMode = validationMode;
        this.batchSize = batchSize;
        this.columnIndexByName = buildColumnIndex(schema);
        // One batch is allocated here and reused: every read() refills the same record arrays, so
        // a returned batch is only valid until the next call.
        this.batch = RecordBatch.createBatch(batchSize, schema.columns().size(), schema);
    }

    @Override
    @Nullable
    public RecordBatch read() {
        try {
            // The envelope is parsed lazily on the first read(), so an error reported by the model
            // surfaces from read() rather than from the constructor.
            if (!initialized) {
                initialize();
            }
            if (endOfRows) {
                return null;
            }
            return fillBatch();
        }
        catch (IOException e) {
            throw new DataIOException("Failed to read JSON rows: " + e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        if (parser != null && !parser.isClosed()) {
            try {
                parser.close();
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Positions the parser on the START_ARRAY of "rows". An "error" field seen before it is
     * checked first; unknown fields are skipped; reaching the end of the root object without
     * "rows" is an error.
     */
    private void initialize() throws IOException {
        expectNextToken(JsonToken.START_OBJECT, "Expected JSON root object");

        // The envelope is {"error": <text|null>, "rows": [...]}.
        // Fail fast if the model reported a non-null error rather than silently treating it as empty data.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String field = parser.currentName();
            // Advance from the field name to its value so the branches below see the value token.
            parser.nextToken();
            if (ERROR_FIELD.equals(field)) {
                failIfModelReportedError();
            }
            else if (ROWS_FIELD.equals(field)) {
                expectCurrentToken(JsonToken.START_ARRAY, "Expected '%s' array".formatted(ROWS_FIELD));
                initialized = true;
                return;
            }
            else {
                parser.skipChildren();
            }
        }
        throw new DataIOException("JSON does not contain '%s' array".formatted(ROWS_FIELD));
    }

    /**
     * If the current token is a non-blank string the model reported as an error, throw. A {@code null}-
     * valued {@code "error"} field arrives as {@code VALUE_NULL} and is a no-op. Containers are silently
     * skipped.
     */
    private void failIfModelReportedError() throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_STRING) {
            String text = parser.getValueAsString();
            if (text != null && !text.isBlank()) {
                throw new RecordsetAiErrorChannelException(text.strip());
            }
        }
        else if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
            parser.skipChildren();
        }
    }

    /**
     * Reads at most batchSize rows into the reused batch. A batch with a count of zero is returned
     * when the array ends exactly on a batch boundary; null is only returned on the call after
     * endOfRows is set.
     */
    private RecordBatch fillBatch() throws IOException {
        int count = 0;
        DataRecord[] records = batch.getRecords();

        while (count < batchSize) {
            JsonToken token = parser.nextToken();

            // A null token means input ended without closing the array; the rows read so far are
            // kept rather than raising an error.
            if (token == JsonToken.END_ARRAY || token == null) {
                endOfRows = true;
                // Trailing fields after the rows array — most notably the model's "error" field — can
                // arrive after END_ARRAY. Drain the remaining tokens and fail fast if a non-null error
                // was reported.
                if (token == JsonToken.END_ARRAY) {
                    failIfTrailingErrorReported();
                }
                break;
            }

            if (token != JsonToken.START_OBJECT) {
                throw new DataIOException("Expected row object, got %s".formatted(token));
            }

            // The schema column count sized each record, so readRow can index values by column
            // position.
            readRow(records[count].values());
            count++;
        }

        batch.setRecordCount(count);
        return batch;
    }

    /**
     * Drain {@link #parser}'s remaining fields of the root object, and fail if a non-null
     * {@code "error"} value was reported. Stops silently at end of input.
     */
    private void failIfTrailingErrorReported() throws IOException {
        // currentName() is read after nextToken() lands on a field name; the following nextToken()
        // moves onto its value, so skipChildren() skips a whole container value.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.currentToken() == null) {
                break; // EOF
            }
            String field = parser.currentName();
            parser.nextToken();
            if (ERROR_FIELD.equals(field)) {
                failIfModelReportedError();
            }
            else {
                parser.skipChildren();
            }
        }
    }

    /**
     * Every schema column must appear in the row, even with a JSON null; unknown keys are skipped.
     * Duplicate keys are accepted, and the last value wins.
     */
    private void readRow(Object[] columnValues) throws IOException {
        boolean[] assigned = new boolean[columnValues.length];
        // Clear values left from the previous row, because the record arrays are reused across
        // batches.
        Arrays.fill(columnValues, null);

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String columnName = parser.currentName();
            parser.nextToken();
            Integer columnIndex = columnIndexByName.get(columnName);

            if (columnIndex == null) {
                parser.skipChildren();
                continue;
            }

            columnValues[columnIndex] = readValue(columnIndex);
            assigned[columnIndex] = true;
        }

        for (int i = 0; i < assigned.length; i++) {
            if (!assigned[i]) {
                throw new DataIOException("Missing required column '%s' in JSON row"
                                                  .formatted(schema.columns().get(i).columnName()));
            }
        }
    }

    @Nullable
    private Object readValue(int columnIndex) throws IOException {
        // A JSON null becomes null for any column type, STRING included, before the loose-null
        // check runs.
        if (parser.currentToken() == JsonToken.VALUE_NULL) {
            return null;
        }

        RecordSchemaColumn column = schema.columns().get(columnIndex);
        CanonicalColumnType columnType = column.valueType().type();

        // Only a VALUE_STRING that is blank/null-like AND is a non-STRING column becomes SQL NULL.
        // STRING columns hold free text, so literal "null" / "NULL" strings are stored as-is.
        if (isLooseNullStringForNonStringType(columnType)) {
            return null;
        }

        try {
            return coerce(column.valueType());
        }
        catch (IOException | RuntimeException e) {
            String raw = parser.getValueAsString();
            throw new DataIOException("Failed to convert value '%s' to type %s for column '%s' at index %d: %s"
                                              .formatted(raw, columnType, column.columnName(), columnIndex, e.getMessage()), e);
        }
    }

    private boolean isLooseNullStringForNonStringType(CanonicalColumnType columnType) throws IOException {
        if (columnType == CanonicalColumnType.STRING) {
            return false;
        }
        if (parser.currentToken() != JsonToken.VALUE_STRING) {
            return false;
        }
        String s = parser.getValueAsString();
        // Examples: "", "  " and " null " give null for an INT32 column, while for a STRING column
        // they are kept as-is.
        return s.isBlank() || "NULL".equalsIgnoreCase(s.strip());
    }

    private Object coerce(RecordValueType valueType) throws IOException {
        return switch (valueType.type()) {
            case BOOL      -> coerceBoolean();
            // Fractional numbers would silently truncate via the integer accessors below, so
            // requireIntegerLong() rejects floats up-front.
            case INT8      -> (byte) requireIntegerLong();
            case INT16     -> (short) requireIntegerLong();
            case INT32     -> Math.toIntExact(requireIntegerLong());
            case INT64     -> requireIntegerLong();
            // Unsigned types widen to the next larger signed type: UINT8 becomes short, UINT16
            // becomes int, UINT32 becomes long, and UINT64 becomes BigInteger.
            case UINT8     -> coerceUnsignedByte();
            case UINT16    -> coerceUnsignedShort();
            case UINT32    -> coerceUnsignedInt();
            // FLOAT16 has no Java counterpart and is held as float.
            case FLOAT16   -> (float) parser.getDoubleValue();
            case FLOAT32   -> (float) parser.getDoubleValue();
            case UINT64    -> coerceUnsignedLong();
            case FLOAT64   -> parser.getDoubleValue();
            case DECIMAL   -> coerceDecimal(valueType);
            case STRING    -> parser.getValueAsString();
            // BINARY arrives as a hex string, for example "0aff", which gives {0x0a, 0xff}. An odd
            // length or a non-hex character throws IllegalArgumentException.
            case BINARY    -> HexFormat.of().parseHex(parser.getValueAsString());
            case DATE      -> parseDate(parser.getValueAsString());
            case TIME      -> parseTime(parser.getValueAsString());
            case TIMESTAMP -> parseTimestamp(parser.getValueAsString());
            case TIMESTAMPTZ             -> parseTimestampTz(parser.getValueAsString());
            case INTERVAL_YEARS_MONTHS,
                 INTERVAL_DAYS_NANOSECONDS -> parser.getValueAsString();
        };
    }

    private long requireIntegerLong() throws IOException {
        rejectFloatForInteger();
        return parser.getLongValue();
    }

    private BigInteger requireIntegerBigInteger() throws IOException {
        rejectFloatForInteger();
        return parser.getBigIntegerValue();
    }

    private void rejectFloatForInteger() {
        if (parser.currentToken() == JsonToken.VALUE_NUMBER_FLOAT) {
            throw new IllegalArgumentException(
                    "expected integer value, got fractional number; LLM must emit a whole number for integer columns");
        }
    }

    private BigDecimal coerceDecimal(RecordValueType valueType) throws IOException {
        JsonToken token = parser.currentToken();
        // A number token gives an exact BigDecimal; any other token is parsed from its text, so
        // "12.50" is also accepted.
        BigDecimal value = token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT
                ? parser.getDecimalValue()
                : new BigDecimal(parser.getValueAsString());
        return enforceDeclaredPrecision(value, valueType);
    }

    /**
     * Conform a decimal to the column's declared {@code (precision, scale)}. In
     * {@link ValueValidationMode#STRICT} mode excess fraction digits are rejected; otherwise they are
     * rounded HALF_UP. Precision overflow is always rejected.
     */
    private BigDecimal enforceDeclaredPrecision(BigDecimal value, RecordValueType valueType) {
        Long precision = valueType.precision();
        if (precision == null) {
            return value; // unbounded DECIMAL — nothing to enforce
        }
        // With no declared scale, the scale is 0 and the value must be whole, or it is rounded.
        int scale = valueType.scale() != null ? valueType.scale().intValue() : 0;
        if (value.scale() > scale) {
            if (validationMode == ValueValidationMode.STRICT) {
                throw new IllegalArgumentException(
                    "value has %d fraction digits but the column allows at most %d; re-emit the value with at most %d fraction digits or report it via the top-level 'error' field"
                        .formatted(value.scale(), scale, scale));
            }
            // In lenient mode, 1.235 becomes 1.24 for scale 2.
            value = value.setScale(scale, RoundingMode.HALF_UP);
        }
        // Pads the value up to the declared scale, for example 1.5 becomes 1.50, so precision
        // below counts the full digit width. This cannot throw, because the scale is never larger
        // than the declared scale here.
        value = value.setScale(scale);
        // For DECIMAL(5,2), 1234.5 becomes 1234.50 with precision 6, which is rejected.
        if (value.precision() > precision) {
            throw new IllegalArgumentException(
                "value needs precision %d but the column allows at most DECIMAL(%d,%d); the value cannot be represented — report it via the top-level 'error' field"
                    .formatted(value.precision(), precision, scale));
        }
        return value;
    }

    private Boolean coerceBoolean() throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) {
            return parser.getBooleanValue();
        }
        // String forms "true" and "false" are accepted in any case. Numbers, including 0 and 1,
        // are rejected.
        String s = parser.getValueAsString();
        if ("true".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("Invalid boolean value: " + s);
    }

    private short coerceUnsignedByte() throws IOException {
        long longValue = requireIntegerLong();
        if (longValue < 0 || longValue > UINT8_MAX) {
            throw new IllegalArgumentException("Value out of range for UINT8: " + longValue);
        }
        return (short) longValue;
    }

    private int coerceUnsignedShort() throws IOException {
        long longValue = requireIntegerLong();
        if (longValue < 0 || longValue > UINT16_MAX) {
            throw new IllegalArgumentException("Value out of range for UINT16: " + longValue);
        }
        return (int) longValue;
    }

    private long coerceUnsignedInt() throws IOException {
        long longValue = requireIntegerLong();
        if (longValue < 0 || longValue > UINT32_MAX) {
            throw new IllegalArgumentException("Value out of range for UINT32: " + longValue);
        }
        return longValue;
    }

    private BigInteger coerceUnsignedLong() throws IOException {
        BigInteger bigIntegerValue = requireIntegerBigInteger();
        if (bigIntegerValue.signum() < 0 || bigIntegerValue.compareTo(UINT64_MAX) > 0) {
            throw new IllegalArgumentException("Value out of range for UINT64: " + bigIntegerValue);
        }
        return bigIntegerValue;
    }

    /**
     * The temporal parsers rethrow ISO-8601 parse failures with a message that spells out the
     * expected format.
     */
    private static LocalDate parseDate(String raw) {
        try {
            return LocalDate.parse(raw);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(
                    "expected ISO-8601 date YYYY-MM-DD (e.g. 2026-05-19); use signed extended form for years outside 0000-9999 (e.g. -0001-12-31, +10000-01-01)");
        }
    }

    private static LocalTime parseTime(String raw) {
        try {
            return LocalTime.parse(raw);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(
                    "expected ISO-8601 time HH:MM[:SS[.fraction]] (e.g. 09:15:23.456)");
        }
    }

    private static LocalDateTime parseTimestamp(String raw) {
        try {
            return LocalDateTime.parse(raw);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(
                    "expected ISO-8601 timestamp YYYY-MM-DDTHH:MM[:SS[.fraction]] (e.g. 2026-05-19T09:15:23.456); use signed extended form for years outside 0000-9999");
        }
    }

    private static OffsetDateTime parseTimestampTz(String raw) {
        try {
            return OffsetDateTime.parse(raw);
        }
        catch (DateTimeParseException e) {
            throw new IllegalArgumentException(
                    "expected ISO-8601 timestamp with offset YYYY-MM-DDTHH:MM[:SS[.fraction]] followed by Z or ±HH:MM (e.g. 2026-05-19T09:15:23.456+02:00); use signed extended form for years outside 0000-9999");
        }
    }

    private static Map<String, Integer> buildColumnIndex(RecordSchema schema) {
        // The map is pre-sized to twice the column count so it stays below the default load factor
        // and is not rehashed. Duplicate column names map to the last index.
        HashMap<String, Integer> index = new HashMap<>(schema.columns().size() * COLUMN_INDEX_SIZING_FACTOR);
        List<RecordSchemaColumn> columns = schema.columns();
        for (int i = 0; i < columns.size(); i++) {
            index.put(columns.get(i).columnName(), i);
        }
        return index;
    }

    private void expectNextToken(JsonToken expected, String errorMessage) throws IOException {
        JsonToken token = parser.nextToken();
        if (token != expected) {
            throw new DataIOException("%s. Got %s".formatted(errorMessage, token));
        }
    }

    private void expectCurrentToken(JsonToken expected, String errorMessage) {
        JsonToken token = parser.currentToken();
        if (token != expected) {
            throw new DataIOException("%s. Got %s".formatted(errorMessage, token));
        }
    }
}
