/*
 * Chooses the Greenplum statement processor for each statement from the query options. One
 * SqlProcessor is shared by every processor it creates.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

/**
 * Lombok generates the single-argument constructor, and ConstructorProperties records its
 * parameter name as sqlProcessor.
 */
@AllArgsConstructor(onConstructor_ = @ConstructorProperties("sqlProcessor"))
public class GreenplumStatementProcessorProvider implements StatementProcessorProvider {
    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        // Transaction-agnostic options get the processor built on the Postgres base class; all
        // other options get GreenplumStatementProcessor.
        if (options.isTransactionAgnostic()) {
            return new GreenplumTransactionAgnosticStatementProcessor(stmt, sqlProcessor, options, ctx);
        } else {
            return new GreenplumStatementProcessor(stmt, sqlProcessor, options, ctx);
        }
    }
}
