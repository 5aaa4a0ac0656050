/*
 * Resource formats that are read case-insensitively from JSON and written as lowercase names.
 */
package com.quabevel.core.assistantai.core.model.history;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ContextResourceType {
    CSV,
    JSON,
    SQL,
    TEXT;

    @JsonCreator
    public static ContextResourceType from(@Tainted @Nullable String v) {
        // Input is trimmed and upper-cased; null, blank or unmatched values make valueOf throw
        // IllegalArgumentException.
        return ContextResourceType.valueOf((v == null ? "" : v).trim().toUpperCase(Locale.getDefault()));
    }

    @JsonValue
    public String toValue() {
        return this.name().toLowerCase(Locale.getDefault());
    }

    /**
     * All four constants are listed, so this returns true for each.
     */
    public boolean isTextualResource() {
        return this == CSV || this == JSON || this == SQL || this == TEXT;
    }
}
