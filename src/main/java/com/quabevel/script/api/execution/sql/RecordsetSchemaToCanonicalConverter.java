/*
 * Converts a recordset schema into a record schema. Each field, in the map's iteration order,
 * becomes a column. The column's value type maps the recordset type to a canonical column type,
 * keeps the field's precision, and uses a default scale for time types when the field gives none.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.script.api.execution.RecordsetSchema;

import java.util.ArrayList;
import java.util.SequencedMap;

import javax.annotation.Nullable;

public final class RecordsetSchemaToCanonicalConverter {

    /**
     * Scale used for TIME and TIMESTAMP fields that carry no scale of their own; other types fall
     * back to null.
     */
    private static final int DEFAULT_TIME_SCALE = 6;

    private RecordsetSchemaToCanonicalConverter() {
    }

    @Nullable
    public static RecordSchema convert(@Nullable RecordsetSchema recordsetSchema) {
        if (recordsetSchema == null) {
            // A null schema yields null rather than an empty record schema.
            return null;
        }

        final SequencedMap<String, RecordsetSchema.RecordsetSchemaField> fields = recordsetSchema.fields();
        final var schemaColumns = new ArrayList<RecordSchemaColumn>(fields.size());
        for (var field : fields.values()) {
            schemaColumns.add(toColumn(field));
        }
        // Columns keep the order of the sequenced field map.
        return new RecordSchema("0", schemaColumns);
    }

    public static RecordSchemaColumn toColumn(RecordsetSchema.RecordsetSchemaField field) {
        // An explicit scale always wins: a TIMESTAMP field with null scale gets 6, one with scale
        // 3 keeps 3, and an INT field with null scale stays null.
        final var scale = field.scale() != null ? field.scale() : defaultScale(field.type());
        final var valueType = new RecordValueType(toValueType(field.type()), field.precision(), scale);

        return new RecordSchemaColumn(field.name(), null, valueType);
    }

    @Nullable
    private static Integer defaultScale(RecordsetSchema.RecordsetSchemaType type) {
        return switch (type) {
            case TIME, TIMESTAMP -> DEFAULT_TIME_SCALE;
            default -> null;
        };
    }

    private static CanonicalColumnType toValueType(RecordsetSchema.RecordsetSchemaType type) {
        // The switch lists every constant with no default, so a new recordset type fails
        // compilation until it is mapped here.
        return switch (type) {
            case STRING -> CanonicalColumnType.STRING;
            case INT -> CanonicalColumnType.INT64;
            case FLOAT -> CanonicalColumnType.FLOAT64;
            case BOOL -> CanonicalColumnType.BOOL;
            case DECIMAL -> CanonicalColumnType.DECIMAL;
            case DATE -> CanonicalColumnType.DATE;
            case TIME -> CanonicalColumnType.TIME;
            case TIMESTAMP -> CanonicalColumnType.TIMESTAMP;
            case BINARY -> CanonicalColumnType.BINARY;
        };
    }

}
