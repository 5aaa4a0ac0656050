package com.quabevel.pro.postgres.base.old.model.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The category of a data type (pg_type typcategory).
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeCategory {
    ARRAY("A", "Array types"),
    BOOLEAN("B", "Boolean types"),
    COMPOSITE("C", "Composite types"),
    DATE_TIME("D", "Date/time types"),
    ENUM("E", "Enum types"),
    GEOMETRIC("G", "Geometric types"),
    NETWORK_ADDRESS("I", "Network address types"),
    NUMERIC("N", "Numeric types"),
    PSEUDO("P", "Pseudo-types"),
    RANGE("R", "Range types"),
    STRING("S", "String types"),
    TIMESPAN("T", "Timespan types"),
    USER_DEFINED("U", "User-defined types"),
    BIT_STRING("V", "Bit-string types"),
    UNKNOWN("X", "unknown type"),
    INTERNAL("Z", "Internal-use types");

    private static final Map<String, PostgresDataTypeCategory> VALUES = Arrays.stream(values())
            .collect(Collectors.toMap(PostgresDataTypeCategory::getId, v -> v));

    private final String id;
    private final String description;

    /**
     * The constant for the typcategory code; an unknown or null code throws IllegalArgumentException.
     */
    public static PostgresDataTypeCategory getExistingValue(final Object id) {
        final var value = id == null ? null : VALUES.get(id.toString());
        if (value == null) {
            throw new IllegalArgumentException(String.format("Unknown typcategory: \"%s\".", id));
        }
        return value;
    }
}
