/*
 * Mutable per-column state used while a schema is inferred, turned into a
 * SchemaFieldRepresentation once analysis ends. Package-level fluent accessors return the builder,
 * so setters chain as in field.type(...).precision(...).scale(...).
 */
package com.quabevel.pro.processor.core.schema;

import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(fluent = true)
@Getter(AccessLevel.PACKAGE)
@Setter(AccessLevel.PACKAGE)
class FieldBuilder {
    private int index;
    @Nonnull
    private String name;
    @Nonnull
    private Class<?> type;
    /**
     * Kept fixed so build can tell whether type was ever moved off its starting value.
     */
    @Nonnull
    private final Class<?> initialType;
    @Nullable
    private Long precision;
    @Nullable
    private Integer scale;
    private boolean nullable = true;

    FieldBuilder(int index, @Nonnull String name, @Nonnull Class<?> initialType) {
        this.index = index;
        this.name = name;
        this.type = initialType;
        this.initialType = initialType;
    }

    /**
     * A type still identical to initialType means no value ever set it, so the caller's default
     * type is used instead; precision, scale and nullable pass through unchanged.
     */
    public SchemaFieldRepresentation build(Class<?> defaultType) {
        return new SchemaFieldRepresentation(
            index,
            name,
            type == initialType ? defaultType : type,
            precision,
            scale,
            nullable);
    }
}
