/*
 * Decodes a flag string in which each character position stands for one table property, returning
 * the set of properties whose position holds Y. Positions without a defined constant collapse into
 * UNKNOWN_PROPERTY.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public enum Db2TableProperty {
    USER_MQT(1, " User maintained materialized query table"),
    STAGING_TABLE(2, "Staging table"),
    PROPAGATE(3, "Propagate immediate"),
    NICKNAME_NOT_CACHED(11, "Nickname that will not be cached"),
    STATISTICAL_VIEW(13, "Statistical view"),
    STATISTICAL_INDEX_VIEW(19, "Statistical view for an index with an expression-based key"),
    COLUMN_ORGANIZED_TABLE(20, "Column-organized table"),
    SYNOPSIS_TABLE(21, "Synopsis table"),
    SHADOW_TABLE(23, "Shadow table (materialized query table maintained by replication)"),
    RANDOM_DISTRIBUTION_TABLE(25, "Random distribution table"),
    EXTERNAL_TABLE(27, "External table"),
    UNKNOWN_PROPERTY(0, "Unknown property");

    /**
     * Keyed by 1-based position. UNKNOWN_PROPERTY sits at 0, which the lookup never asks for, so
     * it is reached only through the fallback.
     */
    private static final Map<Integer, Db2TableProperty> values = Arrays.stream(Db2TableProperty.values())
            .collect(Collectors.toMap(Db2TableProperty::getPosition, v -> v));

    public static Set<Db2TableProperty> getPropertySet(String str) {
        // Starts empty, so a null, empty or Y-free string returns no properties; lowercase y
        // counts after upper-casing.
        Set<Db2TableProperty> result = EnumSet.noneOf(Db2TableProperty.class);

        // A 'Y' at 1-based position N sets the property with that position
        String props = Optional.ofNullable(str).map(String::toUpperCase).orElse("");
        // For NYNNNNNNNNY, positions 2 and 11 give STAGING_TABLE and NICKNAME_NOT_CACHED. A Y at
        // position 4 adds UNKNOWN_PROPERTY, and repeats of it collapse in the set.
        for (int index = props.indexOf('Y'); index >= 0; index = props.indexOf('Y', index + 1)) {
            Db2TableProperty prop = values.get(index + 1);
            result.add(prop != null? prop : UNKNOWN_PROPERTY);
        }
        return result;
    }

    private final int position;
    private final String description;

    @ConstructorProperties({"position", "description"})
    Db2TableProperty(final int position, final String description) {
        this.position = position;
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }
}
