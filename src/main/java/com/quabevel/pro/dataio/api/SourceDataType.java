package com.quabevel.pro.dataio.api;

import javax.annotation.Nullable;

/**
 * Represents the native database value type.
 *
 * @param name the name of the source data type
 * @param precision the precision (may be null)
 * @param scale the scale (may be null)
 */
public record SourceDataType(
    String name,
    @Nullable Long precision,
    @Nullable Integer scale
) {
}
