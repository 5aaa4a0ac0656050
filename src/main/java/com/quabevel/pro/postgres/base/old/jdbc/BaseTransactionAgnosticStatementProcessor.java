/*
 * Wraps a JDBC statement runner so that each query runs with auto-commit off and the connection is
 * put back into auto-commit mode when the statement is cancelled or closed. The `execute`,
 * `cancel` and `close` methods each switch the mode of the statement's own connection through one
 * helper and then hand off to the base processor. That base processor gets a fresh
 * `BaseSqlErrorProcessor` of its own. Any `SQLException` from switching or delegating is rethrown
 * unchecked as a `DataProviderException`.
 */
package com.quabevel.pro.postgres.base.old.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.annotation.Nullable;

public class BaseTransactionAgnosticStatementProcessor extends BaseStatementProcessor {
  public BaseTransactionAgnosticStatementProcessor(final Statement stmt,
                                                  final SqlProcessor sqlProcessor,
                                                  final QueryExecutionOptions queryExecutionOptions,
                                                  final RowProcessorProvider rowProcessorProvider,
                                                  final OriginalColumnTypeProcessor originalColumnTypeProcessor,
                                                  @Nullable final AbortedSource abortedSource) {
    // The base constructor takes its arguments in a different order from this one, with the row
    // processor provider before the options, and inserts a new error processor.
    super(stmt, sqlProcessor, rowProcessorProvider, queryExecutionOptions, new BaseSqlErrorProcessor(), abortedSource, originalColumnTypeProcessor);
  }

  /**
   * Auto-commit is turned off before delegating, so the query runs inside a transaction on the
   * shared connection and stays open until `cancel` or `close` switches the mode back.
   */
  @Override
  public boolean execute(final String sql) {
    try {
      setAutoCommit(false);
      return super.execute(sql);
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
  }

  /**
   * Auto-commit is restored before the base cancel runs. Under JDBC, turning it on while a
   * transaction is open commits that transaction.
   */
  @Override
  public void cancel() {
    try {
      setAutoCommit(true);
      super.cancel();
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
  }

  /**
   * Auto-commit is restored before the base close, for the same reason as in `cancel`. If
   * `setAutoCommit` throws, the base close is not reached.
   */
  @Override
  public void close() {
    try {
      setAutoCommit(true);
      super.close();
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
  }

  /**
   * Reads the current mode first and only calls the setter when it differs, so repeated calls with
   * the same value are no-ops.
   */
  private void setAutoCommit(final boolean autoCommit) throws SQLException {
    final Connection connection = statement.getConnection();
    if (connection.getAutoCommit() != autoCommit) {
      connection.setAutoCommit(autoCommit);
    }
  }
}
