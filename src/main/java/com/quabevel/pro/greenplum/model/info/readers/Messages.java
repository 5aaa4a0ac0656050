/*
 * Formats error texts about array values that are invalid, either by format or by Java type.
 */
package com.quabevel.pro.greenplum.model.info.readers;

public final class Messages {
    private Messages() {
        // static
    }

    /**
     * Embeds the exception's message, which prints as "null" when the exception has none.
     */
    public static String getInvalidArrayValueFormatErrorMessage(Exception e) {
        return String.format("Invalid array value format: %s.", e.getMessage());
    }

    /**
     * Reports the fully qualified class name of value, so value must not be null.
     */
    public static String getInvalidArrayValueTypeErrorMessage(Object value) {
        return String.format("Invalid array value data type: %s.", value.getClass().getName());
    }
}
