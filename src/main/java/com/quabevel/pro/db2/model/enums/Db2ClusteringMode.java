/*
 * Classifies a table's clustering from a short code and falls back to NOT_CLUSTERED for unknown
 * codes instead of throwing.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Locale;
import java.util.Optional;

public enum Db2ClusteringMode {
    TIME("Clustered by insert time"),
    DIMENSIONS("Clustered by dimensions"),
    NOT_CLUSTERED("Not clustered");

    private final String description;

    public static Db2ClusteringMode getExistingValue(String id) {
        // Null becomes empty, and input is trimmed and upper-cased in English. So " t " gives
        // TIME, and null or X gives NOT_CLUSTERED.
        switch (Optional.ofNullable(id).map(i -> i.trim().toUpperCase(Locale.ENGLISH)).orElse("")) {
            case "T": return TIME;
            case "Y": return DIMENSIONS;
            default: return NOT_CLUSTERED;
        }
    }

    @ConstructorProperties({"description"})
    Db2ClusteringMode(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
