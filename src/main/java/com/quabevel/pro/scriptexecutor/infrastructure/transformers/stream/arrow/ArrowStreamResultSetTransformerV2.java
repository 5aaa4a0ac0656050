/*
 * Serializes the results of a list of SQL statements as a sequence of self-contained Arrow IPC
 * streams written back to back onto one output stream. Each block writes a schema message, one or
 * more record batches and its own end-of-stream marker, and carries a "blockType" schema metadata
 * entry naming its kind. transform first writes one script stats block. Then, for each statement
 * the data provider yields, it writes a pre-execution block, then either a result-set block or an
 * update-count block, then a post-execution stats block. All blocks share the allocator and
 * channel opened for that call, and the returned value is the sum of result rows and update
 * counts.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.ArrowIssueCollector;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.AbstractArrowValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.BoolValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.DecimalValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.FloatValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.IntPrecision;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.IntValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.StringValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.TimestampValueTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;

import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.BigIntVector;
import org.apache.arrow.vector.IntVector;
import org.apache.arrow.vector.VarCharVector;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.VectorUnloader;
import org.apache.arrow.vector.complex.ListVector;
import org.apache.arrow.vector.complex.impl.UnionListWriter;
import org.apache.arrow.vector.complex.writer.BaseWriter;
import org.apache.arrow.vector.ipc.ArrowStreamWriter;
import org.apache.arrow.vector.ipc.WriteChannel;
import org.apache.arrow.vector.ipc.message.ArrowRecordBatch;
import org.apache.arrow.vector.ipc.message.IpcOption;
import org.apache.arrow.vector.ipc.message.MessageSerializer;
import org.apache.arrow.vector.types.FloatingPointPrecision;
import org.apache.arrow.vector.types.pojo.ArrowType;
import org.apache.arrow.vector.types.pojo.Field;
import org.apache.arrow.vector.types.pojo.FieldType;
import org.apache.arrow.vector.types.pojo.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Arrow Block types :
 * stats - one block per script with the original script and its start time
 * preExecutionResultSetStats - individual block for each statement
 * resultSet / updatedCountResult - individual block for each statement, a resultset including multiple batches
 * resultSetStats - information retrieved after each statement is executed */
public class ArrowStreamResultSetTransformerV2 implements ResultTransformer<Long> {
    private static final Logger log = LoggerFactory.getLogger(ArrowStreamResultSetTransformerV2.class);

    /**
     * Bit width for the signed 64-bit duration and rowsCount columns, which are read back as
     * BigIntVector.
     */
    private static final int LONG_BIT_WIDTH = 64;
    /**
     * Rows per record batch in a result-set block; the vectors are filled up to this many rows and
     * flushed when full.
     */
    private static final int DATA_RECORD_BATCH_SIZE = 1000;

    /**
     * Schema metadata key; its value tells a reader which kind of block the following stream
     * holds.
     */
    private static final String META_DATA_BLOCK_TYPE = "blockType";

    /**
     * One row per statement: kind is "projection" or "mutation", and log is a nullable list of
     * structs with each message's kind and text.
     */
    private static final Schema PRE_EXECUTION_STATS_SCHEMA = new Schema(
            List.of(
                    Field.nullable("kind", ArrowType.Utf8.INSTANCE),
                    new Field(
                            "log",
                            FieldType.nullable(ArrowType.List.INSTANCE),
                            List.of(
                                    new Field(
                                            "entry",
                                            FieldType.notNullable(new ArrowType.Struct()),
                                            List.of(
                                                    Field.nullable("kind", new ArrowType.Utf8()),
                                                    Field.nullable("message", new ArrowType.Utf8()))))
                    )
            ),
            Map.of(META_DATA_BLOCK_TYPE, "preExecutionResultSetStats"));

    /**
     * Single-row block with the script text and the transformer's start time as ISO-8601 text.
     */
    private static final Schema BLOCK_STATS_SCHEMA = new Schema(
            List.of(
                    Field.nullable("originalScript", new ArrowType.Utf8()),
                    Field.nullable("startedAt", new ArrowType.Utf8())),
            Map.of(META_DATA_BLOCK_TYPE, "stats"));

    /**
     * Single-row block written after each statement: issues as a JSON string or null, duration in
     * milliseconds, and a row or update count.
     */
    private static final Schema POST_EXECUTION_RESULT_SET_STATS_SCHEMA = new Schema(
            List.of(
                    Field.nullable("issues", new ArrowType.Utf8()),
                    Field.nullable("duration", new ArrowType.Int(LONG_BIT_WIDTH, true)),
                    Field.nullable("rowsCount", new ArrowType.Int(LONG_BIT_WIDTH, true))),
            Map.of(META_DATA_BLOCK_TYPE, "resultSetStats"));

    /**
     * Single-row block holding a statement's 32-bit update count.
     */
    private static final Schema UPDATED_COUNT_RESULT_SCHEMA = new Schema(
            List.of(
                    Field.nullable("count", new ArrowType.Int(Integer.SIZE, true))),
            Map.of(META_DATA_BLOCK_TYPE, "updatedCountResult"));

    @Nonnull
    private final DataProvider dataProvider;
    @Nonnull
    private final AbortedSource session;
    @Nonnull
    private final String originalScript;
    @Nonnull
    private final OutputStream outputStream;
    /**
     * Captured once in the constructor and used as the start of every statement's duration, so
     * durations are measured from creation. For example, the second statement's duration also
     * includes the time spent on the first.
     */
    @Nonnull
    private final Instant startedAt;
    // todo replace with just rows limit?
    @Nonnull
    private final ExecutionOptions options;

    public ArrowStreamResultSetTransformerV2(
            @Nonnull DataProvider dataProvider,
            @Nonnull AbortedSource session,
            @Nonnull String originalScript,
            @Nonnull OutputStream outputStream,
            @Nonnull ExecutionOptions options) {
        this.dataProvider = dataProvider;
        this.session = session;
        this.originalScript = originalScript;
        this.outputStream = outputStream;
        this.options = options;
        this.startedAt = Instant.now();
    }

    /**
     * Yields a transformer only when the options ask for Arrow and the platform supplier returns
     * true; the supplier is evaluated only when useArrow is set, because of the short-circuit &&.
     */
    public static Optional<ResultTransformer<Long>> create(
            @Nonnull DataProvider dataProvider,
            @Nonnull AbortedSource session,
            @Nonnull String originalScript,
            @Nonnull OutputStream outputStream,
            @Nonnull ExecutionOptions options,
            @Nonnull Supplier<Boolean> isArrowSupportedByPlatform) {

        if (options.isUseArrow() && isArrowSupportedByPlatform.get()) {
            return Optional.of(
                    new ArrowStreamResultSetTransformerV2(
                            dataProvider,
                            session,
                            originalScript,
                            outputStream,
                            options));
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Long transform(List<String> queries) {
        // One allocator and one channel over outputStream serve every block of this call and are
        // closed when it returns or fails.
        try (RootAllocator allocator = new RootAllocator();
                final WriteChannel writeChannel = new WriteChannel(Channels.newChannel(outputStream))) {
            // The stats block goes first, so a reader sees the script and start time before any
            // statement blocks.
            writeBlockStats(allocator, writeChannel);

            return writeResultSet(queries, allocator, writeChannel);
        } catch (Exception e) {
            throw ExecutionException.buildFromThrowable(e);
        }
    }

    private void writeBlockStats(RootAllocator allocator, WriteChannel writeChannel) throws IOException {
        // Vectors created here start unallocated; setSafe below allocates and grows them as
        // needed.
        try (VectorSchemaRoot root = VectorSchemaRoot.create(BLOCK_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);

            final VarCharVector originalScriptVector = (VarCharVector) root.getVector("originalScript");
            originalScriptVector.setSafe(0, originalScript.getBytes(StandardCharsets.UTF_8));

            final VarCharVector startedAtVector = (VarCharVector) root.getVector("startedAt");
            startedAtVector.setSafe(0, startedAt.toString().getBytes(StandardCharsets.UTF_8));

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);
            // Ending each block with its own end-of-stream marker lets a reader consume the output
            // as consecutive independent Arrow streams.
            ArrowStreamWriter.writeEndOfStream(
                    writeChannel,
                    IpcOption.DEFAULT);
        }
    }

    private Long writeResultSet(
            List<String> queries,
            RootAllocator allocator,
            WriteChannel writeChannel) {
        int rowLimit = options.getRowLimit();

        // The lambda below cannot assign a local variable, so the running total is kept in an
        // AtomicLong.
        final AtomicLong totalRows = new AtomicLong();
        try (SqlResultIterator resultIterator = dataProvider.getResults(
                queries,
                new QueryExecutionOptions(
                        rowLimit,
                        options.isValuesAsString(),
                        true,
                        false,
                        null,
                        null),
                session)
        ) {
            try {
                // For every statement the order is fixed: pre-execution stats, then the data or
                // update block, then post-execution stats inside that block's writer.
                resultIterator.forEachRemaining(sqlResult -> {
                    writePreExecutionResultSetStats(
                            allocator,
                            writeChannel,
                            sqlResult);

                    // A result with rows yields a result-set block, and anything else an
                    // update-count block. For example, a SELECT returning 2500 rows followed by an
                    // UPDATE of 3 rows gives a total of 2503.
                    final Long rowsCount = sqlResult.getResultRowIterator()
                            .map(rs -> writeResultSetBlock(allocator, writeChannel, rs))
                            .orElseGet(() -> writeRowsUpdatedBlock(allocator, writeChannel, sqlResult));

                    totalRows.addAndGet(rowsCount);
                });
            } catch (RuntimeException e) {
                // The exceptions thrown by the block writers are unchecked, so any write failure
                // also lands here, cancels the remaining statements and is rethrown wrapped.
                resultIterator.cancel();
                throw ExecutionException.buildFromThrowable(e);
            }
        }

        return totalRows.get();
    }

    private void writePostExecutionResultSetStats(
            RootAllocator allocator,
            WriteChannel writeChannel,
            Duration executionDuration,
            long rowsCount,
            List<AbstractArrowValueTransformer> valueTransformers,
            List<ResultSetColumn> columns) throws IOException {
        // One row per statement, written after its data block.
        try (VectorSchemaRoot root = VectorSchemaRoot.create(POST_EXECUTION_RESULT_SET_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);

            final BigIntVector durationField = (BigIntVector) root.getVector("duration");
            // Measured from startedAt, not from the statement's start (see the startedAt field).
            durationField.setSafe(0, executionDuration.toMillis());

            final BigIntVector rowsCountField = (BigIntVector) root.getVector("rowsCount");
            rowsCountField.setSafe(0, rowsCount);

            final VarCharVector issuesField = (VarCharVector) root.getVector("issues");
            final List<Object> issues = ArrowIssueCollector.collectIssues(valueTransformers, columns);
            // No issues is encoded as null rather than as an empty JSON array.
            if (issues.isEmpty()) {
                issuesField.setNull(0);
            } else {
                // The collected issues are serialized as a JSON byte array with Jackson's default
                // settings.
                final byte[] bytes = new ObjectMapper()
                        .writer()
                        .writeValueAsBytes(issues);

                issuesField.setSafe(0, bytes);
            }

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);
            ArrowStreamWriter.writeEndOfStream(
                    writeChannel,
                    IpcOption.DEFAULT);
        }
    }

    private long writeRowsUpdatedBlock(
            RootAllocator allocator,
            WriteChannel writeChannel,
            SqlResult sqlResult) {
        // Update blocks report the statement's update count as both their payload and their
        // rowsCount.
        final int updateCount = sqlResult.getUpdateCount();
        try {
            try (VectorSchemaRoot root = VectorSchemaRoot.create(UPDATED_COUNT_RESULT_SCHEMA, allocator)) {
                final IntVector vector = ((IntVector) root.getVector("count"));
                // setSafe grows the freshly created vector to fit index 0; the row count is set
                // afterwards, before unloading.
                vector.setSafe(0, updateCount);

                root.setRowCount(1);

                writeHeader(writeChannel, root.getSchema());
                writeBatch(writeChannel, root);
                ArrowStreamWriter.writeEndOfStream(
                        writeChannel,
                        IpcOption.DEFAULT);
            }
            // Empty transformer and column lists mean no issues are collected, so the issues cell
            // is null.
            writePostExecutionResultSetStats(
                    allocator,
                    writeChannel,
                    Duration.between(startedAt, Instant.now()),
                    updateCount,
                    List.of(),
                    List.of());
        } catch (Exception e) {
            throw ExecutionException.buildFromThrowable(e);
        }

        return updateCount;
    }

    private long writeResultSetBlock(
            RootAllocator allocator,
            WriteChannel writeChannel,
            ResultSetRowIterator rs) {
        long rows = 0;

        try {
            // One transformer per column, in column order; index i here matches schema field i,
            // vector i and values[i] of every row.
            final List<AbstractArrowValueTransformer> valueTransformers = getValueTransformers(rs.getColumns());
            final Schema schema = resultSetSchema(rs, valueTransformers);
            try (VectorSchemaRoot root = VectorSchemaRoot.create(schema, allocator)) {

                // todo maybe set to allocator, need to check
                writeHeader(writeChannel, root.getSchema());

                final List<Field> fields = schema.getFields();
                // Each transformer is bound to the vector at the same position, and setValue later
                // writes into that vector.
                for (int i = 0; i < fields.size(); i++) {
                    valueTransformers.get(i).setArrowVector(root.getVector(i));
                }

                int uncommited = 0;
                // The row count is fixed at the full batch size up front, so every full batch is
                // unloaded with all 1000 rows; only the final partial batch lowers it.
                root.setRowCount(DATA_RECORD_BATCH_SIZE);
                for (int i = 0; rs.hasNext(); i++) {
                    uncommited++;
                    // todo maybe reuse rows
                    final Row row = rs.next();
                    final Object[] values = row.getValues();
                    // Rows wrap into the reused vectors. For example, the 2500th row (i=2499)
                    // lands at position 499 of the third batch.
                    final int batchPosition = i % DATA_RECORD_BATCH_SIZE;
                    for (int j = 0; j < valueTransformers.size(); j++) {
                        valueTransformers.get(j).setValue(batchPosition, values[j]);
                    }

                    // After a full batch is serialized the counter resets, and the next rows
                    // overwrite positions from 0 in the same vectors.
                    boolean isBatchFull = uncommited == DATA_RECORD_BATCH_SIZE;
                    if (isBatchFull) {
                        writeBatch(writeChannel, root);
                        uncommited = 0;
                    }
                    rows++;
                }

                // The remainder is flushed with a reduced row count. For example, 2500 rows give
                // two full batches and then one batch of 500, and exactly 2000 rows give no extra
                // batch. An empty result writes only the schema and the end marker.
                if (uncommited > 0) {
                    root.setRowCount(uncommited);
                    writeBatch(writeChannel, root);
                }
                ArrowStreamWriter.writeEndOfStream(
                        writeChannel,
                        IpcOption.DEFAULT);
            }

            // Post-execution stats follow the data block's end marker and use the same
            // transformers, so issues they recorded while converting values are reported.
            writePostExecutionResultSetStats(
                    allocator,
                    writeChannel,
                    Duration.between(startedAt, Instant.now()),
                    rows,
                    valueTransformers,
                    rs.getColumns());

            return rows;
        } catch (Exception e) {
            throw ExecutionException.buildFromThrowable(e);
        }
    }

    /**
     * Chooses a value transformer from each column's canonical type, and any type without a case
     * here falls back to strings. A column without a canonical type aborts the whole mapping with
     * an exception.
     */
    private static List<AbstractArrowValueTransformer> getValueTransformers(List<ResultSetColumn> columns) {
        return columns.stream()
                .map(column -> {
                    final CanonicalDataType canonicalType = enforceCanonicalType(column.canonicalType());
                    final AbstractArrowValueTransformer transformer;
                    switch (canonicalType.type()) {
                        case BOOL:
                            transformer = new BoolValueTransformer();
                            break;
                        case INT8:
                            transformer = new IntValueTransformer(IntPrecision.SIGNED_BYTE);
                            break;
                        case UINT8:
                            transformer = new IntValueTransformer(IntPrecision.UNSIGNED_BYTE);
                            break;
                        case INT16:
                            transformer = new IntValueTransformer(IntPrecision.SIGNED_SMALLINT);
                            break;
                        case UINT16:
                            transformer = new IntValueTransformer(IntPrecision.UNSIGNED_SMALLINT);
                            break;
                        case INT32:
                            transformer = new IntValueTransformer(IntPrecision.SIGNED_INT);
                            break;
                        case UINT32:
                            transformer = new IntValueTransformer(IntPrecision.UNSIGNED_INT);
                            break;
                        case INT64:
                            transformer = new IntValueTransformer(IntPrecision.SIGNED_LONG);
                            break;
                        case UINT64:
                            transformer = new IntValueTransformer(IntPrecision.UNSIGNED_LONG);
                            break;
                        case FLOAT16:
                            transformer = new FloatValueTransformer(FloatingPointPrecision.HALF);
                            break;
                        case FLOAT32:
                            transformer = new FloatValueTransformer(FloatingPointPrecision.SINGLE);
                            break;
                        case FLOAT64:
                            transformer = new FloatValueTransformer(FloatingPointPrecision.DOUBLE);
                            break;
                        case DECIMAL:
                            // Decimal transformers receive the column's own precision and scale.
                            transformer = new DecimalValueTransformer(
                                    canonicalType.precision(),
                                    canonicalType.scale());
                            break;
                        case TIMESTAMP:
                            // Timestamps pass only the scale to the transformer.
                            transformer = new TimestampValueTransformer(canonicalType.scale());
                            break;
                        default:
                            transformer = new StringValueTransformer();
                            break;
                    }

                    return transformer;
                })
                .toList();
    }

    /**
     * Every column becomes a nullable, childless field named after the column, typed by its
     * transformer and carrying per-column metadata.
     */
    private Schema resultSetSchema(ResultSetRowIterator rs, List<AbstractArrowValueTransformer> transformers) {
        final List<ResultSetColumn> resultSetColumns = rs.getColumns();
        final List<Field> arrowFields = IntStream.range(0, resultSetColumns.size())
                .mapToObj(i -> {
                    final ResultSetColumn column = resultSetColumns.get(i);
                    return new Field(
                            column.name(),
                            new FieldType(
                                    true,
                                    transformers.get(i).getArrowType(),
                                    null,
                                    buildColumnMetadata(column, transformers.get(i))),
                            List.of());
                })
                .toList();

        return new Schema(arrowFields, Map.of(META_DATA_BLOCK_TYPE, "resultSet"));
    }

    private static void writePreExecutionResultSetStats(
            RootAllocator allocator,
            WriteChannel writeChannel,
            SqlResult result) {
        // The messages are copied before being written into the log list.
        final ArrayList<SqlMessage> messages = new ArrayList<>(result.getMessages());
        // The kind is decided the same way writeResultSet chooses between a result-set block and
        // an update block.
        final String kind = result.getResultRowIterator().isPresent() ? "projection" : "mutation";
        try (VectorSchemaRoot root = VectorSchemaRoot.create(PRE_EXECUTION_STATS_SCHEMA, allocator)) {
            root.setRowCount(1);

            final VarCharVector kindVector = (VarCharVector) root.getVector("kind");
            kindVector.setSafe(0, kind.getBytes(StandardCharsets.UTF_8));

            final ListVector logVector = (ListVector) root.getVector("log");
            // A statement without messages gets a null log cell rather than an empty list.
            if (messages.isEmpty()) {
                logVector.setNull(0);
            } else {
                // Writes a single list at row 0: size and allocate, open the list, add one struct
                // per message with its kind name and text, then close the list.
                final UnionListWriter logWriter = logVector.getWriter();
                logWriter.setValueCount(messages.size());
                logWriter.allocate();
                logWriter.startList();
                for (SqlMessage message : messages) {
                    final BaseWriter.StructWriter logEntry = logWriter.struct();
                    logEntry.start();
                    logEntry.varChar("kind").writeVarChar(message.getKind().name());
                    logEntry.varChar("message").writeVarChar(message.getMessage());
                    logEntry.end();
                }
                logWriter.endList();
            }

            writeHeader(writeChannel, root.getSchema());
            writeBatch(writeChannel, root);
            ArrowStreamWriter.writeEndOfStream(
                    writeChannel,
                    IpcOption.DEFAULT);
        } catch (Exception e) {
            throw ExecutionException.buildFromThrowable(e);
        }
    }

    /**
     * Emits the schema message that opens a block.
     */
    private static void writeHeader(WriteChannel writeChannel, Schema schema) throws IOException {
        MessageSerializer.serialize(writeChannel, schema, IpcOption.DEFAULT);
    }

    /**
     * Unloads the root's current vectors and row count into a record batch and serializes it;
     * closing the batch releases its buffer references afterwards.
     */
    private static void writeBatch(WriteChannel writeChannel, VectorSchemaRoot schemaRoot) throws IOException {
        final VectorUnloader vectorUnloader = new VectorUnloader(schemaRoot);
        try (final ArrowRecordBatch batch = vectorUnloader.getRecordBatch()) {
            MessageSerializer.serialize(writeChannel, batch, IpcOption.DEFAULT);
        }
    }

    /**
     * Metadata describes the source column (type, original type name, canonical type, and
     * precision and scale when present), followed by the transformer's own entries.
     */
    @Nonnull
    private static HashMap<String, String> buildColumnMetadata(
            @Nonnull ResultSetColumn column,
            @Nonnull AbstractArrowValueTransformer valueTransformer) {
        final HashMap<String, String> metadata = new HashMap<>();
        metadata.put("type", column.type());
        metadata.put("originalType", column.originalType().getName());

        final CanonicalDataType canonicalType = enforceCanonicalType(column.canonicalType());
        metadata.put("canonicalType", column.canonicalType().type().name());
        if (canonicalType.precision() != null) {
            metadata.put("originalPrecision", String.valueOf(canonicalType.precision()));
        }

        if (canonicalType.scale() != null) {
            metadata.put("originalScale", String.valueOf(canonicalType.scale()));
        }

        // The transformer's entries are added last, so they replace any key of the same name set
        // above.
        metadata.putAll(valueTransformer.getExtraColumnMetadata());

        return metadata;
    }

    /**
     * Arrow output relies on canonical types, so a column without one stops serialization with an
     * exception.
     */
    private static CanonicalDataType enforceCanonicalType(CanonicalDataType columnType) {
        if (columnType == null) {
            throw new QuabevelRuntimeException("Only platform that supports canonical types can be used for arrow serialization.");
        }

        return columnType;
    }
}
