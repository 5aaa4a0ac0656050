/*
 * Passed by TeradataDataProvider into TeradataResultProvider, it creates one
 * TeradataStatementProcessor per JDBC Statement, all sharing the SqlProcessor given at
 * construction.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TeradataStatementProcessorProvider implements StatementProcessorProvider {

    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(
            final Statement statement,
            final QueryExecutionOptions options,
            final @Nullable AbortedSource abortedSource) {
        // Options and abortedSource vary per call and are passed straight through to the new
        // processor.
        return new TeradataStatementProcessor(statement, sqlProcessor, options, abortedSource);
    }

}
