package com.quabevel.script.api.execution.sql;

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
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.script.api.execution.Recordset;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Adapts a Recordset (language-specific list-based data structure) to a RecordReader (canonical streaming data structure).
 *
 * <p>This adapter safely encapsulates the Recordset type system within the RecordsetRecordReader class,
 * maintaining proper language isolation by converting to/from canonical types only within this file.</p>
 */
public final class RecordsetRecordReader implements RecordReader {
    private final Recordset recordset;
    private final int batchSize;
    @Nullable
    private final ExecutorContext context;
    private int currentRowIndex;
    private boolean initialized;
    /**
     * Null until the first read(), which calls initialize().
     */
    private RecordSchema schema; // Created in initialize()
    private RecordBatch currentBatch;

    public RecordsetRecordReader(Recordset recordset, @Nullable ExecutorContext context, int batchSize) {
        this.recordset = recordset;
        this.context = context;
        this.batchSize = batchSize;
        this.currentRowIndex = 0;
        this.initialized = false;
    }

    /**
     * Reads the next batch of records.
     *
     * @return next batch of records or {@code null} if there are no more records
     */
    @Nullable
    @Override
    public RecordBatch read() {
        // Initialization is deferred to the first read so the context is populated only when
        // reading actually begins.
        if (!initialized) {
            initialize();
            initialized = true;
        }

        List<Recordset.Row> rows = recordset.rows();

        // Check if we've exhausted all rows
        if (currentRowIndex >= rows.size()) {
            // Null signals end of data; it is also returned at once for a recordset with no rows.
            return null;
        }

        // Initialize batch if needed
        if (currentBatch == null) {
            int columnCount = recordset.columns().size();
            // The batch is created once and reused, so each read overwrites the records returned
            // by the previous call; callers must consume a batch before reading again.
            currentBatch = RecordBatch.createBatch(batchSize, columnCount, schema);
        }

        // Fill the batch
        int rowCount = 0;
        DataRecord[] records = currentBatch.getRecords();

        // Rows are copied until either the batch capacity or the remaining rows run out; with
        // batchSize 100 and 250 rows, reads return 100, 100, 50, then null.
        for (; rowCount < records.length && currentRowIndex < rows.size(); rowCount++) {
            Recordset.Row row = rows.get(currentRowIndex);
            List<Object> values = row.values();
            DataRecord dataRecord = records[rowCount];
            Object[] targetValues = dataRecord.values();

            // Extra values in a row are dropped, and missing trailing ones keep whatever the
            // reused record held before.
            for (int i = 0; i < Math.min(values.size(), targetValues.length); i++) {
                targetValues[i] = values.get(i);
            }

            currentRowIndex++;
        }

        // Set actual record count (may be less than batch capacity for last batch)
        currentBatch.setRecordCount(rowCount);

        return currentBatch;
    }

    /**
     * Closes the record reader and releases all associated resources.
     */
    @Override
    public void close() {
        // Nothing to close for in-memory Recordset
    }

    /**
     * Initializes the reader by extracting schema and populating ExecutorContext.
     * Called on first read() invocation.
     */
    private void initialize() {
        List<Recordset.Column> columns = recordset.columns();
        this.schema = buildSchema(columns);

        if (context != null) {
            Recordset.RecordsetMeta metadata = recordset.metadata();

            // Set result kind
            context.setResultKind(ExecutionResultKind.PROJECTION);

            // Set columns
            context.setColumns(toResultSetColumns(columns));

            // Set metadata if available
            if (metadata != null) {
                context.setLimitReached(metadata.limitReached());
                // Stats are set only when a query or execution time is present; a duration alone
                // is not reported.
                if (metadata.query() != null || metadata.executedAt() != null) {
                    ExecutionStatsRepresentation stats = new ExecutionStatsRepresentation(
                        metadata.query(),
                        metadata.executedAt(),
                        metadata.duration()
                    );
                    context.setStats(stats);
                }
            }
        }
    }

    private static RecordSchema buildSchema(List<Recordset.Column> columns) {
        if (columns.isEmpty()) {
            // If no columns at all, handle as "no columns" case
            return new RecordSchema("0", List.of());
        }

        List<RecordSchemaColumn> schemaColumns = columns.stream()
            .map(RecordsetRecordReader::toSchemaColumn)
            .toList();

        return new RecordSchema("0", schemaColumns);
    }

    private static RecordSchemaColumn toSchemaColumn(Recordset.Column column) {
        return new RecordSchemaColumn(
            column.name(),
            column.sourceDataType(),
            column.valueType()
        );
    }

    private static List<ResultSetColumn> toResultSetColumns(List<Recordset.Column> columns) {
        return columns.stream()
            .map(RecordsetRecordReader::toResultSetColumn)
            .toList();
    }

    private static ResultSetColumn toResultSetColumn(Recordset.Column column) {
        RecordValueType valueType = column.valueType();
        SourceDataType sourceDataType = column.sourceDataType();

        // Create BaseDataType from native source type or derive from canonical type
        String typeName = sourceDataType != null
            ? sourceDataType.name()
            : valueType.type().name(); // Fallback to canonical type name

        BaseDataType originalType = new BaseDataType(
            typeName,
            sourceDataType != null ? sourceDataType.precision() : null,
            sourceDataType != null ? sourceDataType.scale() : null
        );

        CanonicalDataType canonicalType = new CanonicalDataType(
            valueType.type(),
            valueType.precision(),
            valueType.scale()
        );

        return new ResultSetColumn(
            column.name(),
            typeName,
            originalType,
            canonicalType
        );
    }
}
