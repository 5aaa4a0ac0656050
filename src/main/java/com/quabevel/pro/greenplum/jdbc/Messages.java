/*
 * Message text for this package. For example, subprotocol foo produces: Unknown subprotocol "foo".
 */
package com.quabevel.pro.greenplum.jdbc;

public final class Messages {
    private Messages() {
    }

    public static String getUnknownSubprotocolErrorMessage(String subprotocol) {
        return String.format("Unknown subprotocol \"%s\"", subprotocol);
    }

}
