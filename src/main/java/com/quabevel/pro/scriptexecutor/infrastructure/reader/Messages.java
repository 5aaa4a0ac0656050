/*
 * Holds fixed error texts for JSON reading, plus a helper that joins a description of the expected
 * token with the token actually found.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.reader;

public final class Messages {

    public static final String JSON_READ_FAILED = "Failed to read JSON record data";
    public static final String JSON_NO_RESULTS_ARRAY = "JSON does not contain 'results' array";
    public static final String JSON_EXPECTED_ROOT_OBJECT = "Expected JSON root object";
    public static final String JSON_EXPECTED_RESULTS_ARRAY = "Expected 'results' array";
    public static final String JSON_EXPECTED_RESULT_OBJECT = "Expected result object";
    public static final String JSON_EXPECTED_COLUMNS_ARRAY = "Expected columns array";
    public static final String JSON_EXPECTED_DATA_ARRAY = "Expected data array";
    public static final String JSON_EXPECTED_ROW_ARRAY = "Expected row array";
    public static final String JSON_EXPECTED_STATS_OBJECT = "Expected stats object";

    private Messages() {
    }

    /**
     * For ("Expected data array", "START_OBJECT") this returns "Expected data array. Got
     * START_OBJECT". Because JsonRecordReader passes String.valueOf(token), end of input shows as
     * "Got null".
     */
    public static String getJsonTokenMismatchMessage(String expectedDescription, String actualToken) {
        return "%s. Got %s".formatted(expectedDescription, actualToken);
    }
}
