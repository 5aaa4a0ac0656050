/*
 * Maps each compression kind to a short code, which Jackson writes as its JSON value, and a
 * display label. Parsing accepts the constant name or that code and falls back to NONE.
 */
package com.quabevel.pro.processor.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.beans.ConstructorProperties;
import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum Compression {
    GZIP("GZ", "Gzip"),
    BZIP2("BZ2", "Bzip2"),
    NONE("", "None");

    @JsonValue
    public final @Nonnull String ext;
    public final @Nonnull String label;

    @JsonCreator
    public static @Nonnull Compression from(@Tainted final @Nullable String value) {
        // Null becomes empty before trimming and uppercasing in a fixed locale, so " gz " matches
        // GZIP by code and "bzip2" matches by name; empty input matches NONE's empty code.
        final var normalizedValue = (value == null ? "" : value).trim().toUpperCase(Locale.ENGLISH);
        return Stream.of(values())
                .filter(compression -> compression.name().equals(normalizedValue) || compression.ext.equals(normalizedValue))
                .findAny()
                .orElse(NONE);
    }

    @ConstructorProperties({"ext", "label"})
    Compression(final @Nonnull String ext, final @Nonnull String label) {
        if (ext == null) {
            throw new NullPointerException("ext is marked non-null but is null");
        }
        if (label == null) {
            throw new NullPointerException("label is marked non-null but is null");
        }
        this.ext = ext;
        this.label = label;
    }
}
