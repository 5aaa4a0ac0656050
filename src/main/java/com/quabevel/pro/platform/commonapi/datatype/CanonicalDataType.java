/*
 * Canonical type result; null precision or scale means none applies.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;

import javax.annotation.Nullable;

public record CanonicalDataType(CanonicalColumnType type, @Nullable Long precision, @Nullable Integer scale) {
}
