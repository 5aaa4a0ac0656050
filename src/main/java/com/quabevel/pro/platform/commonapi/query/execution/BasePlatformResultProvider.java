/*
 * Runs a list of SQL queries over one JDBC connection and returns the outcomes either as a lazy
 * SqlResultIterator or as a fully read collection. getResultAsIterator creates a statement and
 * links the abort source to the aborter for that statement. It then wraps the statement processor
 * in an iterator. getResultAsCollection drains that iterator, turning each result into a fetch
 * result (columns plus copied rows) or a modification result (update count). If building the
 * iterator fails, the statement is closed and the abort hook cleared here. Once the iterator is
 * returned, it is closed by whoever holds it, as getResultAsCollection does with
 * try-with-resources.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePlatformResultProvider implements PlatformResultProvider {
  private static final Logger log = LoggerFactory.getLogger(BasePlatformResultProvider.class);

  @Nonnull
  private final StatementProcessorProvider statementProcessorProvider;

  @Nonnull
  private final Connection connection;

  /**
   * Invoked with the running statement when the abort source fires; the two-argument constructor
   * supplies QueryAborterWithStatementCancel.QUERY_ABORTER_WITH_STATEMENT_CANCEL.
   */
  private final QueryAborter aborter;

  public BasePlatformResultProvider(
      @Nonnull final Connection connection,
      @Nonnull final StatementProcessorProvider statementProcessorProvider) {
    this(connection, statementProcessorProvider, QueryAborterWithStatementCancel.QUERY_ABORTER_WITH_STATEMENT_CANCEL);
  }

  public BasePlatformResultProvider(
      @Nonnull final Connection connection,
      @Nonnull final StatementProcessorProvider statementProcessorProvider,
      final QueryAborter aborter) {
    this.statementProcessorProvider = statementProcessorProvider;
    this.connection = connection;
    this.aborter = aborter;
  }

  @Override
  public SqlResultIterator getResultAsIterator(
      @Nonnull final List<String> queries,
      @Nonnull final QueryExecutionOptions options,
      @Nullable final AbortedSource abortedSource) {
    // Checks for abort before any statement is created, so an already aborted request opens
    // nothing.
    AbortedSource.checkAborted(abortedSource);
    try {
      Statement stmt = connection.createStatement();
      try {
        return getSqlResultIterator(stmt, queries, options, abortedSource);
      } catch (Exception e) {
        // No iterator exists yet to take over the statement, so it is closed here; the precise
        // rethrow lets a SQLException reach the outer catch.
        CommonUtils.safeClose(log, stmt);
        throw e;
      }
    } catch (SQLException ex) {
      // SQLExceptions from createStatement or from building the iterator are logged and wrapped in
      // DataProviderException; runtime exceptions pass through unwrapped.
      log.error(ex.getMessage(), ex);
      throw new DataProviderException(ex);
    }
  }

  @Override
  public Collection<ProviderBaseResult> getResultAsCollection(
      @Nonnull final List<String> queries,
      @Nonnull final QueryExecutionOptions executionOptions,
      @Nullable final AbortedSource abortedSource,
      final boolean firstElementOnly) {
    // The iterator is closed on every exit, including the early break and any exception while
    // reading rows.
    try (final var iterator = getResultAsIterator(queries, executionOptions, abortedSource)) {
      final var results = new ArrayList<ProviderBaseResult>();
      while (iterator.hasNext()) {
        results.add(getProviderResult(iterator.next()));
        // With firstElementOnly, only the first result is read, so three queries give a
        // one-element list; with no results the list is empty either way.
        if (firstElementOnly) {
          break;
        }
      }
      return results;
    }
  }

  /**
   * Every driver message becomes a WARNING; a result that has a row iterator becomes a fetch
   * result, and otherwise a modification result carrying the update count.
   */
  private static ProviderBaseResult getProviderResult(final SqlResult resultSetResult) {
    final List<DataProviderMessage> messages = resultSetResult.getMessages().stream()
        .map(m -> new DataProviderMessage(MessageKind.WARNING, m.getMessage())).collect(Collectors.toList());
    return resultSetResult.getResultRowIterator()
        .map(BasePlatformResultProvider::getResultSet)
        .map(rs -> ProviderBaseResult.constructFetchResult(messages, rs))
        .orElse(ProviderBaseResult.constructModificationResult(messages, resultSetResult.getUpdateCount()));
  }

  /**
   * Reads every remaining row into memory, storing a copy of each row's values, and passes on the
   * iterator's limit-reached flag with the data.
   */
  private static ProviderResultSet getResultSet(final ResultSetRowIterator resultSetRowIterator) {
    final var columns = resultSetRowIterator.getColumns()
        .stream()
        .map(col -> new ProviderColumn(col.name(), col.type(), col.originalType()))
        .collect(Collectors.toList());
    final var rows = new ArrayList<List<Object>>();
    resultSetRowIterator.forEachRemaining(row -> rows.add(Arrays.asList(row.getValuesCopy())));
    return new ProviderResultSet(columns, rows, resultSetRowIterator.isLimitReached());
  }

  /**
   * A null statement clears the hook; otherwise the abort state is checked first and the hook is
   * bound to that specific statement.
   */
  private void setOnAborted(final AbortedSource abortedSource, final Statement stmt) {
    if (abortedSource == null) {
      return;
    }
    if (stmt == null) {
      abortedSource.setOnAborted(null);
    } else {
      // Raises an abort that arrived since the earlier check before the hook is installed.
      abortedSource.checkAborted();
      abortedSource.setOnAborted(() -> aborter.abort(stmt));
    }
  }

  private SqlResultIterator getSqlResultIterator(
      @Nonnull final Statement stmt,
      @Nonnull final List<String> queries,
      @Nonnull final QueryExecutionOptions options,
      @Nullable final AbortedSource abortedSource) throws SQLException {
    // Clears connection warnings so warnings from earlier work are not mixed into this run.
    connection.clearWarnings();
    // The hook is installed before the processor is built, so an abort during setup can already
    // reach the statement.
    setOnAborted(abortedSource, stmt);
    try {
      return new SqlResultIterator(statementProcessorProvider.get(stmt, options, abortedSource), queries);
    } catch (Exception e) {
      // Construction failed, so the hook is removed before the caller closes the statement it
      // refers to.
      setOnAborted(abortedSource, null);
      throw e;
    }
  }
}
