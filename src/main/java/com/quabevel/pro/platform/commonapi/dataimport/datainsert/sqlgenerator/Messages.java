/*
 * Builds the user-facing error texts for insert generation, each placing its argument into a fixed
 * English template.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

public final class Messages {

    private Messages() {
    }

    public static String getNullValueInNonNullableColumn(String column) {
        return "NULL value received for the not nullable column \"%s\"".formatted(column);
    }

    /**
     * The shown caller passes the row's 1-based position in the input file.
     */
    public static String getQuerySizeLimitExceededForARowMessage(int row) {
        return "The query size limit is exceeded for the %d row in the file".formatted(row);
    }

    public static String getUnknownBooleanValueMessage(String value) {
        return "Unknown boolean value \"%s\"".formatted(value);
    }
}
