/*
 * Lists what an import does when its target table already exists, with a JSON creator that parses
 * the action from text.
 */
package com.quabevel.pro.platform.commonapi.dataimport;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ExistingTableAction {
    ABORT, APPEND, RENAME, RECREATE;

    @JsonCreator
    public static ExistingTableAction from(@Nullable @Tainted String value) {
        // The value is trimmed and upper-cased with a fixed locale. Anything that matches no
        // constant, including null or blank text, falls back to RECREATE, so " append " gives
        // APPEND and "drop" gives RECREATE.
        final String normalizedValue = (value == null ? "" : value).trim().toUpperCase(Locale.ENGLISH);
        return Stream.of(values())
                .filter(fileAction -> fileAction.name().equals(normalizedValue))
                .findAny()
                .orElse(RECREATE);
    }

    public boolean isAbort() {
        return this == ABORT;
    }

    public boolean isAppend() {
        return this == APPEND;
    }

    public boolean isRename() {
        return this == RENAME;
    }
}
