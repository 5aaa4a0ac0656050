/*
 * Binds one JDBC statement to the shared base statement processing. Rows are read through the
 * Oracle row processor provider and column types through the Oracle column type processor, while
 * SQL errors go to the base error processor.
 */
package com.quabevel.pro.platform.oracle.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Statement processor for Oracle. */
public class OracleStatementProcessor extends BaseStatementProcessor {
  private static final Logger log = LoggerFactory.getLogger(OracleStatementProcessor.class);

  public OracleStatementProcessor(
      Statement stmt,
      SqlProcessor sqlProcessor,
      QueryExecutionOptions options,
      @Nullable AbortedSource ctx) {
    // Each statement processor gets its own new row provider, error processor and column type
    // processor. The abort source may be null.
    super(
        stmt,
        sqlProcessor,
        new OracleRowProcessorProvider(),
        options,
        new BaseSqlErrorProcessor(),
        ctx,
        new OracleOriginalColumnTypeProcessor());
  }
}
