/*
 * Enum linking a named preference constant to its full string id, read through getId().
 */
package com.quabevel.pro.preference.api.enums;

public enum Preferences {
    PARSE_PARAMETERS("query-execution.parse-parameters-choice");

    private final String id;

    Preferences(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
