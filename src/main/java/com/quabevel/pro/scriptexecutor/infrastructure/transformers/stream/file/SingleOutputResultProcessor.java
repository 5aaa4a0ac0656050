/*
 * Streams the results of every statement from one SqlResultIterator into a single ResultWriter and
 * sums the rows written. The writer is taken from the provider only when the first statement
 * arrives, so an iterator with no statements returns 0 and no writer is created. On any failure
 * the writer is told of the error, the running query is cancelled and the exception is rethrown
 * wrapped. The iterator, and the writer if one was created, are closed in every case.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriterProvider;

import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleOutputResultProcessor implements ResultProcessor {

    private static final Logger log = LoggerFactory.getLogger(SingleOutputResultProcessor.class);

    /**
     * Result processor that writes data frame into one stream.
     *
     * @return count of fetched elements over all queries
     */
    @Override
    public long process(SqlResultIterator stmtIterator, ResultWriterProvider writerProvider) {
        ResultWriter writer = null;
        try{
            AtomicLong totalRows = new AtomicLong();

            while (stmtIterator.hasNext()) {
                SqlResult stmt = stmtIterator.next();
                if (writer == null) {
                    writer = writerProvider.get();
                }
                // An empty Optional counts as 0 rows, otherwise the count returned by onData is
                // added; for example, result sets of 10 and 5 rows plus one empty Optional give
                // 15.
                Long processedRows = stmt.getResultRowIterator()
                        .map(writer::onData)
                        .orElse(0L);
                totalRows.addAndGet(processedRows);
            }
            return totalRows.get();
        } catch (final Exception ex) {
            log.error(ex.getMessage(), ex);
            if(writer != null) {
                writer.onError(ex);
            }
            stmtIterator.cancel(); // cancel executing query

            throw ExecutionException.buildFromThrowable(ex);
        } finally {
            stmtIterator.close();
            if (writer != null) {
                writer.close();
            }
        }
    }
}
