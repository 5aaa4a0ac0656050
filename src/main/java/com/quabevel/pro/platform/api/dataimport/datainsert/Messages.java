/*
 * Holds the error message texts shared by the data insert code. One is a fixed constant, and the
 * others are built by formatting the given data type or column name into a template.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

public final class Messages {

    public static final String UNIQUE_FIELD_NAMES_SHOULD_BE_QUERIED_ONE_BY_ONE =
            "Unique field names should be queried one by one";

    private Messages() {
    }

    public static String getDataTypeIsNotSupportedMessage(String dataType) {
        return "%s data type is not supported".formatted(dataType);
    }

    /**
     * The column name is wrapped in double quotes inside the message.
     */
    public static String getDataTypeIsNotSpecifiedForColumnMessage(String columnName) {
        return "Data type is not specified for the \"%s\" column".formatted(columnName);
    }

}
