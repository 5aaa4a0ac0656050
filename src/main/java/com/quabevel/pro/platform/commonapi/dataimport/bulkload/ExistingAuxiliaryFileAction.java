/*
 * Parses a free-form string into the action to take when an auxiliary file already exists, and
 * falls back to OVERWRITE for null, blank or unknown input.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ExistingAuxiliaryFileAction {
    OVERWRITE, ABORT;

    @JsonCreator
    public static ExistingAuxiliaryFileAction from(@Nullable @Tainted final String value) {
        final String normalizedValue = (value == null ? "" : value).trim().toUpperCase(Locale.ENGLISH);
        // Example: "abort " becomes ABORT; "skip" matches nothing and yields OVERWRITE.
        return Stream.of(values())
                .filter(fileAction -> fileAction.name().equals(normalizedValue))
                .findAny()
                .orElse(OVERWRITE);
    }
}
