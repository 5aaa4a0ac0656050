/*
 * Statement processor for execution that is not transaction-agnostic. It wires the Greenplum row,
 * error and column type processors into the base statement processor.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class GreenplumStatementProcessor extends BaseStatementProcessor {

    public GreenplumStatementProcessor(Statement stmt,
                                       SqlProcessor sqlProcessor,
                                       QueryExecutionOptions options,
                                       @Nullable AbortedSource ctx) {
        // Each instance gets its own row processor provider, base SQL error processor and column
        // type processor. The abort source may be null.
        super(stmt, sqlProcessor, new GreenplumRowProcessorProvider(), options, new BaseSqlErrorProcessor(), ctx,
                new GreenplumOriginalColumnTypeProcessor());
    }
}
