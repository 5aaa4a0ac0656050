package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.script.api.execution.Recordset;

import java.util.List;
import java.util.Optional;

/**
 * Converts a list of Recordset columns to their canonical RecordSchema representation.
 * This class handles the type mapping between the language-specific type system and QuabevelPRO's canonical types.
 */
final class RecordsetCanonicalSchemaConverter {

    private RecordsetCanonicalSchemaConverter() {
        // Utility class - prevent instantiation
    }

    /**
     * Converts a list of Recordset columns (language-specific types) to a canonical RecordSchema (PRO types).
     *
     * @param columns the list of columns from the Recordset
     * @return canonical RecordSchema with mapped types
     */
    static Optional<RecordSchema> convert(List<Recordset.Column> columns) {
        // Source data type is always null here; only name and value type carry over.
        List<RecordSchemaColumn> schemaColumns = columns.stream()
            .map(col -> new RecordSchemaColumn(
                col.name(),
                null,
                col.valueType()
            ))
            .toList();

        // The result is never empty, even for an empty column list.
        return Optional.of(new RecordSchema(schemaColumns));
    }
}
