package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.dataio.api.SourceDataType;
import com.quabevel.pro.execution.common.api.ExecutionMessage;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Streaming JSON writer implementation of {@link RecordWriter}.
 */
public final class JsonRecordWriter implements RecordWriter {
    /**
     * Records schema transitions and segment lifecycle; the instance holds mutable state and is
     * meant for one output stream, written from one thread.
     */
    private static final Logger log = LoggerFactory.getLogger(JsonRecordWriter.class);

    private final ObjectMapper objectMapper;
    private final OutputStream outputStream;
    private final String query;
    @Nullable
    private final ExecutorContext context;
    /**
     * Created lazily in initialize(), so close() must tolerate it still being null when nothing
     * was ever written.
     */
    private JsonGenerator generator;
    private boolean initialized;
    /**
     * True between startNewSegment and endCurrentSegment; close() uses it to decide whether a
     * trailing segment still needs closing.
     */
    private boolean segmentOpen; // Track if a segment is currently open
    /**
     * Set only after the document footer is written; a second close() then just closes the stream
     * again instead of emitting a duplicate footer.
     */
    private boolean completed;
    private Instant startTime;
    /**
     * Null until the first batch, so the first schema always opens a segment without trying to end
     * a previous one.
     */
    private String currentSchemaId;
    private long segmentRowCount;
    private boolean isMutationSegment;
    @Nullable
    private List<ExecutionMessage> segmentMessages;

    public JsonRecordWriter(
            ObjectMapper objectMapper,
            OutputStream outputStream,
            String query,
            @Nullable ExecutorContext context
    ) {
        this.objectMapper = objectMapper;
        this.outputStream = outputStream;
        this.query = query;
        this.context = context;
    }

    /**
     * Initializes the JSON document structure by writing the opening braces and the
     * "results" array field. This is called lazily on the first segment.
     */
    private void initialize() {
        try {
            if (initialized) {
                log.warn("JsonRecordWriter already initialized");
                return;
            }
            // Captured when the first segment starts, so the reported duration covers streaming
            // from the first batch to close(), not construction.
            this.startTime = Instant.now();

            this.generator = objectMapper.getFactory().createGenerator(outputStream);

            // Start the root object "{" and the "results" array "["
            generator.writeStartObject();
            generator.writeArrayFieldStart("results");

            this.initialized = true;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to initialize JSON writer", ex);
        }
    }

    /**
     * Generic segment writer that handles both DATA segments (from RecordBatch) and
     * MUTATION segments (from ExecutorContext). Both types follow the same streaming API.
     * <p>
     * The segment type and messages are taken from the ExecutorContext.
     * <p>
     * Supports schema transitions: if the schema changes during streaming, automatically closes
     * the current segment and starts a new one. Empty batches write no rows.
     *
     * @param recordBatch the batch of records to write
     */
    @Override
    public void write(RecordBatch recordBatch) {
        var schema = recordBatch.getSchema();
        var schemaId = schema.id();

        // Segments are keyed by schema id only; two consecutive batches with equal ids share one
        // segment even if their schema objects differ.
        if (!schemaId.equals(currentSchemaId)) {
            if (currentSchemaId != null) {
                // Schema changed - close current segment and start new one
                endCurrentSegment();
            }
            // Start new segment
            startNewSegment(schema);
            // Assigned after the segment starts, so if startNewSegment throws, the next batch
            // retries opening the segment.
            currentSchemaId = schemaId;
        }

        // Skip empty batches after segment initialization
        if (recordBatch.getRecordCount() == 0) {
            return;
        }

        // Write data batch (only for DATA segments)
        if (isMutationSegment) {
            throw new IllegalStateException(
                    "Cannot write data to mutation segment. Mutation segments only contain update counts."
            );
        }

        try {
            DataRecord[] records = recordBatch.getRecords();
            int batchSize = recordBatch.getRecordCount();

            // Write each row as JSON array
            for (int i = 0; i < batchSize; i++) {
                Object[] values = records[i].values();
                generator.writeStartArray();

                // Write values directly - Jackson handles type serialization
                for (Object value : values) {
                    generator.writeObject(value);
                }

                generator.writeEndArray();
            }
            // Accumulated across batches of the same schema; endCurrentSegment writes this total,
            // e.g. batches of 100 and 37 rows give row_count 137.
            segmentRowCount += batchSize;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to write record batch", ex);
        }
    }

    /**
     * Starts a new segment (DATA or MUTATION) in the JSON output stream.
     * Extracts segment type and metadata from the executor context.
     */
    private void startNewSegment(RecordSchema schema) {
        try {
            if (!initialized) {
                initialize();
            }

            // Reset segment row count
            segmentRowCount = 0;

            // Extract segment type and messages from context
            var resultKind = context != null ? context.getResultKind() : null;
            // Any kind other than MUTATION, including a null context, is treated as a DATA
            // segment.
            this.isMutationSegment = resultKind == ExecutionResultKind.MUTATION;
            // Messages are captured at segment start but written at segment end, so messages added
            // to the context later for the same list object may also appear.
            this.segmentMessages = context != null ? context.getMessages() : null;

            // Write segment start based on type
            if (isMutationSegment) {
                // Mutation segments don't have columns or data arrays
                // Row count will be written from context.getUpdateCount() when segment ends
            } else {
                // DATA segment: write columns metadata
                generator.writeStartObject();
                generator.writeFieldName("columns");
                writeColumnsMetadata(schema);
                generator.writeArrayFieldStart("data");
            }

            this.segmentOpen = true;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to start segment in JSON writer", ex);
        }
    }

    /**
     * Ends the current segment by closing the data array and writing segment metadata.
     * For DATA segments, writes row_count and limit_reached.
     * For MUTATION segments, writes row_count from the executor context.
     * Messages are written for both segment types if present in the context.
     */
    private void endCurrentSegment() {
        try {
            if (isMutationSegment) {
                // Mutation segment: write row_count from update_count
                int updateCount = (context != null && context.getUpdateCount() != null)
                        ? context.getUpdateCount().intValue()
                        : 0;

                generator.writeStartObject();
                generator.writeNumberField("row_count", updateCount);
                writeMessages();
                generator.writeEndObject();
                segmentRowCount = updateCount;
            } else {
                // DATA segment: close data array, write metadata
                generator.writeEndArray();  // close data array
                generator.writeNumberField("row_count", segmentRowCount);
                // Read at segment end, so it reflects the context state when the schema changed or
                // the writer closed, not when the segment began.
                generator.writeBooleanField("limit_reached", context != null && context.isLimitReached());
                writeMessages();
                generator.writeEndObject();  // close segment object
            }

            this.segmentOpen = false;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to end segment in JSON writer", ex);
        }
    }

    @Override
    public void close() throws IOException {
        // Already finished: the document is complete, so only the stream is released.
        if (completed) {
            outputStream.close();
            return;
        }

        try {
            // End current segment if one is open
            if (segmentOpen) {
                endCurrentSegment();
            }

            // Close the "results" array
            if (initialized) {
                // Must follow endCurrentSegment so the last segment object sits inside the
                // "results" array.
                generator.writeEndArray();

                // Write stats object if we have timing information
                if (startTime != null) {
                    long durationMs = Duration.between(startTime, Instant.now()).toMillis();
                    var executionStats =
                            new ExecutionStatsRepresentation(query, startTime, durationMs);
                    generator.writeObjectField("stats", executionStats);
                }

                // Close the main object "}"
                generator.writeEndObject();
                generator.flush();
            }

            // Marked only when every write succeeded; on failure the finally block still releases
            // the generator and stream.
            this.completed = true;
        } finally {
            // Close resources in finally block to ensure they're released even if writes fail
            try {
                // The generator is closed before the stream, so buffered output is flushed to it;
                // the nested finally closes the stream even if generator.close() throws.
                if (generator != null && !generator.isClosed()) {
                    generator.close();
                }
            } finally {
                outputStream.close();
            }
        }
    }

    private void writeMessages() throws IOException {
        // Null and empty lists are treated alike: the "messages" field is omitted rather than
        // written as an empty array.
        if (segmentMessages == null || segmentMessages.isEmpty()) {
            return;
        }

        generator.writeArrayFieldStart("messages");
        for (ExecutionMessage msg : segmentMessages) {
            generator.writeStartObject();
            generator.writeStringField("kind", msg.getKind());
            generator.writeStringField("message", msg.getMessage());
            generator.writeEndObject();
        }
        generator.writeEndArray();
    }

    /**
     * Writes column metadata as a JSON array.
     *
     * @param schema the record schema, may be null
     */
    private void writeColumnsMetadata(@Nullable RecordSchema schema) throws IOException {
        generator.writeStartArray();

        // A null schema yields an empty "columns" array instead of failing.
        if (schema != null) {
            for (RecordSchemaColumn column : schema.columns()) {
                generator.writeStartObject();
                generator.writeStringField("name", column.columnName());
                // Source data type, if available
                writeSourceType(column);
                // Canonical value type
                writeCanonicalType(column.valueType());
                generator.writeEndObject();
            }
        }

        generator.writeEndArray();
    }


    private void writeSourceType(RecordSchemaColumn column) throws IOException {
        var sourceType = column.sourceDataType();
        // Without a source type, "type" falls back to the canonical type name and "original_type"
        // is omitted.
        if (sourceType == null) {
            generator.writeStringField(
                    "type", column.valueType().type().name()
            );
            return;
        }

        generator.writeStringField("type", sourceType.name());
        generator.writeObjectFieldStart("original_type");
        generator.writeStringField("name", sourceType.name());
        // Precision and scale are omitted when absent here, whereas writeCanonicalType writes
        // explicit nulls.
        if (sourceType.precision() != null) {
            generator.writeNumberField("precision", sourceType.precision().longValue());
        }
        if (sourceType.scale() != null) {
            generator.writeNumberField("scale", sourceType.scale().intValue());
        }

        generator.writeEndObject();
    }

    private void writeCanonicalType(RecordValueType valueType) throws IOException {
        generator.writeObjectFieldStart("canonical_type");
        generator.writeStringField("type", valueType.type().name());

        writeNullableNumberField("precision", valueType.precision());
        writeNullableNumberField("scale", valueType.scale());

        generator.writeEndObject();
    }

    /**
     * Always writes the field, as JSON null when absent, so consumers see a stable set of keys;
     * values are narrowed to long.
     */
    private void writeNullableNumberField(String fieldName, @Nullable Number value) throws IOException {
        if (value != null) {
            generator.writeNumberField(fieldName, value.longValue());
        } else {
            generator.writeNullField(fieldName);
        }
    }
}
