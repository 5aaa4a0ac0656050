/*
 * Holds shared user-facing message texts and format patterns, plus helpers that fill the private
 * patterns; the class cannot be instantiated.
 */
package com.quabevel.pro.processor.api;

import java.util.Arrays;

/**
 * The class with common messages and patterns.
 *
 */
public final class Messages {

    /**
     * The %s slot takes the file type and is filled by
     * FileProcessorException.noSuitableFileProcessor.
     */
    public static final String FILE_PROCESSOR_NOT_FOUND = "No suitable file processor for the type '%s' found";
    public static final String MISSED_FILE_TYPE = "File type has been missed";
    public static final String CAN_NOT_PROCESS_FILE = "Can not process file";
    public static final String PAYLOAD_EXPECTED = "Payload expected";

    public static final String ATTEMPT_MSG = "Attempted to parse as an Excel file but failed.";

    public static final String INVALID_XML_MSG = "Invalid XML.";

    public static final String EXCEL_OLD_FORMATS_UNSUPPORTED_MSG = "Only Excel 97 and later formats are supported.";

    public static final String WORKBOOK_INIT_ERROR_MSG = "This workbook cannot be initialized.";

    public static final String FILE_PROCESS_ERROR_MSG = "This file cannot be processed.";

    public static final String WORKBOOK_INIT_EXCEPTION_MSG = "Workbook initialization exception";

    /**
     * Two literals joined into one sentence; the second starts with a space so the words stay
     * apart.
     */
    public static final String CORRUPTED_EXCEL_MSG = "This is probably caused by a corrupt Excel file, or due to" +
            " the file having previously been created or saved by a non-Microsoft application.";

    public static final String INFER_SCHEMA_FROM_CSV = "Infer schema from csv file";

    /**
     * These patterns are private, so they are only filled through the helpers below, which fix the
     * argument type for each slot.
     */
    private static final String EXTRACT_ROWS_MSG_PATTERN = "Extract %s entries from csv file";
    private static final String INFER_SCHEMA_TIME_MSG_PATTERN = "Infer schema parsing took: %s (ms)";
    private static final String PROJECT_COLUMNS_MSG_PATTERN = "Project columns %s from csv file";

    private Messages() {
    }

    public static String extractRowsMessage(final int rowsNumber) {
        return String.format(EXTRACT_ROWS_MSG_PATTERN, rowsNumber);
    }

    /**
     * For example, 120 gives "Infer schema parsing took: 120 (ms)".
     */
    public static String inferSchemaTimeMeasureMessage(final long milliseconds) {
        return String.format(INFER_SCHEMA_TIME_MSG_PATTERN, milliseconds);
    }

    /**
     * Arrays.toString renders the indexes, so {0, 2} gives "Project columns [0, 2] from csv file".
     */
    public static String projectColumnsMessage(final int[] columns) {
        return String.format(PROJECT_COLUMNS_MSG_PATTERN, Arrays.toString(columns));
    }

    /**
     * valueIndex is zero-based and shown one-based: valueIndex 5 with columnNumber 3 reads "index
     * 6 ... only 3 columns projected".
     */
    public static String getAValueWithIndexNotProjectedMessage(final int valueIndex, final int columnNumber) {
        return "A row with a value with index %d is detected while there are only %d columns projected"
                .formatted(valueIndex + 1, columnNumber);
    }

}
