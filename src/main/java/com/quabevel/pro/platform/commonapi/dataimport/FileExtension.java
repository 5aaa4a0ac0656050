/*
 * Names the import file extensions and parses them case-insensitively: " csv " gives CSV, while
 * unknown or null text throws IllegalArgumentException.
 */
package com.quabevel.pro.platform.commonapi.dataimport;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum FileExtension {
    CSV, XLSX;

    @JsonCreator
    public static FileExtension from(@Nullable @Tainted String v) {
        return valueOf((v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH));
    }
}
