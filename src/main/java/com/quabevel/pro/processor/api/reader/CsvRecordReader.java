/*
 * Reads a CSV stream as fixed-size batches of typed records. On the first read() it either infers
 * a schema from the header through FileProcessorService.inferSchema, or checks a given schema's
 * column names against that header. It then resets the cached stream and asks project() for a row
 * iterator over every column. Each later read() refills one reused RecordBatch from that iterator,
 * converting each cell's text into the Java value for its column's canonical type. An optional
 * record limit counts data rows across all batches and fails once the input holds more rows than
 * allowed.
 */
package com.quabevel.pro.processor.api.reader;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.ProjectColumnInfo;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.CachedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RecordReader implementation for CSV files.
 *
 * Uses the file processor service's inferSchema and project methods to read CSV data.
 * Automatically infers schema from the CSV header row unless an explicit schema is provided.
 */
public final class CsvRecordReader implements RecordReader {

    /**
     * Inclusive upper bounds used by the unsigned parse helpers; values above them, or below zero,
     * are rejected.
     */
    private static final int UINT8_MAX = 255;

    private static final int UINT16_MAX = 65535;

    private static final long UINT32_MAX = 4_294_967_295L;

    /**
     * Held as a BigInteger because 2^64-1 does not fit in a signed long.
     */
    private static final BigInteger UINT64_MAX = new BigInteger("18446744073709551615");

    /**
     * Maps the Java type reported for each inferred field to a canonical column type; any class
     * not in the map, such as LocalTime or OffsetDateTime, falls back to STRING.
     */
    private static final Map<Class<?>, CanonicalColumnType> TYPE_MAPPINGS = createTypeMappings();

    private static final Logger log = LoggerFactory.getLogger(CsvRecordReader.class);

    private final FileProcessorService fileProcessorService;
    /**
     * Inference, header checking and projection all read from this one stream, which initialize()
     * rewinds with reset() between the header pass and project().
     */
    private final CachedInputStream cachedInputStream;
    private final int batchSize;
    /**
     * Not final: it stays null until initialize() fills it from the header when the caller passed
     * none.
     */
    private RecordSchema schema;
    /**
     * Created on the first read() and refilled on every later call, so each returned batch is the
     * same object and its contents are overwritten by the next read().
     */
    private RecordBatch currentBatch;
    /**
     * Set by initialize(); both limit checks peek hasNext() on it before a row is consumed.
     */
    private Iterator<Object[]> dataIterator;
    private boolean initialized;

    @Nullable
    private final Long maxRecords;
    /**
     * Data rows consumed across all batches so far, compared against maxRecords.
     */
    private long totalRecordsRead;

    /**
     * Creates a new CSV record reader.
     *
     * @param fileProcessorService the file processor service
     * @param inputStream          input stream to read
     * @param schema               schema (can be null to infer)
     * @param batchSize            number of records per batch
     */
    public CsvRecordReader(FileProcessorService fileProcessorService, InputStream inputStream,
                           @Nullable RecordSchema schema, int batchSize) {
        // Passing null for maxRecords leaves reading unlimited.
        this(fileProcessorService, inputStream, schema, null, batchSize);
    }

    /**
     * Creates a new CSV record reader with max records limit.
     *
     * @param fileProcessorService the file processor service
     * @param inputStream          input stream to wrap
     * @param schema               schema (can be null to infer from header)
     * @param maxRecords           maximum number of data records (excluding header), or null for unlimited
     * @param batchSize            number of records per batch
     */
    public CsvRecordReader(FileProcessorService fileProcessorService, InputStream inputStream,
                           @Nullable RecordSchema schema, @Nullable Long maxRecords, int batchSize) {
        this.fileProcessorService = fileProcessorService;
        this.cachedInputStream = CachedInputStream.getOrCreate(inputStream);
        this.schema = schema;
        this.maxRecords = maxRecords;
        this.batchSize = batchSize;
        // Nothing is read here; the header is first touched on the first read().
        this.initialized = false;
        this.totalRecordsRead = 0;
    }

    @Override
    @Nullable
    public RecordBatch read() {
        // Special case: CSV always contains a header row, so even in EOF cases, the first read
        // always succeeds (returns 0-record batch with schema)
        boolean firstRead = !initialized;

        if (!initialized) {
            initialize();
        }

        // If we know the limit and it's already reached, don't read any more data
        checkRecordLimitBeforeReading();

        // The column count comes from the schema fixed in initialize(), so the batch width matches
        // the values each row is written into.
        if (currentBatch == null) {
            int columnCount = getColumnCount(schema);
            currentBatch = RecordBatch.createBatch(batchSize, columnCount, schema);
        }

        int batchRowCount = fillBatch(currentBatch);
        // Records past batchRowCount keep values from the previous fill, so this count is what
        // marks how many records are valid.
        currentBatch.setRecordCount(batchRowCount);

        // Return null only if empty AND not the first batch after initialization
        // This ensures at least one batch (even if empty) is returned after startup
        if (batchRowCount == 0 && !firstRead) {
            return null;
        }

        return currentBatch;
    }

    private void checkRecordLimitBeforeReading() {
        // With no limit, or while still under it, reading goes on unchecked.
        if (maxRecords == null || totalRecordsRead < maxRecords) {
            return;
        }

        // We've hit the limit, but check if there's another record to read
        // This ensures we throw an exception when the file has MORE records than the limit
        // (so accessing an exactly-sized table still succeeds)
        if (dataIterator.hasNext()) {
            throw new DataIOException(Messages.getRecordLimitExceededMessage(maxRecords));
        }
    }

    private int fillBatch(RecordBatch batch) {
        int batchRowCount = 0;
        DataRecord[] dataRecords = batch.getRecords();
        List<RecordValueType> valueTypes = schema.valueTypes();

        // Stops at the batch capacity or at the end of the iterator, whichever comes first.
        while (batchRowCount < dataRecords.length && dataIterator.hasNext()) {
            // Checked before next(), so the row that would exceed the limit is detected while
            // still unread. For example, with maxRecords 10, batchSize 4 and 11 rows, the third
            // batch reads rows 9 and 10, then throws because an eleventh row is present.
            checkRecordLimitDuringReading();

            Object[] csvRow = dataIterator.next();
            processRow(dataRecords[batchRowCount], csvRow, valueTypes);
            batchRowCount++;
            totalRecordsRead++;
        }

        return batchRowCount;
    }

    private void checkRecordLimitDuringReading() {
        if (maxRecords != null && totalRecordsRead >= maxRecords) {
            throw new DataIOException(Messages.getRecordLimitExceededMessage(maxRecords));
        }
    }

    private void processRow(DataRecord dataRecord, Object[] csvRow, List<RecordValueType> valueTypes) {
        Object[] values = dataRecord.values();
        // Only the overlap of schema width and row length is converted; cells beyond the schema's
        // columns are ignored.
        for (int i = 0; i < values.length && i < csvRow.length; i++) {
            String stringValue = csvRow[i] != null ? csvRow[i].toString() : null;
            // Each cell is turned into text first, so conversion works on the same string form
            // whatever object project() produced.
            values[i] = convertValue(stringValue, valueTypes.get(i), i);
        }

        // Clear any remaining values
        for (int i = csvRow.length; i < values.length; i++) {
            values[i] = null;
        }
    }

    @Override
    public void close() {
        try {
            if (cachedInputStream != null) {
                cachedInputStream.close();
            }
        } catch (IOException closeException) {
            // Close failures are logged and swallowed, so close() does not throw IOException.
            log.warn("Error closing cached input stream", closeException);
        }
    }

    private void initialize() {
        try {
            // Infer schema if not provided
            if (schema == null) {
                // Inference reads the header through the cached stream, as validateHeader() does,
                // which is why the stream is rewound afterwards.
                schema = inferSchemaFromData();
            } else {
                // Verify header matches schema
                validateHeader();
            }

            // Reset cached stream to beginning for project() call
            cachedInputStream.reset();

            // Use project to read data with the inferred/provided schema
            FileConfigurationRepresentation fileConfig = createCsvConfiguration();

            // Build projection for all columns
            List<String> columnNames = schema.columnNames();
            // One projection entry per schema column, by position 0 to n-1, built from the schema
            // rather than from the file.
            ProjectColumnInfo[] columns = new ProjectColumnInfo[columnNames.size()];
            for (int i = 0; i < columnNames.size(); i++) {
                columns[i] = new ProjectColumnInfo(i, true);
            }

            dataIterator = fileProcessorService.project(cachedInputStream, columns, fileConfig);
            // Set only after project() succeeds; a failed initialize() leaves it false, so the
            // next read() runs the whole setup again.
            initialized = true;
        } catch (Exception initException) {
            // Every failure is rewrapped here, including the DataIOException from a header
            // mismatch, so that message ends up after the initialization-failed prefix.
            throw new DataIOException("%s: %s".formatted(Messages.CSV_INITIALIZATION_FAILED, initException.getMessage()),
                    initException);
        }
    }

    private void validateHeader() {
        try {
            FileConfigurationRepresentation fileConfig = createCsvConfiguration();
            DatePatternDescriptor datePatterns = createDefaultDatePatternDescriptor();

            // Only the inferred names are used below; the inferred types are not compared with the
            // schema.
            List<SchemaFieldRepresentation> inferredFields =
                    fileProcessorService.inferSchema(cachedInputStream, fileConfig, datePatterns);

            // An empty result means no header columns were found.
            if (inferredFields.isEmpty()) {
                throw new DataIOException(Messages.CSV_NO_HEADER);
            }

            List<String> schemaColumns = schema.columnNames();

            // Validate column count matches
            if (inferredFields.size() != schemaColumns.size()) {
                throw new DataIOException(
                        Messages.getCsvHeaderCountMismatchMessage(inferredFields.size(), schemaColumns.size())
                );
            }

            // Validate column names match
            for (int i = 0; i < inferredFields.size(); i++) {
                // Header names are stripped of surrounding whitespace but compared
                // case-sensitively with the schema's names; for example, " id " matches "id" but
                // "ID" does not.
                String csvHeader = inferredFields.get(i).name.strip();
                String schemaColumn = schemaColumns.get(i);

                if (!csvHeader.equals(schemaColumn)) {
                    throw new DataIOException(
                            Messages.getCsvHeaderMismatchMessage(i, csvHeader, schemaColumn)
                    );
                }
            }
        } catch (DataIOException ex) {
            // Rethrown unchanged so the specific count or name message is kept instead of the
            // generic validation failure.
            throw ex;
        } catch (Exception headerException) {
            throw new DataIOException(Messages.CSV_HEADER_VALIDATION_FAILED, headerException);
        }
    }

    private RecordSchema inferSchemaFromData() {
        try {
            // Use fileProcessorService.inferSchema() to get schema from CSV header
            FileConfigurationRepresentation fileConfig = createCsvConfiguration();
            DatePatternDescriptor datePatterns = createDefaultDatePatternDescriptor();

            List<SchemaFieldRepresentation> schemaFields =
                    fileProcessorService.inferSchema(cachedInputStream, fileConfig, datePatterns);

            // Convert SchemaFieldRepresentations to RecordSchema
            return convertToRecordSchema(schemaFields);
        } catch (RuntimeException schemaException) {
            // Only runtime exceptions are wrapped here; initialize() then wraps this again with
            // its own prefix.
            throw new DataIOException(Messages.CSV_SCHEMA_INFERENCE_FAILED, schemaException);
        }
    }

    private static RecordSchema convertToRecordSchema(List<SchemaFieldRepresentation> schemaFields) {
        List<RecordSchemaColumn> columns = new ArrayList<>();

        for (SchemaFieldRepresentation field : schemaFields) {
            // For example, a Long field becomes INT64, while a type missing from the map becomes
            // STRING.
            CanonicalColumnType canonicalType = javaTypeToCanonicalType(field.type);

            // Extract precision and scale based on type capabilities
            Long precision = canonicalType.isPrecisionSupported() ? field.precision : null;
            Integer scale = canonicalType.isScaleSupported() ? field.scale : null;

            RecordValueType valueType = new RecordValueType(
                    canonicalType,
                    precision,
                    scale
            );

            // The second argument is null for every inferred column.
            columns.add(new RecordSchemaColumn(field.name, null, valueType));
        }

        return new RecordSchema(columns);
    }

    private static Map<Class<?>, CanonicalColumnType> createTypeMappings() {
        // Both primitive and boxed classes are registered, so a field typed as either form maps
        // the same way.
        Map<Class<?>, CanonicalColumnType> map = new HashMap<>();
        // Boolean types
        map.put(Boolean.TYPE, CanonicalColumnType.BOOL);
        map.put(Boolean.class, CanonicalColumnType.BOOL);
        // Integer types
        map.put(Long.TYPE, CanonicalColumnType.INT64);
        map.put(Long.class, CanonicalColumnType.INT64);
        map.put(Integer.TYPE, CanonicalColumnType.INT32);
        map.put(Integer.class, CanonicalColumnType.INT32);
        map.put(Short.TYPE, CanonicalColumnType.INT16);
        map.put(Short.class, CanonicalColumnType.INT16);
        map.put(Byte.TYPE, CanonicalColumnType.INT8);
        map.put(Byte.class, CanonicalColumnType.INT8);
        // Floating-point types
        map.put(Double.TYPE, CanonicalColumnType.FLOAT64);
        map.put(Double.class, CanonicalColumnType.FLOAT64);
        map.put(Float.TYPE, CanonicalColumnType.FLOAT32);
        map.put(Float.class, CanonicalColumnType.FLOAT32);
        // Decimal type
        map.put(BigDecimal.class, CanonicalColumnType.DECIMAL);
        // Temporal types
        map.put(LocalDate.class, CanonicalColumnType.DATE);
        map.put(LocalDateTime.class, CanonicalColumnType.TIMESTAMP);
        map.put(ZonedDateTime.class, CanonicalColumnType.TIMESTAMPTZ);
        // Binary type
        map.put(byte[].class, CanonicalColumnType.BINARY);
        // The returned copy is immutable, so the shared static map cannot change after class
        // loading.
        return Map.copyOf(map);
    }

    private static CanonicalColumnType javaTypeToCanonicalType(Class<?> javaType) {
        return TYPE_MAPPINGS.getOrDefault(javaType, CanonicalColumnType.STRING);
    }

    private static FileConfigurationRepresentation createCsvConfiguration() {
        // Built fresh on every call. Inference, header checking and projection all use the same
        // options, so all three see the header row and null handling alike.
        Map<String, Object> options = new HashMap<>();
        options.put("header", true);
        options.put("ignore_blank_rows", false);
        // Empty and blank cells are loaded as null; convertValue also maps any empty string it
        // receives to null.
        options.put("load_empty_as_null", true);
        options.put("load_blank_as_null", true);

        return FileConfigurationRepresentation.builder()
                .fileType(FileType.CSV)
                .path("")
                .compression(Compression.NONE)
                .options(options)
                .build();
    }

    private static DatePatternDescriptor createDefaultDatePatternDescriptor() {
        // The three sets hold date, local date-time and offset date-time patterns, and are passed
        // to inference only.
        return DatePatternDescriptor.of(
                Set.of("yyyy-MM-dd", "yyyy/MM/dd"),
                Set.of("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"),
                Set.of("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        );
    }

    private static int getColumnCount(RecordSchema schema) {
        return schema.columns().size();
    }

    private Object convertValue(String stringValue, RecordValueType valueType, int columnIndex) {
        // Handle null or empty values
        if (stringValue == null || stringValue.isEmpty()) {
            return null;
        }

        try {
            // BINARY and both interval types stay as the raw string rather than being decoded.
            Object convertedValue = switch (valueType.type()) {
                case BOOL -> parseBoolean(stringValue);
                case INT8 -> Byte.parseByte(stringValue);
                case INT16 -> Short.parseShort(stringValue);
                case INT32 -> Integer.parseInt(stringValue);
                case INT64 -> Long.parseLong(stringValue);
                case UINT8 -> parseUnsignedByte(stringValue);
                case UINT16 -> parseUnsignedShort(stringValue);
                case UINT32 -> parseUnsignedInt(stringValue);
                case UINT64 -> parseUnsignedLong(stringValue);
                // FLOAT16 is parsed as a float, the same as FLOAT32.
                case FLOAT16, FLOAT32 -> Float.parseFloat(stringValue);
                case FLOAT64 -> Double.parseDouble(stringValue);
                case DECIMAL -> new BigDecimal(stringValue);
                case STRING, BINARY -> stringValue;
                case DATE -> parseDate(stringValue);
                case TIME -> parseTime(stringValue);
                case TIMESTAMP -> parseTimestamp(stringValue);
                case TIMESTAMPTZ -> parseTimestampTz(stringValue);
                case INTERVAL_YEARS_MONTHS, INTERVAL_DAYS_NANOSECONDS -> stringValue; // Pass through as string
            };
            return convertedValue;
        } catch (Exception conversionException) {
            String columnName = schema.columnNames().get(columnIndex);
            throw new DataIOException(
                    Messages.getValueConversionFailedMessage(stringValue, valueType.type().toString(),
                            columnName, columnIndex, conversionException.getMessage()),
                    conversionException
            );
        }
    }

    // Helper methods for type parsing
    private static Boolean parseBoolean(String value) {
        // Words are matched case-insensitively through an English-locale lowercase, so "TRUE",
        // "Yes" and "f" all parse. Digits accept exactly "1" or "0", and anything else, such as
        // "2" or "y", throws.
        String lower = value.toLowerCase(Locale.ENGLISH);
        if ("true".equals(lower) || "1".equals(value) || "t".equals(lower) || "yes".equals(lower)) {
            return true;
        }
        if ("false".equals(lower) || "0".equals(value) || "f".equals(lower) || "no".equals(lower)) {
            return false;
        }
        throw new IllegalArgumentException(Messages.INVALID_BOOLEAN_VALUE_PREFIX + value);
    }

    private static Short parseUnsignedByte(String value) {
        // Parsed as an int so inputs like "256" reach the range check; text beyond int range fails
        // inside parseInt instead.
        int intValue = Integer.parseInt(value);
        if (intValue < 0 || intValue > UINT8_MAX) {
            throw new IllegalArgumentException(Messages.VALUE_OUT_OF_RANGE_UINT8_PREFIX + value);
        }
        // Returned widened to Short because 255 does not fit in a signed byte.
        return (short) intValue;
    }

    private static Integer parseUnsignedShort(String value) {
        int intValue = Integer.parseInt(value);
        if (intValue < 0 || intValue > UINT16_MAX) {
            throw new IllegalArgumentException(Messages.VALUE_OUT_OF_RANGE_UINT16_PREFIX + value);
        }
        return intValue;
    }

    private static Long parseUnsignedInt(String value) {
        // "4294967296" parses as a long and is then rejected by the range check.
        long longValue = Long.parseLong(value);
        if (longValue < 0 || longValue > UINT32_MAX) {
            throw new IllegalArgumentException(Messages.VALUE_OUT_OF_RANGE_UINT32_PREFIX + value);
        }
        return longValue;
    }

    private static BigInteger parseUnsignedLong(String value) {
        // BigInteger avoids overflow across the full unsigned 64-bit range; both "-1" and
        // "18446744073709551616" are rejected.
        BigInteger bigInt = new BigInteger(value);
        if (bigInt.compareTo(BigInteger.ZERO) < 0 || bigInt.compareTo(UINT64_MAX) > 0) {
            throw new IllegalArgumentException(Messages.VALUE_OUT_OF_RANGE_UINT64_PREFIX + value);
        }
        return bigInt;
    }

    // TEMPORAL FORMAT PARSING FUNCTIONS
    // These functions parse temporal strings according to ISO-8601 formats

    private static LocalDate parseDate(String value) {
        // ISO-8601 local date, e.g. 1982-01-01
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException parseException) {
            // The DateTimeParseException is not kept as the cause; only the offending value
            // reaches the message.
            throw new IllegalArgumentException(Messages.UNSUPPORTED_DATE_FORMAT_PREFIX + value);
        }
    }

    private static LocalTime parseTime(String value) {
        // ISO-8601 local time with optional fraction, e.g. 00:00:00, 00:00:00.000000005
        try {
            return LocalTime.parse(value);
        } catch (DateTimeParseException parseException) {
            throw new IllegalArgumentException(Messages.UNSUPPORTED_TIME_FORMAT_PREFIX + value);
        }
    }

    private static LocalDateTime parseTimestamp(String value) {
        // ISO-8601 local date-time with 'T' separator, e.g. 2017-10-09T00:00:00
        try {
            // A space between date and time, as in "2017-10-09 00:00:00", is rejected.
            return LocalDateTime.parse(value);
        } catch (DateTimeParseException parseException) {
            throw new IllegalArgumentException(Messages.UNSUPPORTED_TIMESTAMP_FORMAT_PREFIX + value);
        }
    }

    private static OffsetDateTime parseTimestampTz(String value) {
        // ISO-8601 date-time with offset, e.g. 2017-10-09T00:00:00+01:00
        try {
            // An offset is required, so a value without one, such as "2017-10-09T00:00:00", is
            // rejected.
            return OffsetDateTime.parse(value);
        } catch (DateTimeParseException parseException) {
            throw new IllegalArgumentException(Messages.UNSUPPORTED_TIMESTAMPTZ_FORMAT_PREFIX + value);
        }
    }
}
