/*
 * Creates a statement processor for each JDBC statement, choosing by the execution options. The
 * SQL processor given at construction is shared by every processor it creates.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates the constructor that takes the SQL processor.
 */
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"sqlProcessor"})))
public class PostgresStatementProcessorProvider implements StatementProcessorProvider {
    private final SqlProcessor sqlProcessor;

    // When the options mark the query as transaction-agnostic, execution is wrapped with the
    // auto-commit toggling. Otherwise the plain Postgres processor is returned.
    @Override
    public StatementProcessor get(Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        if (options.isTransactionAgnostic()) {
            return new PostgresTransactionAgnosticStatementProcessor(stmt, sqlProcessor, options, ctx);
        } else {
            return new PostgresStatementProcessor(stmt, sqlProcessor, options, ctx);
        }
    }
}
