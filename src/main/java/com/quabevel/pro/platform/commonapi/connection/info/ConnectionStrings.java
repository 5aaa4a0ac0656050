package com.quabevel.pro.platform.commonapi.connection.info;

import java.util.List;

/**
 * The connection strings a user can copy for a connection, with a description of them (may be
 * null).
 */
public class ConnectionStrings {
    private final String description;
    private final List<String> strings;

    public ConnectionStrings(final String description, final List<String> strings) {
        this.description = description;
        this.strings = strings;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getStrings() {
        return strings;
    }
}
