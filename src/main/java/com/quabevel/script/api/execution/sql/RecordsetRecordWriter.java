package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.script.api.execution.Recordset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Adapts a RecordWriter (canonical streaming data structure) to a Recordset (language-specific list-based data structure).
 *
 * <p>This adapter handles multi-segment execution, where multiple schema changes may occur within a single batch writer.
 * Each schema change or initial schema results in a new Recordset being created and passed to the consumer.</p>
 *
 * <p>The adapter safely encapsulates the canonical PRO type system and converts to language-specific types
 * within this file, maintaining proper language isolation.</p>
 */
public final class RecordsetRecordWriter implements RecordWriter {
    private final Consumer<Recordset> recordsetConsumer;
    @Nullable
    private final ExecutorContext context;
    private String currentSchemaId;
    private RecordsetImpl.Builder currentBuilder;
    private boolean segmentOpen;

    public RecordsetRecordWriter(Consumer<Recordset> recordsetConsumer, @Nullable ExecutorContext context) {
        this.recordsetConsumer = recordsetConsumer;
        this.context = context;
    }

    /**
     * Writes a record batch.
     *
     * @param recordBatch the record batch to write
     */
    @Override
    public void write(RecordBatch recordBatch) {
        RecordSchema schema = recordBatch.getSchema();
        String schemaId = schema.id();

        // Check if this is a new schema (first batch or schema change)
        if (!schemaId.equals(currentSchemaId)) {
            // End current segment if one is open
            if (currentSchemaId != null) {
                endCurrentSegment();
            }

            // Start new segment
            startNewSegment(schema);
            // Set after starting the segment, so the first batch with a null current id always
            // opens one.
            currentSchemaId = schemaId;
        }

        // Add rows from this batch to current segment
        DataRecord[] records = recordBatch.getRecords();
        // Only the first recordCount entries are valid; records beyond that may be leftovers in a
        // reused batch.
        int recordCount = recordBatch.getRecordCount();

        for (int i = 0; i < recordCount; i++) {
            DataRecord record = records[i];
            // Convert Object[] to List<Object> for Recordset
            List<Object> values = Arrays.asList(record.values());
            currentBuilder.addRow(values);
        }
    }

    /**
     * Closes the record writer and releases all the associated resources.
     */
    @Override
    public void close() {
        // End the final segment
        if (segmentOpen) {
            // Without this, the last segment is never emitted; a writer that received no batches
            // emits nothing.
            endCurrentSegment();
        }
    }

    /**
     * Starts a new Recordset segment with the given schema.
     *
     * @param schema the canonical schema for this segment
     */
    private void startNewSegment(RecordSchema schema) {
        this.currentBuilder = new RecordsetImpl.Builder();

        // Convert columns from canonical to language-specific types
        List<Recordset.Column> columns = extractColumns(schema);
        currentBuilder.columns(columns);

        this.segmentOpen = true;
    }

    /**
     * Ends the current segment and emits the Recordset to the consumer.
     */
    private void endCurrentSegment() {
        if (context != null) {
            // Limit and stats are read from the context when the segment ends, so every segment
            // emitted gets the context's values at that moment.
            currentBuilder.limitReached(context.isLimitReached());
            currentBuilder.stats(context.getStats());
        }

        Recordset recordset = currentBuilder.build();

        // Emit the recordset
        recordsetConsumer.accept(recordset);

        // Clearing the builder means a write without a preceding schema change would fail until a
        // new segment starts.
        this.currentBuilder = null;
        this.segmentOpen = false;
    }

    /**
     * Converts canonical RecordSchema columns to language-specific Recordset columns.
     * This is the conversion point where PRO canonical types map back to script types.
     *
     * @param schema the canonical schema
     * @return list of language-specific columns
     */
    private static List<Recordset.Column> extractColumns(RecordSchema schema) {
        return schema.columns().stream()
            .map(col -> new Recordset.Column(
                col.columnName(),
                col.sourceDataType(),
                col.valueType()
            ))
            .toList();
    }

    /**
     * Internal Recordset implementation using canonical types.
     */
    private record RecordsetImpl(
        List<Recordset.Column> columns,
        List<Recordset.Row> rows,
        @Nullable Recordset.RecordsetMeta metadata
    ) implements Recordset {

        private RecordsetImpl {
            // Defensive copies make the recordset immutable; List.copyOf rejects null elements.
            columns = List.copyOf(columns);
            rows = List.copyOf(rows);
        }

        /**
         * Internal Row implementation.
         */
        private record RowImpl(
            List<Object> values,
            List<Recordset.Column> columns
        ) implements Row {
            private RowImpl {
                // ArrayList is used instead of List.copyOf because row values may contain nulls.
                values = new ArrayList<>(values);
            }

            @Override
            public Optional<Object> getByIndex(int index) {
                // Out-of-range indexes and null cell values both give an empty Optional.
                if (index >= 0 && index < values.size()) {
                    return Optional.ofNullable(values.get(index));
                }
                return Optional.empty();
            }

            @Override
            public Optional<Object> getByName(String name) {
                // The index lookup is rebuilt on every call, so name access costs a column search
                // each time.
                Function<String, Optional<Integer>> indexFinder = Recordset.columnIndexByName(columns);
                return indexFinder.apply(name).flatMap(this::getByIndex);
            }
        }

        /**
         * Builder for constructing Recordset instances.
         */
        private static final class Builder {
            private List<Recordset.Column> columns;
            private final List<Recordset.Row> rows = new ArrayList<>();
            private boolean limitReached;
            private ExecutionStatsRepresentation stats;

            Builder columns(List<Recordset.Column> columns) {
                this.columns = List.copyOf(columns);
                return this;
            }

            Builder addRow(List<Object> values) {
                if (this.columns == null) {
                    throw new IllegalStateException("Columns must be set before adding rows");
                }
                this.rows.add(new RowImpl(values, this.columns));
                return this;
            }

            Builder limitReached(boolean limitReached) {
                this.limitReached = limitReached;
                return this;
            }

            Builder stats(ExecutionStatsRepresentation stats) {
                this.stats = stats;
                return this;
            }

            RecordsetImpl build() {
                RecordsetMeta metadata = null;
                // Without stats no metadata is created, so limitReached is lost when the context
                // had no stats.
                if (this.stats != null) {
                    metadata = new RecordsetMeta(
                        this.stats.getQuery(),
                        this.stats.getExecutedAt(),
                        this.stats.getDuration(),
                        this.limitReached
                    );
                }
                return new RecordsetImpl(
                    this.columns != null ? this.columns : List.of(),
                    this.rows,
                    metadata
                );
            }
        }
    }
}
