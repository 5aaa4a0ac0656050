/*
 * Action to take when a target file already exists, parsed leniently from JSON text.
 */
package com.quabevel.pro.objectstore.browser.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ExistingFileAction {
    ABORT, REPLACE;

    @JsonCreator
    public static ExistingFileAction from(@Tainted @Nullable String v) {
        // Null becomes empty, and the text is trimmed and upper-cased with the English locale, so
        // " replace " gives REPLACE. Any unmatched text falls back to ABORT instead of failing.
        String normalizedValue = (v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH);
        return Stream.of(ExistingFileAction.values())
                .filter(m -> m.name().equals(normalizedValue))
                .findAny()
                .orElse(ABORT);
    }

    public boolean isAbort(){
        return this == ABORT;
    }

    public boolean isReplace(){
        return this == REPLACE;
    }
}
