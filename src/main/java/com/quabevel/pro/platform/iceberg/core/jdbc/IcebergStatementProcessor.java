/*
 * Statement processor for Iceberg queries: the base statement processor wired with an Iceberg row
 * processor provider, the base SQL error processor and the Snowflake-backed column type processor.
 * New helper instances are made for each statement processor, and ctx may be null.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class IcebergStatementProcessor extends BaseStatementProcessor {

    public IcebergStatementProcessor(final Statement stmt, final SqlProcessor sqlProcessor,
            final QueryExecutionOptions options, @Nullable final AbortedSource ctx) {
        super(stmt, sqlProcessor, new IcebergRowProcessorProvider(), options, new BaseSqlErrorProcessor(), ctx,
                new IcebergOriginalColumnTypeProcessor());
    }
}
