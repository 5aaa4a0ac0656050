/*
 * Value type that describes an index by its kind and uniqueness and renders it as a SQL-style
 * name. That name also serves as toString, and uniqueness alone decides whether the index counts
 * as regular.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property;

import com.quabevel.pro.platform.api.model.index.IndexType;
import lombok.Value;

import java.beans.ConstructorProperties;

@Value
public class TeradataIndexType implements IndexType {
    TeradataIndexKind kind;
    boolean isUnique;

    /**
     * Lets java.beans-aware frameworks match the constructor parameters to the property names
     * "kind" and "isUnique".
     */
    @ConstructorProperties({"kind", "isUnique"})
    public TeradataIndexType(final TeradataIndexKind kind, final boolean isUnique) {
        this.kind = kind;
        this.isUnique = isUnique;
    }

    @Override
    public String getName() {
        String uniqueness = isUnique ? "UNIQUE " : "";
        // The switch covers every TeradataIndexKind constant with no default, so a new enum
        // constant will not compile until it gets a case. For example, PRIMARY with isUnique true
        // yields "UNIQUE PRIMARY INDEX".
        String s = switch (kind) {
            case PRIMARY -> "PRIMARY INDEX";
            case PARTITIONED_PRIMARY -> "PARTITIONED PRIMARY INDEX";
            case PRIMARY_AMP -> "PRIMARY AMP INDEX";
            case SECONDARY -> "SECONDARY INDEX";
            case VALUE_ORDERED_SECONDARY -> "VALUE-ORDERED SECONDARY INDEX";
            case HASH_ORDERED_COVERING_SECONDARY -> "HASH-ORDERED COVERING SECONDARY INDEX";
            case VALUE_ORDERED_COVERING_SECONDARY -> "VALUE-ORDERED COVERING SECONDARY INDEX";
            case GEOSPATIAL_SECONDARY -> "GEOSPATIAL SECONDARY INDEX";
            case JOIN -> "JOIN INDEX";
            case HASH -> "HASH INDEX";
        };
        return uniqueness + s;
    }

    @Override
    public boolean isRegular() {
        // Depends only on uniqueness: any non-unique kind, including JOIN or HASH, counts as
        // regular.
        return !isUnique;
    }

    @Override
    public String toString() {
        return getName();
    }
}
