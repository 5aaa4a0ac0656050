/*
 * Holds the fixed error texts and the small formatters that build template-related messages, each
 * putting an id or name inside double quotes.
 */
package com.quabevel.pro.objectstore.connectioninfo.core;

/**
 * Utility class to collect constants and functionality used to format messages.
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class Messages {

    private Messages() {
    }

    public static final String ERROR_CONNECTION_IS_NOT_SAVED = "Connection is not saved";
    public static final String OPERATION_NOT_ALLOWED = "Operation is not allowed";
    public static final String ERROR_TEMPLATE_NAME_MUST_NOT_BE_EMPTY = "Connection Name must not be empty";

    /**
     * The int is printed through %s as its decimal text, so an id of 7 gives: Unknown template
     * consumer type id "7".
     */
    public static String unknownTemplateConsumerType(final int id) {
        return String.format("Unknown template consumer type id \"%s\"", id);
    }

    public static String templateNotFound(final String id) {
        return String.format("Template is not found (ID = \"%s\").", id);
    }

    public static String templateConnectionNotFound(final String id) {
        return String.format("Template connection is not found (ID = \"%s\").", id);
    }

    /**
     * String.format renders a null name as the text null rather than failing.
     */
    public static String templateAlreadyExists(final String name) {
        return String.format("Template with name \"%s\" already exists", name);
    }
}
