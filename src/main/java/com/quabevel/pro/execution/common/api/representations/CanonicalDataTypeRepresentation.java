/*
 * Describes a column's canonical type, where precision and scale are null when not given.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.quabevel.pro.dataio.api.CanonicalColumnType;

import javax.annotation.Nullable;

public record CanonicalDataTypeRepresentation(CanonicalColumnType type, @Nullable Long precision, @Nullable Integer scale) {
}
