/*
 * Formats error texts for array values that fail to parse or that arrive with an unexpected Java
 * type.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

public final class Messages
{
    private Messages()
    {
    }

    public static String getInvalidArrayValueFormatErrorMessage(Exception parseError)
    {
        return String.format("Invalid array value format: %s.", parseError.getMessage());
    }

    /**
     * Reports the runtime class name. A null val throws NullPointerException, so callers must pass
     * the offending non-null value.
     */
    public static String getInvalidArrayValueTypeErrorMessage(Object val)
    {
        return String.format("Invalid array value data type: %s.", val.getClass().getName());
    }
}
