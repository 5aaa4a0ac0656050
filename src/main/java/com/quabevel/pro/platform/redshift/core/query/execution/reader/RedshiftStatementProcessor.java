/*
 * Runs a Redshift statement through the shared BaseStatementProcessor, wiring in the Redshift
 * row-processor provider, the base SQL error processor and the Redshift column-type processor. It
 * departs from the base in two ways. It closes asynchronously on the given executor when async
 * stream reads are enabled, and it uses its own fetch-size setting.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftStatementProcessor extends BaseStatementProcessor {
    private static final Logger log = LoggerFactory.getLogger(RedshiftStatementProcessor.class);
    private final ExecutorService executorService;
    private final boolean asyncRead;

    public RedshiftStatementProcessor(
            Statement stmt,
            SqlProcessor sqlProcessor,
            QueryExecutionOptions options,
            ExecutorService executorService,
            @Nullable AbortedSource ctx
    ) {
        super(
                stmt,
                sqlProcessor,
                new RedshiftRowProcessorProvider(),
                options,
                new BaseSqlErrorProcessor(),
                ctx,
                new RedshiftOriginalColumnTypeProcessor()
        );
        this.executorService = executorService;
        // Read once at construction; close relies on this flag, not on the options object.
        this.asyncRead = options.isAsyncStreamRead();
    }

    @Override
    public void close() {
        // Abort is disabled first, then the statement close is queued on the executor so close()
        // returns without waiting; the finally queues the close even if disableAbort throws.
        if (asyncRead) {
            try {
                disableAbort();
            } finally {
                CompletableFuture.runAsync(this::closeStatement, executorService);
            }
        } else {
            super.close();
        }
    }

    @Override
    protected void setMaxRowsAndFetchSize(int rowsToFetch) {
        // Sets a fixed fetch size of 1000 rows; a failure to set it is logged and not propagated,
        // so execution continues.
        try {
            statement.setFetchSize(1000);
        } catch (SQLException ex) {
            log.error(ex.getMessage(), ex);
        }
    }
}
