/*
 * Transaction-wrapping statement processor configured for Postgres. It runs queries with
 * auto-commit off, through Postgres row and column-type processors.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

/**
 * Postgres implementation of {@link BaseTransactionAgnosticStatementProcessor}.
 */
public class PostgresTransactionAgnosticStatementProcessor extends BaseTransactionAgnosticStatementProcessor {
    public PostgresTransactionAgnosticStatementProcessor(Statement stmt,
                                                         SqlProcessor sqlProcessor,
                                                         QueryExecutionOptions options,
                                                         @Nullable AbortedSource ctx) {
        // The ctx may be null. The row provider and column-type processor are created fresh for
        // this instance only.
        super(stmt, sqlProcessor, options, new PostgresRowProcessorProvider(), new PostgresOriginalColumnTypeProcessor(), ctx);
    }
}
