/*
 * Lists the two kinds of store entries, folder and file, each with a lower-case type name and a
 * display label, and parses them from JSON text without regard to case.
 */
package com.quabevel.pro.objectstore.browser.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Type of object stored in external file system
 */
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public enum ObjectType {

    FOLDER("folder", "Folder"),
    FILE("file", "File");

    public final String typeName;

    public final String label;

    @JsonCreator
    public static ObjectType from(@Nullable @Tainted String v) {
        // Null becomes empty text, and trimming plus English upper-casing let " file " resolve to
        // FILE under any default locale. Empty or unknown text makes valueOf throw
        // IllegalArgumentException.
        return valueOf((v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH));
    }

    public boolean isFolder() {
        return this == FOLDER;
    }
}
