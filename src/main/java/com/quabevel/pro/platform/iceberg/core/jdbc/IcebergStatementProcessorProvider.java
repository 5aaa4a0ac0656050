/*
 * Hands out an IcebergStatementProcessor for each JDBC statement. The SqlProcessor given through
 * the Lombok-generated constructor is shared by every processor it creates, while the statement,
 * options and optional abort context change with each call.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IcebergStatementProcessorProvider implements StatementProcessorProvider {

    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(final Statement stmt, final QueryExecutionOptions options,
            @Nullable final AbortedSource ctx) {
        return new IcebergStatementProcessor(stmt, sqlProcessor, options, ctx);
    }
}
