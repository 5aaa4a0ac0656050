/*
 * Holds the message templates for CSV print option errors and fills them; for example, the char
 * template with "ab" reads "ab is not supported as char value".
 */
package com.quabevel.script.core.lang.runtime.std.print;

public final class Messages {

    public static final String UNSUPPORTED_CHAR_VALUE = "%s is not supported as char value";
    public static final String UNSUPPORTED_CSV_OPTION_VALUE = "'%s' is unsupported as CSV options %s value, %s value is expected";

    private Messages() {
    }

    public static String getUnsupportedCharValueMessage(String value) {
        return UNSUPPORTED_CHAR_VALUE.formatted(value);
    }

    public static String getUnsupportedCsvOptionValueMessage(String typeName, String optionName, String expectedTypeName) {
        return UNSUPPORTED_CSV_OPTION_VALUE.formatted(typeName, optionName, expectedTypeName);
    }
}
