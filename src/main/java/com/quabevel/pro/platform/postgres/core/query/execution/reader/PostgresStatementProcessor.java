/*
 * Statement processor used for ordinary Postgres execution. It is the base statement processor
 * with Postgres row and column-type handling plugged in.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

/**
 * Postgres implementation of {@literal StatementProcessor}.
 */
@Slf4j
public class PostgresStatementProcessor extends BaseStatementProcessor {

    public PostgresStatementProcessor(
            Statement stmt,
            SqlProcessor sqlProcessor,
            QueryExecutionOptions options,
            @Nullable AbortedSource ctx) {
        // A fresh Postgres row processor provider and column-type processor are created per
        // statement, alongside the base SQL error processor. The ctx may be null.
        super(
                stmt,
                sqlProcessor,
                new PostgresRowProcessorProvider(),
                options,
                new BaseSqlErrorProcessor(),
                ctx,
                new PostgresOriginalColumnTypeProcessor());
    }
}
