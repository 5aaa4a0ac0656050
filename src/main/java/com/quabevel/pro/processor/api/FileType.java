package com.quabevel.pro.processor.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.beans.ConstructorProperties;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum FileType {
    FIXED_WIDTH("Fixed width"),
    CSV("CSV"),
    EXCEL("Excel");

    public final String label;

    @ConstructorProperties("label")
    FileType(final String label) {
        this.label = label;
    }

    @JsonCreator
    public static FileType from(@Tainted final @Nullable String v) {
        // Unlike Compression.from there is no fallback: a null, blank or unknown value, or a label
        // such as "Fixed width", makes valueOf throw IllegalArgumentException.
        return valueOf((v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH));
    }
}
