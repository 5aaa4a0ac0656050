package com.quabevel.pro.dataio.api;

import java.util.List;

/**
 * Represents a named schema of columns for a record.
 *
 * @param id identifier of this schema
 * @param columns ordered list of columns in this schema
 */
public record RecordSchema(String id, List<RecordSchemaColumn> columns) {

    /**
     * Creates a schema with a default ID.
     *
     * @param columns ordered list of columns in this schema
     */
    public RecordSchema(final List<RecordSchemaColumn> columns) {
        // Every schema made this way gets the same id, "default".
        this("default", columns);
    }

    /**
     * Creates a schema from a list of value types (without column names or data source types).
     *
     * @param valueTypes list of value types
     * @return a new RecordSchema
     */
    public static RecordSchema fromValueTypes(final List<RecordValueType> valueTypes) {
        return new RecordSchema(
            valueTypes.stream()
                .map(vt -> new RecordSchemaColumn("", null, vt))
                .toList()
        );
    }

    /**
     * Gets the list of column names.
     *
     * @return list of column names
     */
    public List<String> columnNames() {
        // Returns a new unmodifiable list on each call, in column order.
        return columns.stream()
                .map(RecordSchemaColumn::columnName)
                .toList();
    }

    /**
     * Gets the list of value types.
     *
     * @return list of value types
     */
    public List<RecordValueType> valueTypes() {
        return columns.stream()
                .map(RecordSchemaColumn::valueType)
                .toList();
    }
}
