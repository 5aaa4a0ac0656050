/*
 * Builds the human-readable error texts for connection lookup, removal, modification, naming and
 * type failures; each helper fills its argument into a fixed template with String.format and keeps
 * no state.
 */
package com.quabevel.pro.common.connectioninfo.core;

import static java.lang.String.format;

public final class Messages {

    public static final String ERROR_CONNECTION_NAME_MUST_NOT_BE_EMPTY = "Connection Name must not be empty";

    private Messages() {
    }

    public static String unknownConnectionType(int connectionTypeId) {
        return format("Unknown connection type id \"%s\"", connectionTypeId);
    }

    public static String connectionNotFound(String connectionId) {
        return format("Connection is not found (ID = \"%s\").", connectionId);
    }

    public static String connectionNotRemoved(String connectionId) {
        return format("Connection is not removed (ID = \"%s\"", connectionId);
    }

    public static String connectionNotModified(String connectionId) {
        return format("Connection is not modified (ID = \"%s\")", connectionId);
    }

    public static String connectionAlreadyExists(String connectionName) {
        return format("Connection with name \"%s\" already exists", connectionName);
    }

    public static String wrongConnectionType(String wrongConnectionType, String correctConnectionType) {
        // The arguments are placed in reverse order, with the expected type filling the first
        // slot, so wrongConnectionType("TEMPLATE", "CONNECTION") reads "CONNECTION" is expected,
        // "TEMPLATE" is passed.
        return format("Wrong connection type: \"%s\" is expected, \"%s\" is passed", correctConnectionType, wrongConnectionType);
    }
}
