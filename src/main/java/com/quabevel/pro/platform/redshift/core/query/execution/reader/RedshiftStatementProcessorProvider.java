/*
 * Creates a RedshiftStatementProcessor for each statement, handing each one the SQL processor and
 * executor service given at construction, so every processor it creates shares them.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class RedshiftStatementProcessorProvider implements StatementProcessorProvider {
    private final SqlProcessor sqlProcessor;
    private final ExecutorService executorService;

    @Override
    public StatementProcessor get(Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        // ctx may be null and is passed through to the processor as is.
        return new RedshiftStatementProcessor(stmt, sqlProcessor, options, executorService, ctx);
    }

    /**
     * Names the constructor parameters so bean-style frameworks can bind sqlProcessor and
     * executorService by name.
     */
    @ConstructorProperties({"sqlProcessor", "executorService"})
    public RedshiftStatementProcessorProvider(final SqlProcessor sqlProcessor, final ExecutorService executorService) {
        this.sqlProcessor = sqlProcessor;
        this.executorService = executorService;
    }
}
