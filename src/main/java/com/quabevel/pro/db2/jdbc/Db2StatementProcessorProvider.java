/*
 * Supplies the query engine with a DB2-specific statement processor. Each call to get builds a new
 * Db2StatementProcessor from the given JDBC statement, options and abort source, plus the one
 * SqlProcessor that this provider holds and shares across all processors it creates.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties("sqlProcessor"))
public class Db2StatementProcessorProvider implements StatementProcessorProvider {

  /**
   * Set once through the generated constructor and passed unchanged to every processor this
   * provider builds.
   */
  private final SqlProcessor sqlProcessor;

  @Override
  public StatementProcessor get(Statement statement, QueryExecutionOptions options,
                                @Nullable AbortedSource context) {
    // A fresh processor is built on each call, so no per-statement state is kept here. The context
    // may be null and is forwarded as it is.
    return new Db2StatementProcessor(
        statement,
        sqlProcessor,
        options,
        context);
  }
}
