/*
 * Streams the results of a list of SQL queries as fixed-size record batches. On its first call,
 * read() asks the data provider for a result iterator, then handles one SQL result at a time. An
 * update result yields an empty batch and reports a mutation to the optional context. A row result
 * builds a schema, one converter per column and a single batch, then fills that batch over
 * successive calls until its rows run out. Because one batch object is refilled for each result, a
 * caller must consume it before calling read() again, and close() closes the result iterator if
 * one was opened.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.reader;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.execution.common.api.ExecutionMessage;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.JdbcValueConverter;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JdbcRecordReader implements RecordReader {
    private final DataProvider dataProvider;
    private final QueryExecutionOptions options;
    private final List<String> queries;
    private final int batchSize;

    @Nullable
    private final AbortedSource abortedSource;

    @Nullable
    private final ExecutorContext context;

    private SqlResultIterator sqlResultIterator;
    private ResultSetRowIterator currentRowIterator;
    private List<JdbcValueConverter> converters;
    private RecordBatch currentBatch;
    /**
     * Counts the results taken so far; it is incremented before use, so the first result's schema
     * is named "1".
     */
    private int currentSqlResultIndex;

    public JdbcRecordReader(
            @Nonnull DataProvider dataProvider,
            @Nullable AbortedSource abortedSource,
            @Nonnull List<String> queries,
            @Nonnull QueryExecutionOptions options,
            @Nullable ExecutorContext context,
            int batchSize) {
        this.dataProvider = dataProvider;
        this.abortedSource = abortedSource;
        // List.copyOf takes an immutable copy, so later changes to the caller's list do not alter
        // the queries that are run.
        this.queries = List.copyOf(queries);
        this.options = options;
        this.context = context;
        this.batchSize = batchSize;
    }

    @Override
    @Nullable
    public RecordBatch read() {
        // The provider is asked only once, on the first read, so constructing the reader runs no
        // query.
        if (sqlResultIterator == null) {
            sqlResultIterator = dataProvider.getResults(queries, options, abortedSource);
        }

        // A result whose rows are still pending is drained before the next result is taken.
        if (currentRowIterator != null) {
            return readRows();
        }

        if (!sqlResultIterator.hasNext()) {
            // Null tells the caller that every result has been consumed.
            return null;
        }

        var sqlResult = sqlResultIterator.next();
        currentSqlResultIndex++;

        var optionalIterator = sqlResult.getResultRowIterator();
        if (optionalIterator.isEmpty()) {
            if (context != null) {
                context.setResultKind(ExecutionResultKind.MUTATION);
                context.setUpdateCount(sqlResult.getUpdateCount());
                populateMessages(sqlResult);
            }
            // An update result has no columns, so it gets a zero-capacity batch whose schema is
            // named by the result index and has no columns.
            RecordBatch batch = RecordBatch.createBatch(0, 0, new RecordSchema(String.valueOf(currentSqlResultIndex), List.of()));
            batch.setRecordCount(0);
            return batch;
        }

        currentRowIterator = optionalIterator.get();
        List<RecordSchemaColumn> schemaColumns = currentRowIterator.getColumns().stream()
                .map(ResultSetColumn::toRecordSchemaColumn)
                .toList();
        RecordSchema schema = new RecordSchema(String.valueOf(currentSqlResultIndex), schemaColumns);

        // Converters are built in schema column order, so converters.get(j) handles the j-th value
        // of every row.
        converters = schema.columns().stream()
                .map(column -> dataProvider.createConverter(column.valueType().type()))
                .toList();

        // The batch is allocated once per result and reused by every readRows call for it.
        currentBatch = RecordBatch.createBatch(batchSize, schema.columns().size(), schema);

        if (context != null) {
            context.setResultKind(ExecutionResultKind.PROJECTION);
            context.setColumns(currentRowIterator.getColumns());
            populateMessages(sqlResult);
        }

        return readRows();
    }

    @Override
    public void close() {
        // Closing before any read does nothing, because no iterator has been created yet.
        if (sqlResultIterator != null) {
            sqlResultIterator.close();
        }
    }

    /**
     * Fills the current batch with up to its capacity of rows and converts each non-null value to
     * canonical form. When the iterator runs dry, it records the limit flag, clears the per-result
     * state so the next read moves on, and returns the partly filled batch. With batch size 100
     * and 250 rows, three calls return 100, 100 and 50 records. With exactly 200 rows, a third
     * call returns zero records before the next result is taken.
     */
    private RecordBatch readRows() {
        RecordBatch batch = currentBatch;
        DataRecord[] records = batch.getRecords();

        int rowCount = 0;
        for (int i = 0; i < records.length; i++) {
            if (!currentRowIterator.hasNext()) {
                if (context != null) {
                    context.setLimitReached(currentRowIterator.isLimitReached());
                }
                currentRowIterator = null;
                converters = null;
                currentBatch = null;
                break;
            }
            Row row = currentRowIterator.next();
            Object[] sourceValues = row.getValues();
            // Values go into the batch's existing record arrays and overwrite the previous call's
            // contents.
            Object[] targetValues = records[i].values();
            for (int j = 0; j < sourceValues.length; j++) {
                targetValues[j] = sourceValues[j] != null
                        ? converters.get(j).toCanonicalValue(sourceValues[j])
                        : null;
            }
            rowCount++;
        }

        batch.setRecordCount(rowCount);
        return batch;
    }

    /**
     * Each message kind is passed as its enum name, and an empty message list reaches the context
     * as null.
     */
    private void populateMessages(SqlResult sqlResult) {
        if (context == null) {
            return;
        }
        List<ExecutionMessage> messages = sqlResult.getMessages().stream()
                .map(message -> new ExecutionMessage(message.getKind().name(), message.getMessage()))
                .toList();
        context.setMessages(messages.isEmpty() ? null : messages);
    }
}
