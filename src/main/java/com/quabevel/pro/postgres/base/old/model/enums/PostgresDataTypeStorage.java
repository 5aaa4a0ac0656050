package com.quabevel.pro.postgres.base.old.model.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The TOAST storage strategy of a data type (pg_type typstorage).
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeStorage {
    PLAIN("p", "plain"),
    EXTERNAL("e", "external"),
    MAIN("m", "main"),
    EXTENDED("x", "extended");

    private static final Map<String, PostgresDataTypeStorage> VALUES = Arrays.stream(values())
            .collect(Collectors.toMap(PostgresDataTypeStorage::getId, v -> v));

    private final String id;
    private final String description;

    /**
     * The constant for the typstorage code; an unknown or null code throws IllegalArgumentException.
     */
    public static PostgresDataTypeStorage getExistingValue(final Object id) {
        final var value = id == null ? null : VALUES.get(id.toString());
        if (value == null) {
            throw new IllegalArgumentException(String.format("Unknown typstorage: \"%s\".", id));
        }
        return value;
    }
}
