/*
 * Supplies a StatementProcessor for a JDBC Statement, its execution options and an abort context
 * that may be null.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;

import java.sql.Statement;

import javax.annotation.Nullable;

public interface StatementProcessorProvider {
    StatementProcessor get(
            Statement statement, QueryExecutionOptions options, @Nullable AbortedSource ctx);
}
