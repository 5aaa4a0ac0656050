/*
 * Shared error and validation message formatters: each static method fills one fixed sentence
 * template with the given values, and the private constructor keeps the class from being
 * instantiated.
 */
package com.quabevel.pro.common;

public final class Messages {

    public static final String STALE_CALL_ERROR_MESSAGE = "Call should be ignored.";

    private Messages() {
    }

    public static String invalidParameterFormat(final String value, final String parameter,
                                                 final String validationMessage) {
        // Values are inserted verbatim, e.g. ("abc", "port", "must be a number") gives "Invalid
        // 'abc' value of the 'port' parameter: must be a number.".
        return String.format("Invalid '%s' value of the '%s' parameter: %s.", value, parameter, validationMessage);
    }

    public static String requiredParameterNotSpecified(final String parameter) {
        return String.format("Required parameter \"%s\" value is not specified.", parameter);
    }

    public static String getUnknownEnumIdMessage(final String id, final String idType) {
        return String.format("Unknown id '%s' for %s", id, idType);
    }

    /**
     * Uses the constant's name() rather than toString(), so an overridden toString never changes
     * the text; a null enum throws NullPointerException.
     */
    public static String getUnsupportedEnumMessage(final Enum en, final String type) {
        return getUnsupportedEnumMessage(en.name(), type);
    }

    public static String getUnsupportedEnumMessage(final String en, final String type) {
        return String.format("The %s is not yet supported for %s.", en, type);
    }

    public static String getArgumentIsNullMessage(final String argName) {
        return String.format("Nullable argument \"%s\" is expected not to be null in this context.", argName);
    }

}
