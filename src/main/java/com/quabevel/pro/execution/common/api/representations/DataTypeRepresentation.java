package com.quabevel.pro.execution.common.api.representations;

import javax.annotation.Nullable;

/**
 * A platform data type by name, with its precision and scale where it has them.
 */
public record DataTypeRepresentation(String name, @Nullable Long precision, @Nullable Integer scale) {
}
