/*
 * Immutable description of one result column: its name, a type string, the original data type and
 * an optional canonical type, filled only through the constructor and read back through getters.
 */
package com.quabevel.pro.execution.common.api.representations;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

public final class ColumnRepresentation {

    /**
     * Column name.
     */
    private final String name;

    /**
     * Column type.
     */
    private final String type;

    /**
     * Original Column data type.
     */
    private DataTypeRepresentation originalType;

    /**
     * Column Canonical data type (Can be null).
     */
    private @Nullable CanonicalDataTypeRepresentation canonicalType;

    /**
     * Names the parameters in order so a deserializer such as Jackson can create the object
     * through this constructor, since the class has no setters.
     */
    @ConstructorProperties({"name", "type", "originalType", "canonicalType"})
    public ColumnRepresentation(final String name,
                                final String type,
                                final DataTypeRepresentation originalType,
                                @Nullable final CanonicalDataTypeRepresentation canonicalType) {
        this.name = name;
        this.type = type;
        this.originalType = originalType;
        this.canonicalType = canonicalType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public DataTypeRepresentation getOriginalType() {
        return originalType;
    }

    /**
     * Returns null when the column has no canonical type.
     */
    public @Nullable CanonicalDataTypeRepresentation getCanonicalType() {
        return canonicalType;
    }
}
