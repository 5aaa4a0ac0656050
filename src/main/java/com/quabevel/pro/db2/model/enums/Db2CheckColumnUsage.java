/*
 * Maps one-letter check-column usage codes to constants carrying a readable description, through a
 * lookup table built from the constants' ids.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Db2CheckColumnUsage {
    FUNCTIONAL_CHILD("D", "Column is the child in a functional dependency"),
    FUNCTIONAL_PARENT("P", "Column is the parent in a functional dependency"),
    CHECK("R", "Column is referenced in the check constraint"),
    SYSTEM_SOURCE("S",
            "Column is a source in the system-generated column check constraint that supports a materialized query table"),
    SYSTEM_TARGET("T",
            "Column is a target in the system-generated column check constraint that supports a materialized query table");

    private static final String ERROR_UNKNOWN_CHECK_COLUMN_USAGE = "Unknown check column usage Id: \"%s.\"";

    /**
     * Static fields initialize after the enum constants, so values() is complete here. toMap
     * throws IllegalStateException on a repeated id, so ids must stay unique.
     */
    private static final Map<String, Db2CheckColumnUsage> values = Arrays.stream(Db2CheckColumnUsage.values())
            .collect(Collectors.toMap(Db2CheckColumnUsage::getId, v -> v));

    /**
     * Lookup is exact and case-sensitive with no trimming: R gives CHECK, while r or an unlisted
     * code throws IllegalArgumentException naming the code.
     */
    public static Db2CheckColumnUsage getExistingValue(String id) {
        Db2CheckColumnUsage value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_CHECK_COLUMN_USAGE, id));
        }
        return value;
    }

    private String id;
    private String name;

    @ConstructorProperties({"id", "name"})
    Db2CheckColumnUsage(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
