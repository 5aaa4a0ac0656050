/*
 * Ordered field definitions for a recordset plus a validation mode; the SequencedMap keeps field
 * order, and the convenience constructors fill in defaults.
 */
package com.quabevel.script.api.execution;

import java.util.SequencedMap;

import javax.annotation.Nullable;

public record RecordsetSchema(SequencedMap<String, RecordsetSchemaField> fields, RecordsetSchema.ValidationMode validationMode) {

    public RecordsetSchema(final SequencedMap<String, RecordsetSchemaField> fields) {
        // Defaults to LENIENT validation.
        this(fields, ValidationMode.LENIENT);
    }

    /**
     * Only the full constructor can make a field non-nullable; both shorter ones pass true.
     */
    public record RecordsetSchemaField(
            String name,
            @Nullable String description,
            RecordsetSchemaType type,
            @Nullable Long precision,
            @Nullable Integer scale,
            boolean nullable
    ) {

        /**
         * Sets no precision or scale, and the field is nullable.
         */
        public RecordsetSchemaField(final String name, final @Nullable String description, final RecordsetSchemaType type) {
            this(name, description, type, null, null, true);
        }

        /**
         * Keeps the given precision and scale and still marks the field nullable.
         */
        public RecordsetSchemaField(final String name, final @Nullable String description, final RecordsetSchemaType type, final @Nullable Long precision, final @Nullable Integer scale) {
            this(name, description, type, precision, scale, true);
        }
    }

    public enum ValidationMode {
        LENIENT,
        STRICT
    }

    public enum RecordsetSchemaType {
        // Physical types
        BOOL, INT, FLOAT, STRING, BINARY,

        // Logical types
        DATE, TIMESTAMP, TIME, DECIMAL
    }
}
