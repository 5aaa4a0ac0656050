/*
 * Factory that holds one SqlProcessor and makes a new OracleStatementProcessor for each statement
 * it is given. The constructor for the final field is generated by Lombok.
 */
package com.quabevel.pro.platform.oracle.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

/** Statement processor provider for Oracle. */
@RequiredArgsConstructor
public class OracleStatementProcessorProvider implements StatementProcessorProvider {
  /**
   * The same instance is handed to every statement processor this provider creates.
   */
  private final SqlProcessor sqlProcessor;

  @Override
  public StatementProcessor get(
      Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
    // The abort source is passed through unchanged and may be null.
    return new OracleStatementProcessor(stmt, sqlProcessor, options, ctx);
  }
}
