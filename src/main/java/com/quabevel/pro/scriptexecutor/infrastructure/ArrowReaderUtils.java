/*
 * Decodes a byte buffer that holds several Arrow IPC streams written back to back into ArrowResult
 * records. The expected layout is one block-statistics stream, then for each result set a
 * pre-execution statistics stream, a table stream and a post-execution statistics stream. Every
 * reader method opens its own ArrowStreamReader on the same ByteArrayInputStream and drains all
 * batches before returning, which leaves the stream position where the next block begins, so calls
 * must follow the layout order. The single-purpose public readers reach later blocks by draining
 * the earlier ones with skipArrowBlock. Each public entry point creates one RootAllocator, shares
 * it with its readers and closes it when it returns.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.BigIntVector;
import org.apache.arrow.vector.BitVector;
import org.apache.arrow.vector.DateDayVector;
import org.apache.arrow.vector.DecimalVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.Float2Vector;
import org.apache.arrow.vector.Float4Vector;
import org.apache.arrow.vector.Float8Vector;
import org.apache.arrow.vector.IntVector;
import org.apache.arrow.vector.IntervalDayVector;
import org.apache.arrow.vector.IntervalMonthDayNanoVector;
import org.apache.arrow.vector.IntervalYearVector;
import org.apache.arrow.vector.SmallIntVector;
import org.apache.arrow.vector.TimeMicroVector;
import org.apache.arrow.vector.TimeMilliVector;
import org.apache.arrow.vector.TimeNanoVector;
import org.apache.arrow.vector.TimeSecVector;
import org.apache.arrow.vector.TimeStampMicroVector;
import org.apache.arrow.vector.TimeStampMilliVector;
import org.apache.arrow.vector.TimeStampNanoVector;
import org.apache.arrow.vector.TimeStampSecVector;
import org.apache.arrow.vector.VarBinaryVector;
import org.apache.arrow.vector.VarCharVector;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.ipc.ArrowStreamReader;
import org.apache.arrow.vector.types.pojo.ArrowType;
import org.apache.arrow.vector.types.pojo.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArrowReaderUtils {
    private static final Logger log = LoggerFactory.getLogger(ArrowReaderUtils.class);

    /**
     * Name/type pair: createSingleArrowTableFromRawData reads first as the column name and second
     * as its data type label.
     */
    public static record Tuple2<T, V>(T first, V second) {
    }

    private ArrowReaderUtils() {
        // util
    }

    /**
     * Reads the block statistics, then expectedResultSetCount triples of pre-statistics, table and
     * post-statistics. The count is not stored in the bytes, so the caller must supply it and it
     * must match what was written. With a count of zero only the block statistics are read and
     * resultSets is empty. SneakyThrows lets IOException from the readers escape unchecked.
     */
    @SneakyThrows
    public static ArrowResult readExecutionResult(ByteArrayOutputStream outputStream, int expectedResultSetCount) {
        // toByteArray copies the written bytes, so later writes to outputStream don't affect this
        // read. ByteArrayInputStream ignores close, so closing each nested reader does not end the
        // shared stream.
        try (var inputStream = new ByteArrayInputStream(outputStream.toByteArray());
             var allocator = new RootAllocator()) {
            var blockStats = readBlockStatsFromStream(inputStream, allocator);
            
            var resultSets = new java.util.ArrayList<ArrowResult.ResultSetWithStats>();
            // The three reads in each iteration must stay in this order because each one consumes
            // exactly one block from the shared stream.
            for (int i = 0; i < expectedResultSetCount; i++) {
                // Read pre-execution stats for this result set
                var preStats = readPreExecutionStatsFromStream(inputStream, allocator);
                
                // Read result set
                var table = readResultSet(inputStream, allocator);
                
                // Read post-execution stats for this result set
                var postStats = readPostExecutionStatsFromStream(inputStream, allocator);
                
                resultSets.add(new ArrowResult.ResultSetWithStats(preStats, table, postStats));
            }
            
            return new ArrowResult(blockStats, resultSets);
        }
    }

    /**
     * Read first Arrow table from an Arrow stream
     */
    @SneakyThrows
    public static ArrowResult.ArrowTable readSingleArrowTableFromArrowStream(ByteArrayOutputStream outputStream) {
        // Reads the first triple and keeps only its table; the block, pre- and post-statistics are
        // still parsed and then dropped, so a missing statistics block fails here too. getFirst
        // always finds an element because a count of 1 yields one result set.
        var result = readExecutionResult(outputStream, 1);
        return result.tables().getFirst();
    }

    @Nonnull
    private static ArrowResult.ArrowTable readResultSet(final ByteArrayInputStream inputStream, final RootAllocator allocator) throws IOException {
        // Reads one table block, taking column descriptions from the schema and rows from every
        // batch until the end of the stream.
        try (var reader = new ArrowStreamReader(inputStream, allocator)) {
            final VectorSchemaRoot vectorSchemaRoot = reader.getVectorSchemaRoot();

            // Built before any batch is loaded, because the schema alone fixes names and type
            // labels; a table with no rows still has its columns.
            final List<ArrowResult.ArrowColumn> arrowColumns =
                    vectorSchemaRoot.getFieldVectors().stream()
                            .map(fv -> {
                                var name = fv.getField().getName();
                                var typeName = fv.getField().getType().getTypeID().name();
                                // The type label is the Arrow type ID name plus a detail suffix.
                                // For example, a DecimalVector with precision 10 and scale 2 gives
                                // "Decimal(10,2)", a signed IntVector gives "Int(32,signed)", and
                                // a Float8Vector gives "FloatingPoint(double)". Vectors not
                                // matched here keep the bare ID name.
                                var format = switch (fv) {
                                    case DecimalVector v-> {
                                        var precision = v.getPrecision();
                                        var scale = v.getScale();
                                        yield typeName + "(" + precision + "," + scale + ")";
                                    }
                                    case Float2Vector v -> typeName + "(half)";
                                    case Float4Vector v -> typeName + "(single)";
                                    case Float8Vector v -> typeName + "(double)";
                                    // The cast holds because these integer vectors carry an
                                    // ArrowType.Int field type, and its signed flag picks the
                                    // suffix.
                                    case SmallIntVector v -> typeName + "(16,%s)".formatted(((ArrowType.Int)fv.getField().getType()).getIsSigned() ? "signed" : "unsigned");
                                    case IntVector v -> typeName + "(32,%s)".formatted(((ArrowType.Int)fv.getField().getType()).getIsSigned() ? "signed" : "unsigned");
                                    case BigIntVector v -> typeName + "(64,%s)".formatted(((ArrowType.Int)fv.getField().getType()).getIsSigned() ? "signed" : "unsigned");
                                    case TimeSecVector v -> typeName + "(sec)";
                                    case TimeMilliVector v -> typeName + "(milli)";
                                    case TimeMicroVector v -> typeName + "(micro)";
                                    case TimeNanoVector v -> typeName + "(nano)";
                                    case TimeStampSecVector v -> typeName + "(sec)";
                                    case TimeStampMilliVector v -> typeName + "(milli)";
                                    case TimeStampMicroVector v -> typeName + "(micro)";
                                    case TimeStampNanoVector v -> typeName + "(nano)";
                                    case IntervalYearVector v -> typeName + "(year-month)";
                                    case IntervalDayVector v -> typeName + "(day-milli)";
                                    case IntervalMonthDayNanoVector v -> typeName + "(day-nano)";
                                    default -> typeName;
                                };
                                return new ArrowResult.ArrowColumn(name, format);
                            })
                            .toList();

            final List<ArrowResult.ArrowRow> arrowRows = new ArrayList<>();
            // loadNextBatch refills the same VectorSchemaRoot, so each row's values are copied
            // into ArrowRow objects before the next batch overwrites the vectors.
            while (reader.loadNextBatch()) {
                for (int i = 0; i < vectorSchemaRoot.getRowCount(); i++) {
                    // Get values directly from FieldVectors for this row
                    final int currentRowIndex = i;

                    // Values keep the field-vector order, so position k in a row matches column k
                    // in arrowColumns.
                    final List<Object> rowValues = vectorSchemaRoot.getFieldVectors().stream()
                            .map(fv -> getValue(fv, currentRowIndex))
                            .toList();

                    var currentArrowRow = new ArrowResult.ArrowRow(rowValues);
                    arrowRows.add(currentArrowRow);
                }
            }

            return new ArrowResult.ArrowTable(arrowColumns, arrowRows);
        }
    }

    /**
     * Builds a table directly from Java values without any Arrow decoding. Each Tuple2 gives a
     * column's name and data type label, and each inner list becomes one row as it is.
     */
    public static ArrowResult.ArrowTable createSingleArrowTableFromRawData(List<Tuple2<String, String>> columns, List<List<Object>> rows) {
        List<ArrowResult.ArrowRow> data = rows.stream().map(ArrowResult.ArrowRow::new).toList();
        List<ArrowResult.ArrowColumn> schema = columns.stream().map(e -> new ArrowResult.ArrowColumn(e.first(), e.second())).toList();
        return new ArrowResult.ArrowTable(schema, data);
    }

    /**
     * Reads only the leading block-statistics block and ignores everything after it.
     */
    @SneakyThrows
    public static ArrowResult.BlockStatistics readBlockStats(ByteArrayOutputStream outputStream) {
        try (var inputStream = new ByteArrayInputStream(outputStream.toByteArray());
             var allocator = new RootAllocator()) {
            return readBlockStatsFromStream(inputStream, allocator);
        }
    }
    
    /**
     * Skips the block-statistics block and returns the pre-execution statistics of the first
     * result set only.
     */
    @SneakyThrows
    public static ArrowResult.PreExecutionStatistics readPreExecutionStats(ByteArrayOutputStream outputStream) {
        try (var inputStream = new ByteArrayInputStream(outputStream.toByteArray());
             var allocator = new RootAllocator()) {
            // Skip block stats block
            skipArrowBlock(inputStream, allocator);
            return readPreExecutionStatsFromStream(inputStream, allocator);
        }
    }

    /**
     * Skips the block statistics, the first pre-execution block and the first table, so this
     * returns the post-execution statistics of the first result set only.
     */
    @SneakyThrows
    public static ArrowResult.PostExecutionStatistics readPostExecutionStats(ByteArrayOutputStream outputStream) {
        try (var inputStream = new ByteArrayInputStream(outputStream.toByteArray());
             var allocator = new RootAllocator()) {
            // Skip block stats, pre-execution stats, and first result set
            skipArrowBlock(inputStream, allocator);
            skipArrowBlock(inputStream, allocator);
            skipArrowBlock(inputStream, allocator);
            return readPostExecutionStatsFromStream(inputStream, allocator);
        }
    }
    
    /**
     * Takes row 0 of the VarChar columns originalScript and startedAt from the first batch. It
     * converts Text to String and keeps null cells as null. Both columns must be present in the
     * schema. A block with no batch throws IllegalStateException.
     */
    private static ArrowResult.BlockStatistics readBlockStatsFromStream(final ByteArrayInputStream inputStream, final RootAllocator allocator) throws IOException {
        try (var reader = new ArrowStreamReader(inputStream, allocator)) {
            if (reader.loadNextBatch()) {
                var root = reader.getVectorSchemaRoot();
                var originalScriptVector = (org.apache.arrow.vector.VarCharVector) root.getVector("originalScript");
                var startedAtVector = (org.apache.arrow.vector.VarCharVector) root.getVector("startedAt");
                
                var originalScript = originalScriptVector.getObject(0) != null ? originalScriptVector.getObject(0).toString() : null;
                var startedAt = startedAtVector.getObject(0) != null ? startedAtVector.getObject(0).toString() : null;
                
                // Consume remaining batches to advance stream position
                while (reader.loadNextBatch()) {
                    // Drain all batches
                }
                
                return new ArrowResult.BlockStatistics(originalScript, startedAt);
            }
            throw new IllegalStateException("No block stats found");
        }
    }
    
    /**
     * Reads kind from row 0, then reads the log column from the first batch as a list of structs
     * with kind and message children. Each non-null list row spans start..end offsets into the
     * shared struct data vector; for offsets [0,2) and [2,5), entries 0 to 4 come back in order. A
     * missing or non-list log column gives an empty log. A failure during parsing keeps the
     * entries collected so far and only logs a warning.
     */
    private static ArrowResult.PreExecutionStatistics readPreExecutionStatsFromStream(final ByteArrayInputStream inputStream, final RootAllocator allocator) throws IOException {
        try (var reader = new ArrowStreamReader(inputStream, allocator)) {
            if (reader.loadNextBatch()) {
                var root = reader.getVectorSchemaRoot();
                var kindVector = (org.apache.arrow.vector.VarCharVector) root.getVector("kind");

                var kind = kindVector.getObject(0) != null ? kindVector.getObject(0).toString() : null;

                // Parse log entries from List<Struct>
                java.util.List<ArrowResult.ExecutionLogEntry> logEntries = new java.util.ArrayList<>();
                var logVector = root.getVector("log");
                if (logVector instanceof org.apache.arrow.vector.complex.ListVector listVector) {
                    try {
                        for (int i = 0; i < listVector.getValueCount(); i++) {
                            if (!listVector.isNull(i)) {
                                // All list rows share one child struct vector; only the offsets
                                // differ per row.
                                var structVector = (org.apache.arrow.vector.complex.StructVector) listVector.getDataVector();
                                int start = listVector.getElementStartIndex(i);
                                int end = listVector.getElementEndIndex(i);

                                for (int j = start; j < end; j++) {
                                    var entry = extractLogEntry(structVector, j);
                                    logEntries.add(entry);
                                }
                            }
                        }
                    } catch (Exception e) {
                        log.warn("Failed to parse log entries: {}", e.getMessage());
                    }
                }
                
                // Consume remaining batches to advance stream position
                while (reader.loadNextBatch()) {
                    // Drain all batches
                }
                
                return new ArrowResult.PreExecutionStatistics(kind, logEntries);
            }
            throw new IllegalStateException("No pre-execution stats found");
        }
    }
    
    /**
     * Either child may be absent, or null at the index; both cases give a null field rather than
     * an error.
     */
    private static ArrowResult.ExecutionLogEntry extractLogEntry(org.apache.arrow.vector.complex.StructVector structVector, int index) {
        var logKindVector = (org.apache.arrow.vector.VarCharVector) structVector.getChild("kind");
        var logMessageVector = (org.apache.arrow.vector.VarCharVector) structVector.getChild("message");

        var logKind = logKindVector != null && logKindVector.getObject(index) != null ? logKindVector.getObject(index).toString() : null;
        var logMessage = logMessageVector != null && logMessageVector.getObject(index) != null ? logMessageVector.getObject(index).toString() : null;

        return new ArrowResult.ExecutionLogEntry(logKind, logMessage);
    }
    
    /**
     * Reads row 0 of the first batch: issues as JSON bytes decoded by Issue.fromJson, and duration
     * and rowsCount as BigInt values. A missing column or null cell leaves issues empty or the
     * number null, so a block lacking these columns still yields a record.
     */
    private static ArrowResult.PostExecutionStatistics readPostExecutionStatsFromStream(final ByteArrayInputStream inputStream, final RootAllocator allocator) throws IOException {
        try (var reader = new ArrowStreamReader(inputStream, allocator)) {
            if (reader.loadNextBatch()) {
                var root = reader.getVectorSchemaRoot();
                var issues = new ArrayList<ArrowResult.Issue>();

                // Try to read issues if present
                var issuesVector = (org.apache.arrow.vector.VarCharVector) root.getVector("issues");
                if (issuesVector != null && !issuesVector.isNull(0)) {
                    // get returns the raw UTF-8 bytes of the cell, which Jackson parses as an
                    // array of Issue objects.
                    var json = issuesVector.get(0);
                    if (json != null) {
                        // JSON deserialization
                        Collections.addAll(issues, ArrowResult.Issue.fromJson(json));
                    }
                }

                var durationVector = (org.apache.arrow.vector.BigIntVector) root.getVector("duration");
                var rowsCountVector = (org.apache.arrow.vector.BigIntVector) root.getVector("rowsCount");
                
                Long duration = durationVector != null && !durationVector.isNull(0) ? durationVector.get(0) : null;
                Long rowsCount = rowsCountVector != null && !rowsCountVector.isNull(0) ? rowsCountVector.get(0) : null;
                

                
                // Consume remaining batches to advance stream position
                while (reader.loadNextBatch()) {
                    // Drain all batches
                }
                
                return new ArrowResult.PostExecutionStatistics(issues, duration, rowsCount);
            }
            throw new IllegalStateException("No post-execution stats found");
        }
    }
    
    /**
     * Opens a reader only to drain it to the end-of-stream marker, which moves the shared input to
     * the next block. The blockType entry of the schema's custom metadata is logged to show which
     * block was skipped.
     */
    @SneakyThrows
    private static void skipArrowBlock(final InputStream inputStream, final RootAllocator allocator) {
        // Read and discard an entire Arrow block (with header and body)
        try (var reader = new ArrowStreamReader(inputStream, allocator)) {
            var root = reader.getVectorSchemaRoot();
            
            // Consume all batches
            while (reader.loadNextBatch()) {
                // Drain all batches
            }
            Schema schema = root.getSchema();

            log.info("Skip block: {}", schema.getCustomMetadata().get("blockType"));
        }
    }

    /**
     * Null cells are handled first because the primitive get methods don't return null. Integer
     * and time-of-day vectors yield boxed primitives, VarChar yields String, VarBinary yields
     * byte[], and timestamps and decimals yield the vector's getObject value. Any vector class not
     * listed, such as Float2Vector or TinyIntVector, throws IllegalStateException and aborts
     * reading the whole table.
     */
    private static Object getValue(FieldVector fieldVector, final int i) {
        if (fieldVector.isNull(i)) {
            return null;
        }
        return switch (fieldVector) {
            case BitVector v -> v.getObject(i);
            case SmallIntVector v -> v.get(i);
            case IntVector v -> v.get(i);
            case BigIntVector v -> v.get(i);
            case VarCharVector v -> v.getObject(i).toString();
            case DecimalVector v -> v.getObject(i);
            case Float4Vector v -> v.get(i);
            case Float8Vector v -> v.get(i);
            case TimeSecVector v -> v.get(i);
            case TimeMilliVector v -> v.get(i);
            case TimeMicroVector v -> v.get(i);
            case TimeNanoVector v -> v.get(i);
            case TimeStampSecVector v -> v.getObject(i);
            case TimeStampMilliVector v -> v.getObject(i);
            case TimeStampMicroVector v -> v.getObject(i);
            case TimeStampNanoVector v -> v.getObject(i);
            case VarBinaryVector v -> v.get(i);
            // DateDayVector stores days since the epoch, so 0 becomes 1970-01-01.
            case DateDayVector v -> LocalDate.ofEpochDay(v.getObject(i));
            // The vector holds a month count; normalized splits it, so 14 months becomes a Period
            // of 1 year and 2 months.
            case IntervalYearVector v -> v.getObject(i).normalized();
            case IntervalDayVector v -> v.getObject(i);
            case IntervalMonthDayNanoVector v -> v.getObject(i);
            default -> throw new IllegalStateException("Unexpected FieldVector type: " + fieldVector.getClass().getSimpleName());
        };
    }
}
