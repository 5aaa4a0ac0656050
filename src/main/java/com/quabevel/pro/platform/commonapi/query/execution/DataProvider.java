/*
 * Defines the operations for running SQL against a single connection: raw result iteration,
 * collected results, execution without results, plan explanation, metadata, connection overrides,
 * caching and quoting. Most default methods form a chain on top of getSingleProviderResult. Rows
 * lead to the first row, which leads to its first value, each step with and without throwing. Each
 * shorter overload delegates to the fuller one and passes QueryExecutionOptions.EMPTY when no
 * options are given. createConverter picks a JDBC value converter from a canonical column type.
 * processSingleResultSetRows streams the rows of the first result to a consumer instead of
 * collecting them.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRequiredRowNotObtainedException;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.BigDecimalJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.BooleanJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.ByteJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.DoubleJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.FloatJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.IdentityJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.IntegerJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.JdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.LongJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.ShortJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.converter.StringJdbcValueConverter;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface DataProvider extends AutoCloseable {

  /**
   * The default ignores the origin.
   */
  default void setQueryOrigin(@Nullable final QueryOrigin queryOrigin) {
  }

  /**
   * The returned iterator is AutoCloseable, and callers such as processSingleResultSetRows close
   * it when done.
   */
  SqlResultIterator getResults(
      @Nonnull List<String> queries,
      @Nonnull QueryExecutionOptions options,
      @Nullable AbortedSource abortedSource);

  Collection<ProviderBaseResult> getProviderResults(
      @Nonnull String query, @Nullable AbortedSource abortedSource, @Nonnull QueryExecutionOptions executionOptions);

  ProviderBaseResult getSingleProviderResult(@Nonnull final String query, @Nullable final AbortedSource abortedSource,
                                             QueryExecutionOptions options);

  default ProviderBaseResult getSingleProviderResult(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleProviderResult(query, abortedSource, QueryExecutionOptions.EMPTY);
  }

  /**
   * A result without a result set, such as an update, yields an empty list instead of an error.
   */
  default List<ProviderResultSet.ProviderResultRow> getSingleResultRows(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource,
      final QueryExecutionOptions queryExecutionOptions) {
    return getSingleProviderResult(query, abortedSource, queryExecutionOptions)
        .getResultSet()
        .map(ProviderResultSet::getData)
        .orElseGet(List::of);
  }

  default List<ProviderResultSet.ProviderResultRow> getSingleResultRows(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleResultRows(query, abortedSource, QueryExecutionOptions.EMPTY);
  }

  /**
   * Returns only the first row; any further rows are still fetched by getSingleResultRows and then
   * dropped.
   */
  default Optional<ProviderResultSet.ProviderResultRow> getSingleRow(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource,
      final QueryExecutionOptions queryExecutionOptions) {
    return getSingleResultRows(query, abortedSource, queryExecutionOptions)
        .stream().findFirst();
  }

  default Optional<ProviderResultSet.ProviderResultRow> getSingleRow(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleRow(query, abortedSource, QueryExecutionOptions.EMPTY);
  }

  default ProviderResultSet.ProviderResultRow getSingleRowOrThrow(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource,
      final QueryExecutionOptions queryExecutionOptions,
      final Supplier<String> errorMessageProvider) {
    // With a null supplier a fixed default message is used; the supplier is called only when no
    // row came back.
    return getSingleRow(query, abortedSource, queryExecutionOptions).orElseThrow(
        () -> new QuabevelRequiredRowNotObtainedException(errorMessageProvider == null
            ? "Single row query did not return any rows" : errorMessageProvider.get()));
  }

  default ProviderResultSet.ProviderResultRow getSingleRowOrThrow(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource,
      final Supplier<String> errorMessageSupplier) {
    return getSingleRowOrThrow(query, abortedSource, QueryExecutionOptions.EMPTY, errorMessageSupplier);
  }

  default ProviderResultSet.ProviderResultRow getSingleRowOrThrow(
      @Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleRowOrThrow(query, abortedSource, QueryExecutionOptions.EMPTY, null);
  }

  /**
   * Empty when there is no row, when the first row has no values, or when the first value is null,
   * since Optional.map turns a null result into empty. The cast is unchecked, so a wrong R fails
   * only where the caller uses the value.
   */
  default <R> Optional<R> getSingleValue(@Nonnull final String query, @Nullable final AbortedSource abortedSource,
                                         final QueryExecutionOptions queryExecutionOptions) {
    return getSingleRow(query, abortedSource, queryExecutionOptions)
        .filter(r -> !r.getValues().isEmpty())
        .map(r -> (R) r.getByIndex(0));
  }

  default <R> Optional<R> getSingleValue(@Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleValue(query, abortedSource, QueryExecutionOptions.EMPTY);
  }

  default <R> R getSingleValueOrThrow(@Nonnull final String query, @Nullable final AbortedSource abortedSource,
                                      final QueryExecutionOptions queryExecutionOptions) {
    // Throws DataProviderException in each empty case of getSingleValue, including a null first
    // value.
    return (R) getSingleValue(query, abortedSource, queryExecutionOptions)
        .orElseThrow(() -> new DataProviderException("Single value query did not return any value"));
  }

  default <R> R getSingleValueOrThrow(@Nonnull final String query, @Nullable final AbortedSource abortedSource) {
    return getSingleValueOrThrow(query, abortedSource, QueryExecutionOptions.EMPTY);
  }

  void executeQuery(@Nonnull List<String> queries, AbortedSource abortedSource);

  QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource);

  default void executeQuery(final String query, final AbortedSource abortedSource) {
    // Wraps the single query in a one-element list.
    executeQuery(List.of(query), abortedSource);
  }

  ProviderConnectionInfo getConnectionInfo();

  boolean isConnectionClosed() throws SQLException;

  void applyConnectionOverrides(Map<String, Object> overrides);

  DatabaseMetaData getMetadata() throws SQLException;

  <T> T getQueryResultMetadata(@Nonnull String query, @Nonnull ResultSetMetaDataMapper<T> mapper) throws SQLException;

  default ConnectedProduct getProduct() throws SQLException {
    // Derived from JDBC metadata on each call, so it can throw SQLException like getMetadata.
    return ConnectedProduct.of(getMetadata());
  }

  @Override
  void close();

  SqlProcessor getSqlProcessor();

  <T> T cacheValue(String key, T value);

  <T> Optional<T> getCachedValue(String key);

  SqlQuoter getOrCreateAndCacheSqlQuoter();

  default JdbcValueConverter createConverter(final CanonicalColumnType type) {
    final JdbcValueConverter converter;

    // Unsigned types widen to the next larger signed type: UINT8 to Short, UINT16 to Integer,
    // UINT32 to Long.
    switch (type) {
      case BOOL:
        converter = new BooleanJdbcValueConverter();
        break;
      case INT8:
        converter = new ByteJdbcValueConverter();
        break;
      case INT16:
      case UINT8:
        converter = new ShortJdbcValueConverter();
        break;
      case INT32:
      case UINT16:
        converter = new IntegerJdbcValueConverter();
        break;
      case INT64:
      case UINT32:
        converter = new LongJdbcValueConverter();
        break;
      // The UINT64 range exceeds Long.MAX_VALUE, so it is read as BigDecimal together with
      // DECIMAL.
      case UINT64:
      case DECIMAL:
        converter = new BigDecimalJdbcValueConverter();
        break;
      // FLOAT16 has no Java counterpart and is read as Float.
      case FLOAT16:
      case FLOAT32:
        converter = new FloatJdbcValueConverter();
        break;
      case FLOAT64:
        converter = new DoubleJdbcValueConverter();
        break;
      // Binary values are passed through unconverted.
      case BINARY:
        converter = new IdentityJdbcValueConverter();
        break;
      // Every other type, including any added later to the enum, is read as a string.
      default:
        converter = new StringJdbcValueConverter();
    }
    return converter;
  }

  default void processSingleResultSetRows(
      final String sql, final Consumer<Row> rowConsumer, final AbortedSource abortedSource) {
    final var executionOptions = new QueryExecutionOptions(0,
        false, false, true, null, null);
    try (SqlResultIterator it = getResults(List.of(sql), executionOptions, abortedSource)) {
      // Only the first result is consumed; when the query returns no results, the consumer is
      // never called.
      if (it.hasNext()) {
        // The first result must carry rows: get() on an empty Optional throws
        // NoSuchElementException, and the cast requires a ResultSetRowIterator.
        final var result = (ResultSetRowIterator) it.next().getResultRowIterator().get();
        while (result.hasNext()) {
          // Rows are handed on one at a time and not kept, so memory stays flat for large results.
          rowConsumer.accept(result.next());
        }
      }
    }
  }
}
