/*
 * Turns a JSON document into record batches with a streaming parser. The document's root object
 * holds a "results" array and an optional "stats" object. The first read() advances up to the
 * "results" array and stores any "stats" met before it. Each array element is one result segment,
 * loaded fully into memory before batches are cut from it, and one batch is reused per segment.
 * After the array ends, the remaining root fields are read so that a trailing "stats" still
 * reaches the context.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.reader;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.SourceDataType;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.WillNotClose;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonRecordReader implements RecordReader {
    private static final Logger log = LoggerFactory.getLogger(JsonRecordReader.class);

    private static final String RESULTS_FIELD = "results";
    private static final String STATS_FIELD = "stats";

    private final JsonParser parser;
    private final int batchSize;

    @Nullable
    private final ExecutorContext context;

    private boolean initialized;
    private boolean endOfResults;
    private int currentSegmentIndex;
    private final List<Object[]> currentSegmentData;
    private int currentDataIndex;
    private RecordSchema currentSchema;
    private RecordBatch currentBatch;
    private boolean currentSegmentIsMutation;
    private boolean currentSegmentLimitReached;
    private int currentSegmentUpdateCount;

    public JsonRecordReader(
            ObjectMapper objectMapper,
            @WillNotClose InputStream inputStream,
            @Nullable ExecutorContext context,
            int batchSize) throws IOException {
        // AUTO_CLOSE_SOURCE is disabled so that closing the parser leaves the caller's stream
        // open, as @WillNotClose states.
        this.parser = objectMapper.getFactory()
                .disable(JsonParser.Feature.AUTO_CLOSE_SOURCE)
                .createParser(inputStream);
        this.context = context;
        this.batchSize = batchSize;
        this.initialized = false;
        this.endOfResults = false;
        // Starts at -1 so the first segment gets index 0 and a schema named "0".
        this.currentSegmentIndex = -1;
        // Holds every row of the segment being read, and currentDataIndex points to the next row
        // to copy out.
        this.currentSegmentData = new ArrayList<>();
        this.currentDataIndex = 0;
    }

    @Override
    @Nullable
    public RecordBatch read() {
        try {
            if (!initialized) {
                initialize();
            }

            if (needsNextSegment()) {
                return loadAndReadNextSegment();
            }

            return readFromCurrentSegment();
        } catch (IOException ex) {
            // Parser I/O errors are rethrown unchecked, with the original exception kept as the
            // cause.
            throw new UncheckedIOException("Failed to read JSON record data", ex);
        }
    }

    /**
     * True when no rows are loaded or all have been copied out, so a mutation segment or a segment
     * with an empty "data" array always moves the next read on to the following segment.
     */
    private boolean needsNextSegment() {
        return currentSegmentData.isEmpty() || currentDataIndex >= currentSegmentData.size();
    }

    @Nullable
    private RecordBatch loadAndReadNextSegment() throws IOException {
        if (!loadNextSegment()) {
            return null;
        }

        if (context != null) {
            updateContext(context);
        }

        // A mutation yields a batch with record count zero. Its schema falls back to an empty one
        // named by the segment index only when no "columns" field was read.
        if (currentSegmentIsMutation) {
            RecordBatch batch = RecordBatch.createBatch(
                    batchSize,
                    0,
                    currentSchema != null ? currentSchema : new RecordSchema(String.valueOf(currentSegmentIndex), List.of()));
            batch.setRecordCount(0);
            return batch;
        }

        // A segment without "columns" gets zero columns and a null schema.
        int columnCount = currentSchema != null ? currentSchema.columns().size() : 0;
        currentBatch = RecordBatch.createBatch(batchSize, columnCount, currentSchema);
        fillBatchFromCurrentSegment(currentBatch);
        return currentBatch;
    }

    /**
     * Refills the batch made when the segment was loaded, overwriting the rows returned by the
     * previous call.
     */
    private RecordBatch readFromCurrentSegment() {
        fillBatchFromCurrentSegment(currentBatch);
        return currentBatch;
    }

    @Override
    public void close() {
        // A parser that is already closed is skipped, so a second close() does nothing.
        if (parser != null && !parser.isClosed()) {
            try {
                parser.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Copies rows from currentDataIndex until the batch is full or the segment is exhausted, and
     * stores cell objects by reference. Each row must have no more values than the record has
     * slots, or System.arraycopy throws. With 5 rows and batch size 2, three reads return 2, 2 and
     * 1 rows, and the fourth loads the next segment.
     */
    private void fillBatchFromCurrentSegment(RecordBatch batch) {
        int rowCount = 0;
        DataRecord[] records = batch.getRecords();

        while (rowCount < records.length && currentDataIndex < currentSegmentData.size()) {
            Object[] rowData = currentSegmentData.get(currentDataIndex);
            DataRecord dataRecord = records[rowCount];
            System.arraycopy(rowData, 0, dataRecord.values(), 0, rowData.length);
            currentDataIndex++;
            rowCount++;
        }

        batch.setRecordCount(rowCount);
    }

    /**
     * Walks the root fields in order until "results" and leaves the parser on its START_ARRAY, so
     * the nextToken call in loadNextSegment lands on the first element. Any "stats" met earlier
     * goes to the context, and other fields are skipped whole. Reaching the end of the root
     * without "results" throws.
     */
    private void initialize() throws IOException {
        expectToken(JsonToken.START_OBJECT, "Expected JSON root object");

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            // Moves from the field name to its value, so the checks below see the value's token.
            parser.nextToken();

            if (RESULTS_FIELD.equals(fieldName)) {
                expectCurrentToken(JsonToken.START_ARRAY, "Expected 'results' array");
                initialized = true;
                return;
            }
            if (STATS_FIELD.equals(fieldName)) {
                var stats = parseStats();
                if (context != null) {
                    context.setStats(stats);
                }
                continue;
            }

            parser.skipChildren();
        }

        throw new IllegalStateException("JSON does not contain 'results' array");
    }

    private boolean loadNextSegment() throws IOException {
        if (endOfResults) {
            return false;
        }

        JsonToken token = parser.nextToken();
        // A null token means the input ended, which is treated the same as the end of the array.
        if (token == JsonToken.END_ARRAY || token == null) {
            endOfResults = true;
            // Reads the rest of the root so that a "stats" placed after "results" is still
            // captured.
            consumeRemainingRootFields();
            return false;
        }

        expectCurrentToken(JsonToken.START_OBJECT, "Expected result object");

        // All per-segment state is reset here so nothing carries over from the previous segment.
        currentSegmentIndex++;
        currentSegmentData.clear();
        currentDataIndex = 0;
        currentSchema = null;
        currentSegmentIsMutation = false;
        currentSegmentLimitReached = false;
        currentSegmentUpdateCount = 0;

        var columns = loadSegment();
        if (columns != null) {
            currentSchema = new RecordSchema(String.valueOf(currentSegmentIndex), columns);
        }

        return true;
    }

    /**
     * Reads one result object's fields in any order and appends "data" rows to currentSegmentData.
     * "row_count" marks a mutation only if "columns" has not appeared earlier in that object.
     * {"row_count":3} becomes a mutation with update count 3. {"columns":[...],"row_count":3}
     * stays a projection and the count is ignored.
     */
    @Nullable
    private List<RecordSchemaColumn> loadSegment() throws IOException {
        List<RecordSchemaColumn> columns = null;

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();

            switch (fieldName) {
                case "columns" -> columns = parseColumns();
                case "data" -> parseData();
                case "row_count" -> {
                    int rowCount = parser.getIntValue();
                    if (columns == null) {
                        currentSegmentIsMutation = true;
                        currentSegmentUpdateCount = rowCount;
                    }
                }
                case "limit_reached" -> currentSegmentLimitReached = parser.getBooleanValue();
                default -> parser.skipChildren();
            }
        }

        return columns;
    }

    private List<RecordSchemaColumn> parseColumns() throws IOException {
        expectCurrentToken(JsonToken.START_ARRAY, "Expected columns array");
        ArrayList<RecordSchemaColumn> columns = new ArrayList<>();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // readValueAs binds the whole column object, leaving the parser on its closing token
            // for the next loop step.
            columns.add(toSchemaColumn(parser.readValueAs(ColumnMetadata.class)));
        }

        return columns;
    }

    /**
     * A missing original type gives a null source type, and a missing canonical type defaults to
     * STRING with null further parameters.
     */
    private static RecordSchemaColumn toSchemaColumn(ColumnMetadata col) {
        SourceDataType sourceDataType = col.originalType() != null
                ? new SourceDataType(col.originalType().name(), col.originalType().precision(), col.originalType().scale())
                : null;
        RecordValueType valueType = col.canonicalType() != null
                ? col.canonicalType()
                : new RecordValueType(CanonicalColumnType.STRING, null, null);
        return new RecordSchemaColumn(col.name(), sourceDataType, valueType);
    }

    private void parseData() throws IOException {
        expectCurrentToken(JsonToken.START_ARRAY, "Expected data array");

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            expectCurrentToken(JsonToken.START_ARRAY, "Expected row array");

            ArrayList<Object> row = new ArrayList<>();
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                // Each cell is bound as plain Object, so it takes Jackson's default untyped form,
                // such as Integer, Double, String, Boolean, null, List or Map.
                row.add(parser.readValueAs(Object.class));
            }

            currentSegmentData.add(row.toArray());
        }
    }

    /**
     * Runs once per loaded segment. The limit flag is set every time and columns are always
     * cleared, while the update count is set only for a mutation and nulled otherwise.
     */
    private void updateContext(ExecutorContext context) {
        context.setLimitReached(currentSegmentLimitReached);

        if (currentSegmentIsMutation) {
            context.setResultKind(ExecutionResultKind.MUTATION);
            context.setUpdateCount(currentSegmentUpdateCount);
            context.setColumns(null);
        } else {
            context.setResultKind(ExecutionResultKind.PROJECTION);
            context.setUpdateCount(null);
            context.setColumns(null);
        }
    }

    /**
     * Advances the parser one token and then checks it, unlike expectCurrentToken, which checks
     * the token already under the parser without moving.
     */
    private void expectToken(JsonToken expected, String message) throws IOException {
        JsonToken token = parser.nextToken();
        if (token != expected) {
            throw new IllegalStateException(Messages.getJsonTokenMismatchMessage(message, String.valueOf(token)));
        }
    }

    private void expectCurrentToken(JsonToken expected, String message) {
        JsonToken token = parser.currentToken();
        if (token != expected) {
            throw new IllegalStateException(Messages.getJsonTokenMismatchMessage(message, String.valueOf(token)));
        }
    }

    private void consumeRemainingRootFields() throws IOException {
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.currentName();
            parser.nextToken();
            if (STATS_FIELD.equals(fieldName)) {
                var stats = parseStats();
                if (context != null) {
                    context.setStats(stats);
                }
            } else {
                parser.skipChildren();
            }
        }
    }

    /**
     * Requires the parser to sit on the stats START_OBJECT, and binds the whole object, leaving
     * the parser on its END_OBJECT.
     */
    private ExecutionStatsRepresentation parseStats() throws IOException {
        expectCurrentToken(JsonToken.START_OBJECT, "Expected stats object");
        return parser.readValueAs(ExecutionStatsRepresentation.class);
    }

    /**
     * Shape of each "columns" entry; JSON properties it does not declare are ignored when binding.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private record ColumnMetadata(String name, @Nullable DataType originalType, @Nullable RecordValueType canonicalType) {
    }

    /**
     * A source type name with optional precision and scale, copied into SourceDataType by
     * toSchemaColumn.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private record DataType(String name, @Nullable Long precision, @Nullable Integer scale) {
    }
}
