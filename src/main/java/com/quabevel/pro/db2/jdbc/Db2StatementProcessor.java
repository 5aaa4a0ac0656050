/*
 * Statement processor that plugs DB2 row processing, DB2 error explanation and DB2 column-type
 * mapping into the base processor. The error processor is built around the same statement, so its
 * explanation queries run on that statement's connection, and ctx may be null.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class Db2StatementProcessor extends BaseStatementProcessor {

    public Db2StatementProcessor(
            Statement stmt,
            SqlProcessor sqlProcessor,
            QueryExecutionOptions options,
            @Nullable AbortedSource ctx) {
        super(
                stmt,
                sqlProcessor,
                new Db2RowProcessorProvider(),
                options,
                new Db2SqlErrorProcessor(stmt, options, ctx, sqlProcessor),
                ctx,
                new Db2OriginalColumnTypeProcessor());
    }
}
