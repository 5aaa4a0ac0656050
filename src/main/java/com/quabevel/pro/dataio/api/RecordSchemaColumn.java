package com.quabevel.pro.dataio.api;

import javax.annotation.Nullable;

/**
 * Represents a column in a record schema.
 *
 * @param columnName the name of the column
 * @param sourceDataType the source data type information (may be null)
 * @param valueType the canonical value type
 */
public record RecordSchemaColumn(
    String columnName,
    @Nullable SourceDataType sourceDataType,
    RecordValueType valueType
) {
}
