/*
 * Turns a partition mode code into a constant with a description, defaulting to NOT_PARTITIONED
 * for anything it does not recognize.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Locale;
import java.util.Optional;

public enum Db2PartitionMode {
    HASHING("Hashing"),
    REPLICATED("Replicated across database partitions"),
    NOT_PARTITIONED("No database partitioning");

    private final String description;

    public static Db2PartitionMode getExistingValue(String id) {
        // Null maps to empty, and codes are trimmed and upper-cased in English. So h gives
        // HASHING, and null, blank or Z give NOT_PARTITIONED.
        switch (Optional.ofNullable(id).map(i -> i.trim().toUpperCase(Locale.ENGLISH)).orElse("")) {
            case "H": return HASHING;
            case "R": return REPLICATED;
            default: return NOT_PARTITIONED;
        }
    }

    @ConstructorProperties({"description"})
    Db2PartitionMode(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
