package com.quabevel.pro.postgres.base.old.model.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The storage alignment of a data type (pg_type typalign).
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeAlignment {
    CHAR("c", "char"),
    SHORT("s", "short (2 bytes)"),
    INT("i", "int (4 bytes)"),
    DOUBLE("d", "double (8 bytes)");

    private static final Map<String, PostgresDataTypeAlignment> VALUES = Arrays.stream(values())
            .collect(Collectors.toMap(PostgresDataTypeAlignment::getId, v -> v));

    private final String id;
    private final String description;

    /**
     * The constant for the typalign code; an unknown or null code throws IllegalArgumentException.
     */
    public static PostgresDataTypeAlignment getExistingValue(final Object id) {
        final var value = id == null ? null : VALUES.get(id.toString());
        if (value == null) {
            throw new IllegalArgumentException(String.format("Unknown typalign: \"%s\".", id));
        }
        return value;
    }
}
