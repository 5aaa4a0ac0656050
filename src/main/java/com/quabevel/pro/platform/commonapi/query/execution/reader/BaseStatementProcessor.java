/*
 * Runs SQL through one JDBC Statement and exposes its results one at a time. execute caps rows
 * using the row limit, logs and audits the call, and records whether a result set is available;
 * hasNextResult then moves to further results and getResult wraps the current one, with its
 * warnings, in a SqlResult. hasNextResult returns false until an execute has succeeded. Each
 * SQLException becomes a DataProviderException, and execute, hasNextResult and getResult first
 * check the abort source.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryExecutionListeners;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.logging.BaseQueryLogger;
import com.quabevel.pro.platform.commonapi.query.execution.logging.QueryCall;
import com.quabevel.pro.platform.commonapi.query.execution.logging.QueryLogger;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SensitiveDataExceptionRedactor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseStatementProcessor implements StatementProcessor {

  private static final Logger log = LoggerFactory.getLogger(BaseStatementProcessor.class);
  protected static final int DEFAULT_FETCH_SIZE = 1000;

  protected final Statement statement;
  protected final QueryExecutionOptions options;

  private final QueryLogger queryLogger;
  private final UnaryOperator<String> processQueryForExecuting;
  private final RowProcessorProvider rowProcessorProvider;
  private final AbortedSource ctx;
  private final SqlErrorProcessor errorProcessor;
  private final OriginalColumnTypeProcessor originalColumnTypeProcessor;
  private final SqlProcessor sqlProcessor;

  /**
   * Set only after an execute completes without an SQLException.
   */
  private boolean isStatementExecuted;
  /**
   * Last boolean from execute or getMoreResults, telling whether the current result is a result
   * set rather than an update count.
   */
  private boolean isResultSetAvailable;

  public BaseStatementProcessor(
      Statement stmt,
      SqlProcessor sqlProcessor,
      RowProcessorProvider rowProcessorProvider,
      QueryExecutionOptions options,
      SqlErrorProcessor errorProcessor,
      @Nullable AbortedSource ctx,
      OriginalColumnTypeProcessor originalColumnTypeProcessor) {
    this.statement = stmt;
    this.sqlProcessor = sqlProcessor;
    this.queryLogger = new BaseQueryLogger(sqlProcessor);
    this.processQueryForExecuting = sqlProcessor::processQueryForExecuting;
    this.rowProcessorProvider = rowProcessorProvider;
    this.options = options;
    this.ctx = ctx;
    this.errorProcessor = errorProcessor;
    this.originalColumnTypeProcessor = originalColumnTypeProcessor;
  }

  @Override
  public boolean execute(String query) {
    AbortedSource.checkAborted(ctx);
    var rowsToFetch = getRowNumberToFetch();
    // The row limit is applied to the SQL text as well as through setMaxRows; logging and auditing
    // see this limited text, while the executed text also goes through processQueryForExecuting.
    var enhancedQuery =
        sqlProcessor.getSqlQueryTransformer().applyRowLimit(query, rowsToFetch);
    QueryCall call = queryLogger.start(enhancedQuery, log);
    QueryOrigin origin = options.getOrigin();
    try {
      setMaxRowsAndFetchSize(rowsToFetch);

      isResultSetAvailable = statement.execute(processQueryForExecuting.apply(enhancedQuery));

      queryLogger.success(call);
      notifyAudit(origin, enhancedQuery, true, null);

      boolean result = hasResult(isResultSetAvailable);

      // Set last, so an SQLException from hasResult also leaves the statement treated as not
      // executed.
      isStatementExecuted = true;
      return result;
    } catch (SQLException ex) {
      queryLogger.failure(call, ex);
      notifyAudit(origin, enhancedQuery, false, ex);
      throw convertError(ex);
    }
  }

  /**
   * Skipped when there is no origin; the SQL and any error are passed through
   * processQueryForLogging before listeners see them, and a RuntimeException while auditing is
   * logged and swallowed so it does not change the outcome of execute.
   */
  private void notifyAudit(
      @Nullable final QueryOrigin origin,
      final String sql,
      final boolean success,
      @Nullable final Throwable error) {
    if (origin == null) {
      return;
    }
    try {
      Throwable redactedError =
          SensitiveDataExceptionRedactor.redact(error, sqlProcessor::processQueryForLogging);
      QueryExecutionListeners.notifyExecuted(
          origin, sqlProcessor.processQueryForLogging(sql), success, redactedError);
    } catch (RuntimeException ex) {
      log.error("Failed to audit a query because of an error: {}", ex.getMessage(), ex);
    }
  }

  @Override
  public boolean hasNextResult() {
    AbortedSource.checkAborted(ctx);
    if (!isStatementExecuted) {
      return false;
    }
    try {
      // Under JDBC, getMoreResults also returns false for an update count, so hasResult checks the
      // update count and warnings too.
      isResultSetAvailable = statement.getMoreResults();
      return hasResult(isResultSetAvailable);
    } catch (SQLException ex) {
      throw convertError(ex);
    }
  }

  @Override
  public SqlResult getResult() {
    AbortedSource.checkAborted(ctx);
    try {
      // Passes null as the result set when the current result is an update count; gatherMessages
      // clears the warnings, so each warning is reported with only one result.
      return SqlResult.create(
          isResultSetAvailable ? statement.getResultSet() : null,
          statement.getUpdateCount(),
          gatherMessages(),
          rowProcessorProvider,
          options,
          ctx,
          originalColumnTypeProcessor);
    } catch (SQLException ex) {
      throw convertError(ex);
    }
  }

  @Override
  public void cancel() {
    StatementProcessorUtil.disableAbortAndCancelStatement(statement, ctx);
  }

  @Override
  public void close() {
    StatementProcessorUtil.disableAbortAndCloseStatement(statement, ctx);
  }

  protected void disableAbort() {
    if (ctx != null) {
      ctx.setOnAborted(null);
    }
  }

  protected void closeStatement() {
    try {
      if (!statement.isClosed()) {
        statement.close();
      }
    } catch (SQLException ex) {
      log.error(ex.getMessage(), ex);
    }
  }

  /**
   * Examples: 101 sets max rows 101 and fetch size 101; 5001 sets max rows 5001 and fetch size
   * 1000; 0 sets only fetch size 1000. Driver errors here are logged, not thrown.
   */
  protected void setMaxRowsAndFetchSize(int rowsToFetch) {
    try {
      if (rowsToFetch > 0) {
        statement.setMaxRows(rowsToFetch);
        statement.setFetchSize(Math.min(rowsToFetch, DEFAULT_FETCH_SIZE));
      } else {
        statement.setFetchSize(DEFAULT_FETCH_SIZE);
      }
    } catch (SQLException ex) {
      log.error(ex.getMessage(), ex);
    }
  }

  /**
   * Asks for one row beyond the limit so the reader can tell it was exceeded: a limit of 100
   * fetches 101. Zero, negative values and Integer.MAX_VALUE are returned unchanged.
   */
  private int getRowNumberToFetch() {
    int rowLimit = options.getRowLimit();
    if (rowLimit > 0 && rowLimit != Integer.MAX_VALUE) {
      return rowLimit + 1;
    }
    return rowLimit;
  }

  /**
   * True for a result set, an update count other than -1, or pending warnings; all three absent
   * means no more results.
   */
  private boolean hasResult(boolean resultAvailable) throws SQLException {
    return resultAvailable
        || (statement.getUpdateCount() != -1)
        || (statement.getWarnings() != null);
  }

  private List<SqlMessage> gatherMessages() throws SQLException {
    List<SqlMessage> messages =
        Optional.ofNullable(statement.getWarnings()).map(errorProcessor::process).orElse(List.of());
    statement.clearWarnings();

    return messages;
  }

  private DataProviderException convertError(SQLException ex) {
    return StatementErrorConverter.toDataProviderException(ex, errorProcessor, sqlProcessor);
  }
}
