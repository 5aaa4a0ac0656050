package com.quabevel.pro.execution.common.api.representations;

/**
 * A column of a result that an external script produced: its name and type name.
 */
public record ColumnExternalResultRepresentation(String name, String type) {
}
