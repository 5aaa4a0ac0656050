/*
 * JDBC data provider for one Snowflake session. It switches database, schema, warehouse and role
 * by running USE and ALTER SESSION statements on the connection. Identifiers come from
 * user-supplied override values, which pass through the Snowflake input quoter, and each value
 * that is accepted is recorded in the connection info. A database named "nodb" in any case counts
 * as no database. Explain plans take the first column of the first result row as the plan text and
 * parse it. If parsing fails, the error message is returned instead.
 */
package platforms.snowflake.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanMapper;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.SnowflakePlatformInfo;
import platforms.snowflake.queryplan.SnowflakeExplainPlanParserService;
import platforms.snowflake.sql.SnowflakeUserInputSqlQuoter;

public class SnowflakeDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

  private static final Logger log = LoggerFactory.getLogger(SnowflakeDataProvider.class);
  private static final String QUERY_USE_DATABASE = "USE DATABASE %s";
  private static final String QUERY_SET_SEARCH_PATH = "ALTER SESSION SET SEARCH_PATH = '$current'";
  private static final String QUERY_USE_SCHEMA = "USE SCHEMA %s";
  private static final String QUERY_USE_WAREHOUSE = "USE WAREHOUSE %s";
  private static final String QUERY_USE_ROLE = "USE ROLE %s";
  /**
   * This is a per-instance parser used only by explainPlan to turn the plan text into a QueryPlan.
   */
  private final QueryPlanParserService explainPlanParserService = new SnowflakeExplainPlanParserService();

  public SnowflakeDataProvider(final SnowflakeJdbcConnectionInfo connectionInfo,
                               final Connection connection,
                               final SqlProcessor sqlProcessor,
                               final Function<DataProvider, SqlQuoter> quoterSupplier) {
    // The result provider runs over the same JDBC connection and uses Snowflake statement
    // processing driven by the given SQL processor.
    super(connectionInfo, connection, sqlProcessor,
        new BasePlatformResultProvider(connection, new SnowflakeStatementProcessorProvider(sqlProcessor)),
        quoterSupplier);
  }

  @Override
  protected void applyConnectionOverride(final String name, final Object value) {
    if (applySnowflakeOverride("warehouse",
        SnowflakeEntityCategories.WAREHOUSES.getName(), QUERY_USE_WAREHOUSE, name, value)) {
      return;
    }

    if (applySnowflakeOverride("role",
        EntityCategory.ROLES.getName(), QUERY_USE_ROLE, name, value)) {
      return;
    }

    super.applyConnectionOverride(name, value);
  }

  @Override
  protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
    throw new DataProviderException(Messages.getResetingSessionToDefaultOverrideIsNotSupported(
        EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
  }

  @Override
  protected void setSchema(final String schema) {
    final String quotedSchema = SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
    try {
      executeQuery(List.of(QUERY_SET_SEARCH_PATH), null);
      executeQuery(List.of(String.format(QUERY_USE_SCHEMA, quotedSchema)), null);
    } catch (final Exception e) {
      log.error(e.getMessage(), e);
      throw new DataProviderException(Messages.getOverrideExceptionMessage(
          getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(), quotedSchema, e.getMessage()),
          e);
    }
  }

  @Override
  protected boolean isBlankDatabase(final String name) {
    return super.isBlankDatabase(name) ||
        "nodb".equals(name.toLowerCase(Locale.ENGLISH));
  }

  @Override
  protected boolean overrideValueEquals(final String overrideName, final Object newValue, final Object currentValue) {
    if (overrideName.equals(getConnectionInfo().getRootEntityCategory().getOverrideName())
        && isBlankDatabase((String) newValue) && isBlankDatabase((String) currentValue)) {
      return true;
    }

    return super.overrideValueEquals(overrideName, newValue, currentValue);
  }

  @Override
  protected void setDatabase(final String database, final SetDatabaseContext context) {
    final String quotedDatabase = SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
    try {
      executeQuery(List.of(String.format(QUERY_USE_DATABASE, quotedDatabase)), null);

      if (context == SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION) {
        getConnectionInfo().applyOverride(SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
      }
    } catch (final Exception e) {
      log.error(e.getMessage(), e);
      throw new DataProviderException(Messages.getOverrideExceptionMessage(
          getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(), quotedDatabase, e.getMessage()),
          e);
    }
  }

  @Override
  protected void applyOverridesInConstructorIfSpecified() {
    final String database = ValueUtils.normalizeValue(getConnectionInfo().getDatabase());
    if (!isBlankDatabase(database)) {
      setDatabase(database, SetDatabaseContext.CONNECTION_INITIALIZATION);
    }

    final String schema = ValueUtils.normalizeValue(getConnectionInfo().getSchema());
    if (!CommonStringUtils.isBlank(schema)) {
      setSchema(schema);
    }
  }

  private boolean applySnowflakeOverride(final String parameter,
                                         final String label,
                                         final String query,
                                         final String valueName,
                                         final Object value) {
    if (valueName.equals(parameter)) {
      final String normalizedValue = (String) ValueUtils.normalizeValue(value);
      if (CommonStringUtils.isBlank(normalizedValue)) {
        throw new DataProviderException(
            Messages.getResetingSessionToDefaultOverrideIsNotSupported(label,
                getConnectionInfo().getPlatform().getName()));
      }

      final String quotedValue = SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(normalizedValue);
      executeQuery(List.of(String.format(query, quotedValue)), null);
      getConnectionInfo().applyOverride(valueName, normalizedValue);

      return true;
    }

    return false;
  }

  @Override
  public QueryPlanDataProviderResultRepresentation explainPlan(final String query,
                                                               final AbortedSource abortedSource) {
    // Only the first row's first column is used; it is cast to String and trimmed. An empty result
    // makes orElseThrow fail here, before the try block, so that case propagates instead of
    // producing an error representation.
    final Collection<ProviderResultSet.ProviderResultRow> data = getSingleResultRows(query, abortedSource);
    final ProviderResult messageResult = ProviderResult.constructMessageResult(List.of(new DataProviderMessage(
        MessageKind.EXPLAIN, data.stream()
        .findFirst()
        .map(r -> ((String) r.getByIndex(0)).trim())
        .orElseThrow())));

    final List<DataProviderMessage> messages = messageResult.getMessages();
    // Parse or mapping failures are logged and returned as a representation carrying the raw
    // messages and the exception text, so callers still get the plan text.
    try {
      final QueryPlan parserPlan = explainPlanParserService.parse(messages);
      final QueryPlanRepresentation queryPlanRepresentation = QueryPlanMapper.map(parserPlan);
      return new QueryPlanDataProviderResultRepresentation(messages, queryPlanRepresentation);
    } catch (Exception e) {
      log.error("[explainPlan] error occurred while parsing query plan.", e);
      return new QueryPlanDataProviderResultRepresentation(messages, e.getMessage());
    }
  }
}
