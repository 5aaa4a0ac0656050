/*
 * Iterates over every statement result and gives each one that has a row iterator its own writer
 * from the provider. It sums the row counts those writers return and cancels the iterator on any
 * failure. The iterator is always closed, after cancellation on failure.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriterProvider;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultipleOutputResultProcessor implements ResultProcessor {
    private static final Logger log = LoggerFactory.getLogger(MultipleOutputResultProcessor.class);

    @Override
    public long process(SqlResultIterator stmtIterator, ResultWriterProvider writerProvider) {
        try {
            // An AtomicLong serves as a mutable accumulator that the lambda can update, since a
            // captured local long cannot be reassigned.
            final var totalRows = new AtomicLong();
            stmtIterator.forEachRemaining(stRes -> {
                // A statement with no result rows, an empty Optional, adds 0 and never asks the
                // provider for a writer.
                var processedRows = stRes.getResultRowIterator()
                        .map(rs -> processInternal(rs, writerProvider))
                        .orElse(0L);
                totalRows.addAndGet(processedRows);
            });
            return totalRows.get();
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            // Cancellation comes before the finally block's close, so a failed run is both
            // cancelled and closed, in that order.
            stmtIterator.cancel();
            // The try block throws no checked exceptions, so Java's precise rethrow lets this
            // rethrow compile without a throws clause.
            throw ex;
        } finally {
            stmtIterator.close();
        }
    }

    /**
     * Each call takes a new writer and closes it in finally, so a writer never outlives its result
     * set.
     */
    private static long processInternal(ResultSetRowIterator rsIterator, Supplier<ResultWriter> writerProvider) {
        var writer = writerProvider.get();
        try {
            return writer.onData(rsIterator);
        } catch (Exception ex) {
            // The writer is told of the error before being closed. The cause is then rethrown
            // wrapped as an ExecutionException, which the outer catch cancels on.
            writer.onError(ex);
            throw ExecutionException.buildFromThrowable(ex);
        } finally {
            writer.close();
        }
    }
}
