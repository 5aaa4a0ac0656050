/*
 * Parses a free-form string into an auxiliary file action for JSON binding, and falls back to
 * DELETE for null, blank or unknown input.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum AuxiliaryFileAction {
    KEEP, DELETE;

    @JsonCreator
    public static AuxiliaryFileAction from(@Nullable @Tainted final String value) {
        final String normalizedValue = (value == null ? "" : value).trim().toUpperCase(Locale.ENGLISH);
        // Example: " keep " is trimmed and upper-cased to KEEP and matches; "remove" matches
        // nothing and yields DELETE.
        return Stream.of(values())
                .filter(fileAction -> fileAction.name().equals(normalizedValue))
                .findAny()
                .orElse(DELETE);
    }
}
