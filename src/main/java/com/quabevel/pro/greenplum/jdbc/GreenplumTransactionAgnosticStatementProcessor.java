/*
 * Transaction-agnostic statement processor that reuses the shared Postgres base class with the
 * Greenplum row processor and column type processor.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.jdbc.BaseTransactionAgnosticStatementProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class GreenplumTransactionAgnosticStatementProcessor extends BaseTransactionAgnosticStatementProcessor {
    public GreenplumTransactionAgnosticStatementProcessor(Statement stmt,
                                                          SqlProcessor sqlProcessor,
                                                          QueryExecutionOptions options,
                                                          @Nullable AbortedSource ctx) {
        // The argument order differs from GreenplumStatementProcessor: options come before the row
        // processor provider, and the abort source comes last.
        super(stmt, sqlProcessor, options, new GreenplumRowProcessorProvider(), new GreenplumOriginalColumnTypeProcessor(), ctx);
    }
}
