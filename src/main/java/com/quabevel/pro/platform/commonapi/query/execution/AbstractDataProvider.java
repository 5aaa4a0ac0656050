/*
 * Holds one JDBC connection with its own copy of the connection info, and sends every query
 * through the result provider after adding the provider's audit origin to the options. Connection
 * overrides are reordered so the root and next-to-root entries come last. Each one is applied only
 * when its normalized value differs from the stored parameter. If any step fails, the earlier
 * values are reapplied, and restore failures are merged into one exception. The base
 * applyConnectionOverride rejects every name, so subclasses handle the names they know. A lazily
 * created name-to-value cache is also kept, and close nulls the connection so later calls do
 * nothing.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The type Stateful Data provider for the session entry */
public abstract class AbstractDataProvider implements DataProvider {

  public static final String OPERATION_CLOSE_CONNECTION = "Close connection in provider";
  /**
   * Maps with fewer than two entries are returned unchanged, because reordering a single entry has
   * no effect.
   */
  private static final int MIN_OVERRIDE_COUNT_TO_ORDER = 2;

  /**
   * Describes one parameter that could not be restored: its display name, the value it still
   * holds, and the exception thrown while restoring it.
   */
  private record OverrideRollbackError(
      String overrideDisplayName, Object newValue, Exception exception) {}

  private static final Logger log = LoggerFactory.getLogger(AbstractDataProvider.class);

  private final ProviderConnectionInfo connectionInfo;
  private Connection connection;
  private final SqlProcessor sqlProcessor;
  private final PlatformResultProvider resultProvider;
  /**
   * Stays null until the first cacheValue call; getCachedValue treats null as empty.
   */
  private Map<String, Object> cachedValues;
  @Nullable private QueryOrigin queryOrigin;

  private final Supplier<SqlQuoter> quoterSupplier;

  /**
   * Instantiates a new Abstract data provider.
   *
   * @param connection the connection
   * @param sqlProcessor the sql processor
   */
  protected AbstractDataProvider(
      ProviderConnectionInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      PlatformResultProvider resultProvider,
      Function<DataProvider, SqlQuoter> quoterSupplier) {
    this.connectionInfo = connectionInfo.copy();
    this.connection = connection;
    this.sqlProcessor = sqlProcessor;
    this.resultProvider = resultProvider;
    // The factory is called with this provider on every get, so any caching of the quoter has to
    // happen inside the given function.
    this.quoterSupplier = () -> quoterSupplier.apply(this);

    // Runs during base construction, so a subclass override executes before that subclass's own
    // fields are initialized.
    applyOverridesInConstructorIfSpecified();
  }

  @Override
  public void setQueryOrigin(@Nullable QueryOrigin origin) {
    this.queryOrigin = origin;
  }

  private QueryExecutionOptions withAuditOrigin(QueryExecutionOptions options) {
    // An origin already set in the options wins; the provider's origin only fills the gap, and
    // options are returned untouched when neither is set.
    if (this.queryOrigin != null && options.getOrigin() == null) {
      return options.withOrigin(this.queryOrigin);
    }
    return options;
  }

  @Override
  public SqlResultIterator getResults(
      @Nonnull List<String> queries,
      @Nonnull QueryExecutionOptions executionOptions,
      @Nullable AbortedSource abortedSource) {
    return resultProvider.getResultAsIterator(
        queries, withAuditOrigin(executionOptions), abortedSource);
  }

  @Override
  public Collection<ProviderBaseResult> getProviderResults(
      @Nonnull String query,
      @Nullable AbortedSource abortedSource,
      @Nonnull QueryExecutionOptions executionOptions) {
    return resultProvider.getResultAsCollection(
        List.of(query), withAuditOrigin(executionOptions), abortedSource, false);
  }

  @Override
  public ProviderBaseResult getSingleProviderResult(
      @Nonnull String query,
      @Nullable AbortedSource abortedSource,
      QueryExecutionOptions queryExecutionOptions) {

    var results =
        resultProvider.getResultAsCollection(
            List.of(query), withAuditOrigin(queryExecutionOptions), abortedSource, true);

    // Two results throw with the count, zero results throw "No query result is available", and
    // exactly one is returned.
    if (results.size() > 1) {
      throw new DataProviderException(Messages.getMoreThanOneResultMessage(results.size()));
    } else {
      return results.stream()
          .findFirst()
          .orElseThrow(() -> new DataProviderException("No query result is available"));
    }
  }

  @Override
  public void executeQuery(@Nonnull List<String> queries, @Nullable AbortedSource abortedSource) {
    final SqlResultIterator resultIterator =
        resultProvider.getResultAsIterator(
            queries, withAuditOrigin(QueryExecutionOptions.EMPTY), abortedSource);

    // Every result is pulled and discarded so the whole batch is consumed, and try-with-resources
    // closes the iterator even if next throws.
    try (resultIterator) {
      while (resultIterator.hasNext()) {
        resultIterator.next();
      }
    }
  }

  @Override
  public ProviderConnectionInfo getConnectionInfo() {
    return connectionInfo;
  }

  @Override
  public boolean isConnectionClosed() throws SQLException {
    // After close the field is null, so this returns true without touching the driver.
    return connection == null || connection.isClosed();
  }

  @Override
  public void applyConnectionOverrides(Map<String, Object> connectionOverrides) {
    if (connectionOverrides == null || connectionOverrides.isEmpty()) {
      return;
    }

    final var orderedOverrides = orderOverrides(connectionOverrides);
    // The snapshot is taken before anything changes and in the same order, so a rollback restores
    // in the same sequence; parameters with no stored value are recorded as "".
    final var orderedPreviousOverrides =
        getOrderedPreviousOverrideValues(
            orderedOverrides.keySet().stream().collect(Collectors.toList()));

    try {
      for (var override : orderedOverrides.entrySet()) {
        doApplyOverrideIfChanged(override.getKey(), override.getValue());
      }
    } catch (Exception e) {
      // Reapplies every saved value, but unchanged ones are skipped by doApplyOverrideIfChanged.
      // If any restore fails, a DataProviderException wrapping e is thrown instead of e.
      rollbackOverrides(e, orderedPreviousOverrides);
      throw e;
    }
  }

  private void rollbackOverrides(
      Exception originalException, Map<String, Object> orderedPreviousOverrides) {
    final var overrideRollbackErrors = new ArrayList<OverrideRollbackError>();

    for (var override : orderedPreviousOverrides.entrySet()) {
      // Read before the restore attempt, so it is the value the parameter is left with if
      // restoring fails.
      final var newValue =
          ValueUtils.normalizeValue(
              connectionInfo.getConnectionParameters().getParameters().get(override.getKey()));

      try {
        doApplyOverrideIfChanged(override.getKey(), override.getValue());
      } catch (Exception e) {
        overrideRollbackErrors.add(
            new OverrideRollbackError(
                getConnectionInfo().getOverrideDisplayName(override.getKey()), newValue, e));
      }
    }

    // All restores are attempted before any error is reported.
    if (!overrideRollbackErrors.isEmpty()) {
      throw new DataProviderException(
          getOverrideRollbackFailureMessage(
              originalException.getMessage(), overrideRollbackErrors),
          originalException);
    }
  }

  private void doApplyOverrideIfChanged(String override, Object value) {
    final var newValue = ValueUtils.normalizeValue(value);
    final var currentValue =
        ValueUtils.normalizeValue(
            connectionInfo.getConnectionParameters().getParameters().get(override));

    // For example, stored "db1" and requested "db1" skip the call, while requested "db2" reaches
    // applyConnectionOverride with the normalized value.
    if (overrideValueEquals(override, newValue, currentValue)) {
      return;
    }

    log.info("Applying the \"{}\" override...", override);
    applyConnectionOverride(override, newValue);
  }

  private LinkedHashMap<String, Object> getOrderedPreviousOverrideValues(
      List<String> orderedOverrideKeys) {
    // The LinkedHashMap keeps the order of the keys; the merge function keeps the later value,
    // though keys from a key set never repeat.
    return orderedOverrideKeys.stream()
        .collect(
            Collectors.toMap(
                Function.identity(),
                overrideKey ->
                    connectionInfo
                        .getConnectionParameters()
                        .getParameters()
                        .getOrDefault(overrideKey, ""),
                (first, second) -> second,
                LinkedHashMap::new));
  }

  /** Moves the root and next-to-root overrides to the end, keeping the others in their order. */
  private Map<String, Object> orderOverrides(Map<String, Object> connectionOverrides) {
    // For example, with root "database" and next-to-root "schema", {database=X, role=R, schema=S}
    // becomes {role=R, database=X, schema=S}.
    if (connectionOverrides.size() < MIN_OVERRIDE_COUNT_TO_ORDER) {
      return connectionOverrides;
    }

    final var rootOverride = connectionInfo.getRootEntityCategory();
    final var nextToRootOverride = connectionInfo.getNextToRootEntityCategory();
    final LinkedHashMap<String, Object> orderedOverrides = new LinkedHashMap<>();

    for (var override : connectionOverrides.entrySet()) {
      if (!rootOverride.getOverrideName().equals(override.getKey())
          && !(boolean)
              nextToRootOverride
                  .map(o -> o.getOverrideName().equals(override.getKey()))
                  .orElse(false)) {
        orderedOverrides.put(override.getKey(), override.getValue());
      }
    }

    // A root key mapped to null is left out entirely, because the first loop skipped it and
    // ofNullable drops it here; the same holds for the next-to-root key.
    Optional.ofNullable(connectionOverrides.get(rootOverride.getOverrideName()))
        .ifPresent(value -> orderedOverrides.put(rootOverride.getOverrideName(), value));
    nextToRootOverride.ifPresent(
        o ->
            Optional.ofNullable(connectionOverrides.get(o.getOverrideName()))
                .ifPresent(value -> orderedOverrides.put(o.getOverrideName(), value)));

    return orderedOverrides;
  }

  /**
   * Receives values already normalized; the default is plain equality, and subclasses may compare
   * differently per override name.
   */
  protected boolean overrideValueEquals(String overrideName, Object newValue, Object currentValue) {
    return Objects.equals(newValue, currentValue);
  }

  @Override
  public QueryPlanDataProviderResultRepresentation explainPlan(
      String query, AbortedSource abortedSource) {
    // The base class has no plan support and always throws, naming the platform.
    throw new DataProviderException(
        Messages.getExplainingPlansIsNotSupportedMessage(this.connectionInfo.getPlatform().getName()));
  }

  /**
   * Get platform metadata source
   *
   * @return {@link DatabaseMetaData}
   */
  @Override
  public DatabaseMetaData getMetadata() throws SQLException {
    return connection.getMetaData();
  }

  @Override
  public <T> T getQueryResultMetadata(
      @Nonnull String query, @Nonnull ResultSetMetaDataMapper<T> getResultSetMetaDataMapper)
      throws SQLException {
    // Wrapping the query as a derived table with WHERE false returns no rows but still yields
    // column metadata, so the query must be valid as a subquery.
    final String noRowsQuery = "SELECT sourceQuery.* FROM (\n%s\n) AS sourceQuery\nWHERE false";
    try (SqlResultIterator results =
        getResults(List.of(noRowsQuery.formatted(query)), QueryExecutionOptions.RETURN_TO_UI, null)) {
      if (!results.hasNext()) {
        throw new SQLException("Metadata query did not return any result set");
      }

      // Assumes the row iterator is a ResultSetRowIterator; any other type fails the cast.
      final var rows =
          (ResultSetRowIterator)
              results
                  .next()
                  .getResultRowIterator()
                  .orElseThrow(() -> new SQLException("Metadata query did not return any result set"));

      return getResultSetMetaDataMapper.apply(rows.getRs().getMetaData());
    }
  }

  @Override
  public void close() {
    if (connection != null) {
      final ZonedDateTime start = ZonedDateTime.now();
      log.info(OPERATION_CLOSE_CONNECTION);
      // A failed close is logged, not thrown, and the connection is nulled either way, so the
      // provider counts as closed afterwards.
      try {
        connection.close();

        CommonUtils.logSuccess(log, OPERATION_CLOSE_CONNECTION, start);
      } catch (Exception e) {
        CommonUtils.logException(log, e, OPERATION_CLOSE_CONNECTION, start);
      }
      connection = null;
    }
  }

  /**
   * Cache value store value on server session
   *
   * @param name the name
   * @param value the value
   * @return the value
   */
  @Override
  public <T> T cacheValue(String name, T value) {
    // Overwrites any earlier value under the same name and returns the value so callers can use it
    // inline.
    if (cachedValues == null) {
      cachedValues = new HashMap<>();
    }
    cachedValues.put(name, value);
    return value;
  }

  /**
   * Gets cached value.
   *
   * @param <T> the type parameter
   * @param name the name
   * @return the cached value
   */
  @Override
  public <T> Optional<T> getCachedValue(String name) {
    // The cast is unchecked: a caller asking for the wrong type gets a ClassCastException only
    // when it uses the value. A stored null also yields empty.
    return cachedValues == null
        ? Optional.empty()
        : (Optional<T>) Optional.ofNullable(cachedValues.get(name));
  }

  @Override
  public SqlQuoter getOrCreateAndCacheSqlQuoter() {
    return quoterSupplier.get();
  }

  /**
   * Gets the connection.
   *
   * @return the connection
   */
  protected Connection getConnection() {
    return connection;
  }

  protected void applyConnectionOverride(String name, Object value) {
    // Reached for any name that no subclass handles, so unknown overrides fail and trigger the
    // rollback in applyConnectionOverrides.
    throw new DataProviderException(Messages.getOverrideNotSupportedMessage(name, value));
  }

  private static String getOverrideRollbackFailureMessage(
      String originalExceptionMessage, List<OverrideRollbackError> overrideRollbackErrors) {
    // Puts the original message first, then each unrestored parameter as its name, "is still", the
    // quoted value and its own exception message, with blank lines between entries.
    return ("Attention! Updating session failed and some session connection parameters were not properly restored.\n\n"
        + "Please provide valid applicable set of session connection parameters\n"
        + "or close the session with unchecking \"Keep connection\".\n\n"
        + "The session update error is\n\n"
        + "%s\n\n"
        + "The following parameters are not restored:\n\n"
        + "%s\n")
        .formatted(
            originalExceptionMessage,
            overrideRollbackErrors.stream()
                .map(
                    error ->
                        "%s is still \"%s\" :\n\n%s"
                            .formatted(
                                error.overrideDisplayName,
                                error.newValue,
                                error.exception.getMessage()))
                .collect(Collectors.joining("\n\n")));
  }

  /**
   * Empty by default; called from the base constructor.
   */
  protected void applyOverridesInConstructorIfSpecified() {}

  protected List<String> preprocessQueries(List<String> queries) {
    return queries;
  }

  @Override
  public SqlProcessor getSqlProcessor() {
    return sqlProcessor;
  }
}
