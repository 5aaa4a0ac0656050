package com.quabevel.pro.processor.api.representation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One inferred column of a file: its position, name, the Java type its values fit, precision,
 * scale and whether empty values were seen.
 */
public class SchemaFieldRepresentation {
    public final int index;
    @Nonnull
    public final String name;
    @Nonnull
    public final Class<?> type;
    @Nullable
    public final Long precision;
    @Nullable
    public final Integer scale;
    public final boolean nullable;

    public SchemaFieldRepresentation(final int index, @Nonnull final String name, @Nonnull final Class<?> type,
                                     @Nullable final Long precision, @Nullable final Integer scale,
                                     final boolean nullable) {
        this.index = index;
        this.name = name;
        this.type = type;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
    }
}
