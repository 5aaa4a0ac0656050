package com.quabevel.pro.dataio.api;

import javax.annotation.Nullable;

/**
 * Represents a canonical value type with optional precision and scale.
 *
 * @param type the canonical column type
 * @param precision the precision (may be null)
 * @param scale the scale (may be null)
 */
public record RecordValueType(
    CanonicalColumnType type,
    @Nullable Long precision,
    @Nullable Integer scale
) {
    /**
     * Constructor with validation.
     *
     * @param type the canonical column type
     * @param precision the precision (may be null)
     * @param scale the scale (may be null)
     */
    public RecordValueType {
        // Runs on every construction, so a RecordValueType never has a precision or scale that its
        // type does not support. A null type throws NullPointerException only when a precision or
        // scale is given.
        if (precision != null && type.noPrecision()) {
            throw new IllegalArgumentException("Precision is not supported for type " + type);
        }
        if (scale != null && type.noScale()) {
            throw new IllegalArgumentException("Scale is not supported for type " + type);
        }
    }
}
