/*
 * Streams query results to an output stream as a chain of separate Arrow IPC streams, each tagged
 * in its schema metadata with a blockType. The first write lazily emits a stats block with the
 * query text and start time. Each run of record batches that share a schema id forms a segment. A
 * segment holds a pre-execution block with the result kind and messages, then either a result-set
 * stream filled in batches of up to 1000 rows or, for mutations, a single update-count block, and
 * finally a post-execution block with issues, elapsed time and row count. write switches segments,
 * and close ends the last open one and releases the allocator, channel and stream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import static com.quabevel.pro.scriptexecutor.infrastructure.writer.ArrowIpcSupport.createValueTransformers;
import static com.quabevel.pro.scriptexecutor.infrastructure.writer.ArrowIpcSupport.writeBatch;
import static com.quabevel.pro.scriptexecutor.infrastructure.writer.ArrowIpcSupport.writeHeader;
import static org.apache.arrow.vector.types.pojo.Field.nullable;

import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.ArrowIssueCollector;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.AbstractArrowValueTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.BigIntVector;
import org.apache.arrow.vector.IntVector;
import org.apache.arrow.vector.VarCharVector;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.complex.ListVector;
import org.apache.arrow.vector.ipc.ArrowStreamWriter;
import org.apache.arrow.vector.ipc.WriteChannel;
import org.apache.arrow.vector.ipc.message.IpcOption;
import org.apache.arrow.vector.types.pojo.ArrowType;
import org.apache.arrow.vector.types.pojo.Field;
import org.apache.arrow.vector.types.pojo.FieldType;
import org.apache.arrow.vector.types.pojo.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArrowRecordWriter implements RecordWriter {
    private static final Logger log = LoggerFactory.getLogger(ArrowRecordWriter.class);

    /**
     * Bit width of the signed 64-bit duration and rowsCount fields.
     */
    private static final int LONG_BIT_WIDTH = 64;
    /**
     * Rows per flushed result-set batch; after each flush the same vectors are refilled from
     * position 0.
     */
    private static final int DATA_RECORD_BATCH_SIZE = 1000;
    /**
     * Schema metadata key that tags each IPC stream with its block role, so a reader can tell the
     * blocks apart.
     */
    private static final String META_DATA_BLOCK_TYPE = "blockType";
    /**
     * One row holding the lower-cased result kind and a nullable list of kind/message structs.
     */
    private static final Schema PRE_EXECUTION_STATS_SCHEMA = new Schema(
            List.of(nullable("kind", ArrowType.Utf8.INSTANCE),
                    new Field(
                            "log",
                            FieldType.nullable(ArrowType.List.INSTANCE),
                            List.of(
                                    new Field(
                                            "entry",
                                            FieldType.notNullable(new ArrowType.Struct()),
                                            List.of(
                                                    nullable("kind", new ArrowType.Utf8()),
                                                    nullable("message", new ArrowType.Utf8())
                                            )
                                    )
                            )
                    )
            ),
            Map.of(META_DATA_BLOCK_TYPE, "preExecutionResultSetStats")
    );

    private static final Schema BLOCK_STATS_SCHEMA = new Schema(
            List.of(nullable("originalScript", new ArrowType.Utf8()), nullable("startedAt", new ArrowType.Utf8())),
            Map.of(META_DATA_BLOCK_TYPE, "stats")
    );

    private static final Schema POST_EXECUTION_RESULT_SET_STATS_SCHEMA = new Schema(
            List.of(nullable("issues", new ArrowType.Utf8()),
                    nullable("duration", new ArrowType.Int(LONG_BIT_WIDTH, true)),
                    nullable("rowsCount", new ArrowType.Int(LONG_BIT_WIDTH, true))),
            Map.of(META_DATA_BLOCK_TYPE, "resultSetStats")
    );

    /**
     * A 32-bit signed count, matching the int passed to writeMutationResult.
     */
    private static final Schema UPDATED_COUNT_RESULT_SCHEMA = new Schema(
            List.of(nullable("count", new ArrowType.Int(Integer.SIZE, true))),
            Map.of(META_DATA_BLOCK_TYPE, "updatedCountResult")
    );

    /**
     * Created per writer and closed in close, after every vector root built from it has been
     * closed.
     */
    private final RootAllocator allocator;
    private final OutputStream outputStream;
    private final String query;

    @Nullable
    private final ExecutorContext context;

    /**
     * Null until initialize runs, so close checks it before closing.
     */
    private WriteChannel writeChannel;
    /**
     * Set once the block stats stream is written; write triggers initialization lazily through
     * startNewSegment.
     */
    private boolean initialized;
    /**
     * True from startNewSegment until endCurrentSegment finishes, telling close whether a segment
     * still needs its closing blocks.
     */
    private boolean segmentOpen;
    /**
     * Set only after close has ended any open segment; a later close then just closes the output
     * stream.
     */
    private boolean completed;
    /**
     * Set once in initialize, so each post-execution duration is measured from writer start and
     * includes all earlier segments.
     */
    private Instant startTime;

    // Segment state
    private String currentSchemaId;
    private VectorSchemaRoot currentRoot;
    private List<AbstractArrowValueTransformer> valueTransformers;
    private List<ResultSetColumn> currentColumns;
    /**
     * True when the context reports a mutation; such segments have no root, transformers or
     * columns.
     */
    private boolean isMutationSegment;
    /**
     * Next row index in currentRoot, from 0 up to DATA_RECORD_BATCH_SIZE. It carries over between
     * write calls, so several small record batches fill one Arrow batch.
     */
    private int batchPosition;
    /**
     * Rows in the current segment across all flushes; for mutations it is replaced by the update
     * count before the post-execution block.
     */
    private long segmentRowCount;

    public ArrowRecordWriter(
            OutputStream outputStream,
            String query,
            @Nullable ExecutorContext context
    ) {
        this.allocator = new RootAllocator();
        this.outputStream = outputStream;
        this.query = query;
        this.context = context;
        this.initialized = false;
        this.segmentOpen = false;
        this.completed = false;
        this.batchPosition = 0;
        this.segmentRowCount = 0;
    }

    /**
     * startTime and the channel are set before writeBlockStats, which reads both, so the stats
     * block precedes every segment on the stream.
     */
    private void initialize() {
        try {
            if (initialized) {
                log.warn("ArrowRecordWriter already initialized");
                return;
            }

            startTime = Instant.now();
            writeChannel = new WriteChannel(Channels.newChannel(outputStream));
            writeBlockStats();

            initialized = true;
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to initialize Arrow writer", e);
        }
    }

    /**
     * Writes the pre-execution block before anything else of the segment, resets the row counters,
     * and picks the segment kind from the context's result kind at the moment the segment opens.
     */
    private void startNewSegment(RecordSchema schema) {
        try {
            if (!initialized) {
                initialize();
            }

            writePreExecutionStats(context);

            batchPosition = 0;
            segmentRowCount = 0;

            var resultKind = context != null ? context.getResultKind() : null;
            // A null context or result kind makes this a data segment.
            isMutationSegment = (resultKind == ExecutionResultKind.MUTATION);

            if (isMutationSegment) {
                currentColumns = null;
                valueTransformers = null;
                currentRoot = null;
            } else {
                // Column descriptors may be null; schema metadata and issue collection then
                // proceed without them.
                currentColumns = context != null ? context.getColumns() : null;

                // Create value transformers and setup vector for current schema
                valueTransformers = createValueTransformers(schema);
                var arrowSchema = createArrowSchema(schema, valueTransformers, currentColumns);
                currentRoot = VectorSchemaRoot.create(arrowSchema, allocator);
                // The row count stays at the full batch size while rows are filled, so each full
                // flush sends all 1000 rows; only the final partial batch in endCurrentSegment
                // lowers it.
                currentRoot.setRowCount(DATA_RECORD_BATCH_SIZE);

                // Initialize transformers with vectors
                for (int i = 0; i < valueTransformers.size(); i++) {
                    // Transformer i writes into vector i, which holds because createArrowSchema
                    // builds field i from transformer i.
                    valueTransformers.get(i).setArrowVector(currentRoot.getVector(i));
                }

                // Write header
                writeHeader(writeChannel, currentRoot.getSchema());
            }

            // A mutation segment is marked open too, so close still writes its update-count and
            // post-execution blocks.
            segmentOpen = true;
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to start segment in Arrow writer", e);
        }
    }

    /**
     * A batch whose schema id differs from the current one ends the previous segment and opens a
     * new one. For example, 2500 rows under one schema flush at rows 1000 and 2000, leaving
     * batchPosition at 500 for endCurrentSegment to send.
     */
    @Override
    public void write(RecordBatch recordBatch) {
        var schema = recordBatch.getSchema();
        var schemaId = schema.id();

        // Check if schema changed
        if (!schemaId.equals(currentSchemaId)) {
            // On the first call currentSchemaId is null, so there is no segment to end.
            if (currentSchemaId != null) {
                endCurrentSegment();
            }

            startNewSegment(schema);
            currentSchemaId = schemaId;
        }

        // Skip empty batches
        if (recordBatch.getRecordCount() == 0) {
            // The segment is already open here, so an empty batch with a new schema still emits
            // the pre-execution block and, for data segments, the header.
            return;
        }

        // Write records
        if (isMutationSegment) {
            // Reached only by a non-empty batch in a mutation segment.
            throw new IllegalStateException("Cannot write data to mutation segment. Mutation segments only contain update counts.");
        }

        try {
            var records = recordBatch.getRecords();
            var recordCount = recordBatch.getRecordCount();

            for (int i = 0; i < recordCount; i++) {
                var values = records[i].values();

                for (int colIndex = 0; colIndex < valueTransformers.size(); colIndex++) {
                    // Each record must hold at least one value per transformer, or the array
                    // access throws.
                    valueTransformers.get(colIndex).setValue(batchPosition, values[colIndex]);
                }

                batchPosition++;
                segmentRowCount++;

                // Write batch if full
                if (batchPosition == DATA_RECORD_BATCH_SIZE) {
                    // Positions 0 to 999 are serialized, and later rows overwrite those same
                    // positions.
                    writeBatch(writeChannel, currentRoot);
                    batchPosition = 0;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to write record batch", e);
        }
    }

    /**
     * Writes the segment's closing data, then the post-execution block, then frees the segment's
     * root and references.
     */
    private void endCurrentSegment() {
        try {
            if (isMutationSegment) {
                // Write mutation result
                var updateCount = context != null && context.getUpdateCount() != null
                        ? context.getUpdateCount().intValue()
                        : 0;
                // A missing context or update count is reported as 0; the count is narrowed with
                // intValue to fit the 32-bit count field.
                writeMutationResult(updateCount);
                // The post-execution rowsCount then reports the update count instead of written
                // rows.
                segmentRowCount = updateCount;
            } else {
                // Write final partial batch if exists
                if (batchPosition > 0) {
                    // For example, 2500 rows leave batchPosition at 500, so only positions 0 to
                    // 499 are sent.
                    currentRoot.setRowCount(batchPosition);
                    writeBatch(writeChannel, currentRoot);
                }

                // Write end of stream marker
                ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
            }

            // Write post execution stats
            writePostExecutionStats();

            // Clean up segment resources
            if (currentRoot != null) {
                currentRoot.close();
                currentRoot = null;
            }

            // Cleared only after writePostExecutionStats, which hands both to the issue collector.
            valueTransformers = null;
            currentColumns = null;

            segmentOpen = false;
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to end segment in Arrow writer", e);
        }
    }

    /**
     * Otherwise an open segment is ended, then the root, allocator, channel and stream are closed
     * in nested finally blocks, so each step runs even when an earlier one throws. The root goes
     * before the allocator that owns its buffers.
     */
    @Override
    public void close() throws IOException {
        if (completed) {
            outputStream.close();
            return;
        }

        try {
            if (segmentOpen) {
                endCurrentSegment();
            }

            // If ending the segment throws, completed stays false, but the resources below are
            // still released.
            completed = true;
        } finally {
            try {
                // Clean up final resources
                if (currentRoot != null) {
                    // Normally already null; it stays set when a segment did not end cleanly.
                    currentRoot.close();
                }
            } finally {
                try {
                    allocator.close();
                } finally {
                    try {
                        if (writeChannel != null) {
                            writeChannel.close();
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            }
        }
    }

    /**
     * Emits a complete single-row stream: a schema header, one batch holding the count and an end
     * marker. The temporary root is closed on exit.
     */
    private void writeMutationResult(int updateCount) throws IOException {
        try (var root = VectorSchemaRoot.create(UPDATED_COUNT_RESULT_SCHEMA, allocator)) {
            root.setRowCount(1);
            var countVector = (IntVector) root.getVector("count");
            countVector.setSafe(0, updateCount);

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);

            ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
        }
    }

    /**
     * The start time is written in ISO-8601 form through Instant.toString. It needs startTime and
     * writeChannel, which only initialize sets before calling it.
     */
    private void writeBlockStats() throws IOException {
        try (var root = VectorSchemaRoot.create(BLOCK_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);
            var originalScriptVector = (VarCharVector) root.getVector("originalScript");
            originalScriptVector.setSafe(0, query.getBytes(StandardCharsets.UTF_8));

            var startedAtVector = (VarCharVector) root.getVector("startedAt");
            startedAtVector.setSafe(0, startTime.toString().getBytes(StandardCharsets.UTF_8));

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);

            ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
        }
    }

    /**
     * The kind defaults to PROJECTION when the context or its kind is missing. It is lower-cased
     * with Locale.ENGLISH, for example MUTATION becomes mutation, whatever the default locale is.
     */
    private void writePreExecutionStats(@Nullable ExecutorContext context) throws IOException {
        var resultKind = context != null && context.getResultKind() != null
                ? context.getResultKind()
                : ExecutionResultKind.PROJECTION;

        var messages = context != null ? context.getMessages() : null;

        try (var root = VectorSchemaRoot.create(PRE_EXECUTION_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);
            var kindVector = (VarCharVector) root.getVector("kind");
            kindVector.setSafe(0, resultKind.name().toLowerCase(Locale.ENGLISH).getBytes(StandardCharsets.UTF_8));

            var logVector = (ListVector) root.getVector("log");

            // All messages go into one list at row 0, one struct per message; with no messages the
            // list cell is null rather than an empty list.
            if (messages != null && !messages.isEmpty()) {
                var logWriter = logVector.getWriter();
                logWriter.setValueCount(messages.size());
                logWriter.allocate();
                logWriter.startList();

                for (var message : messages) {
                    var logEntry = logWriter.struct();
                    logEntry.start();
                    logEntry.varChar("kind").writeVarChar(message.getKind());
                    logEntry.varChar("message").writeVarChar(message.getMessage());
                    logEntry.end();
                }

                logWriter.endList();
            } else {
                logVector.setNull(0);
            }

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);

            ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
        }
    }

    /**
     * Issues are collected and serialized to JSON with Jackson only for data segments that have
     * columns and transformers. In any other case, or when nothing is collected, the field is
     * null.
     */
    private void writePostExecutionStats() throws IOException {
        try (var root = VectorSchemaRoot.create(POST_EXECUTION_RESULT_SET_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);

            var issuesField = (VarCharVector) root.getVector("issues");

            if (isMutationSegment || currentColumns == null || currentColumns.isEmpty() || valueTransformers == null) {
                issuesField.setNull(0);
            } else {
                var issues = ArrowIssueCollector.collectIssues(valueTransformers, currentColumns);

                if (issues.isEmpty()) {
                    issuesField.setNull(0);
                } else {
                    var bytes = new ObjectMapper().writer()
                            .writeValueAsBytes(issues);
                    issuesField.setSafe(0, bytes);
                }
            }

            ((BigIntVector) root.getVector("duration")).setSafe(0, Duration.between(startTime, Instant.now()).toMillis());
            ((BigIntVector) root.getVector("rowsCount")).setSafe(0, segmentRowCount);

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);

            ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
        }
    }

    /**
     * Builds one nullable field per column in schema order, typed by transformer i, with no
     * dictionary or children and with per-column metadata. The schema itself is tagged as a
     * resultSet block.
     */
    private static Schema createArrowSchema(
            RecordSchema schema,
            List<AbstractArrowValueTransformer> transformers,
            @Nullable List<ResultSetColumn> columns
    ) {
        var columnNames = schema.columnNames();
        var valueTypes = schema.valueTypes();

        // Indexes run over the column names, so valueTypes and transformers need at least that
        // many entries; a short or null columns list leaves later fields without a descriptor.
        var arrowFields = IntStream.range(0, columnNames.size())
                .mapToObj(i -> {
                    var columnName = columnNames.get(i);
                    var valueType = valueTypes.get(i);
                    var transformer = transformers.get(i);
                    var column = (columns != null && i < columns.size()) ? columns.get(i) : null;

                    return new Field(
                            columnName,
                            new FieldType(
                                    true,
                                    transformer.getArrowType(),
                                    null,
                                    buildColumnMetadata(valueType, transformer, column)
                            ),
                            List.of()
                    );
                })
                .toList();

        return new Schema(arrowFields, Map.of(META_DATA_BLOCK_TYPE, "resultSet"));
    }

    /**
     * For example, a DECIMAL value type with precision 10 and scale 2 yields canonicalType
     * DECIMAL, originalPrecision 10 and originalScale 2, plus type and originalType when the
     * column descriptor supplies them.
     */
    private static Map<String, String> buildColumnMetadata(
            RecordValueType valueType,
            AbstractArrowValueTransformer transformer,
            @Nullable ResultSetColumn column
    ) {
        var metadata = new HashMap<String, String>();

        if (column != null) {
            if (column.type() != null) {
                metadata.put("type", column.type());
            }

            if (column.originalType() != null) {
                metadata.put("originalType", column.originalType().getName());
            }
        }

        metadata.put("canonicalType", valueType.type().name());

        if (valueType.precision() != null) {
            metadata.put("originalPrecision", String.valueOf(valueType.precision()));
        }

        if (valueType.scale() != null) {
            metadata.put("originalScale", String.valueOf(valueType.scale()));
        }

        // Transformer extras are added last, so on a key clash they replace the entries above.
        metadata.putAll(transformer.getExtraColumnMetadata());

        return metadata;
    }
}
