/*
 * Holds the error texts CsvRecordReader throws. Fixed strings serve either as whole messages or as
 * prefixes to which the offending value is appended. Format methods fill counts, names and
 * positions into a sentence.
 */
package com.quabevel.pro.processor.api.reader;

/**
 * Centralized error messages for the reader package.
 * Provides constants for static messages and methods for dynamic messages.
 */
public final class Messages {
    private Messages() {}

    // CsvRecordReader constants
    public static final String CSV_INITIALIZATION_FAILED = "Failed to initialize CSV reader";
    public static final String CSV_NO_HEADER = "CSV file must contain a header row";
    public static final String CSV_HEADER_VALIDATION_FAILED = "Failed to validate CSV header";
    public static final String CSV_SCHEMA_INFERENCE_FAILED = "Failed to infer schema from CSV";

    // Type conversion constants
    public static final String INVALID_BOOLEAN_VALUE_PREFIX = "Invalid boolean value: ";
    /**
     * These prefixes end with ": " so the raw cell text can be appended directly.
     */
    public static final String VALUE_OUT_OF_RANGE_UINT8_PREFIX = "Value out of range for UINT8: ";
    public static final String VALUE_OUT_OF_RANGE_UINT16_PREFIX = "Value out of range for UINT16: ";
    public static final String VALUE_OUT_OF_RANGE_UINT32_PREFIX = "Value out of range for UINT32: ";
    public static final String VALUE_OUT_OF_RANGE_UINT64_PREFIX = "Value out of range for UINT64: ";
    public static final String UNSUPPORTED_DATE_FORMAT_PREFIX = "Unsupported date format: ";
    public static final String UNSUPPORTED_TIME_FORMAT_PREFIX = "Unsupported time format: ";
    public static final String UNSUPPORTED_TIMESTAMP_FORMAT_PREFIX = "Unsupported timestamp format: ";
    public static final String UNSUPPORTED_TIMESTAMPTZ_FORMAT_PREFIX = "Unsupported timestamp with timezone format: ";

    // Dynamic message factories
    public static String getRecordLimitExceededMessage(long limit) {
        // For example, limit 10 gives "CSV file contains more than 10 records, which exceeds the
        // specified limit".
        return "CSV file contains more than %d records, which exceeds the specified limit".formatted(limit);
    }

    public static String getCsvHeaderCountMismatchMessage(int csvHeaderCount, int schemaColumnCount) {
        // The first count comes from the file header and the second from the schema.
        return "CSV header count (%d) does not match schema column count (%d)".formatted(csvHeaderCount, schemaColumnCount);
    }

    public static String getCsvHeaderMismatchMessage(int position, String csvHeader, String schemaColumn) {
        // position is the zero-based column index from the header comparison loop.
        return "CSV header at position %d is '%s' but schema expects '%s'".formatted(position, csvHeader, schemaColumn);
    }

    public static String getValueConversionFailedMessage(String value, String type, String columnName, int columnIndex, String errorMessage) {
        // errorMessage is the underlying exception's message; if it is null, it is formatted as
        // "null".
        return "Failed to convert value '%s' to type %s for column '%s' at index %d: %s"
            .formatted(value, type, columnName, columnIndex, errorMessage);
    }
}
