/*
 * Creates a new GenericStatementProcessor for each statement, giving every one of them the same
 * SqlProcessor.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

public class GenericStatementProcessorProvider implements StatementProcessorProvider {

    private final SqlProcessor sqlProcessor;

    /**
     * Names the constructor parameter for code that binds constructor arguments by property name,
     * as java.beans defines.
     */
    @ConstructorProperties({"sqlProcessor"})
    public GenericStatementProcessorProvider(final SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }

    @Override
    public StatementProcessor get(Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        return new GenericStatementProcessor(stmt, sqlProcessor, options, ctx);
    }

}
