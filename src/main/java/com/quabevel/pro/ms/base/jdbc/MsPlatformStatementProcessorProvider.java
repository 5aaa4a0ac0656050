/*
 * Hands out one MsPlatformStatementProcessor per JDBC statement, passing along the query options
 * and the possibly null abort source. Every processor shares the single SqlProcessor supplied at
 * construction.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class MsPlatformStatementProcessorProvider implements StatementProcessorProvider {
    private final SqlProcessor sqlProcessor;

    /**
     * A fresh processor is built on each call, and nothing is cached here.
     */
    @Override
    public StatementProcessor get(final Statement stmt, final QueryExecutionOptions options, @Nullable final AbortedSource ctx) {
        return new MsPlatformStatementProcessor(stmt, sqlProcessor, options, ctx);
    }

    public MsPlatformStatementProcessorProvider(final SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }
}
