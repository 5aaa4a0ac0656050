/*
 * Oracle data provider over a direct JDBC connection. It switches the session's container and
 * current schema with ALTER SESSION statements, and builds its result provider from the same
 * connection with Oracle statement processors. Container changes are decided by comparing
 * normalized names against the connected-to database name held in the connection info, and that
 * name must be present. Explain plans are delegated to an Oracle utility. Failures of the session
 * statements are logged and rethrown as DataProviderException.
 */
package com.quabevel.pro.platform.oracle.core.query.execution;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.oracle.core.OraclePlatform;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.query.execution.reader.OracleStatementProcessorProvider;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil;

import java.sql.Connection;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Oracle Dialect Data Provider (direct database connection)
 *
 */
public class OracleDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
  private static final Logger log = LoggerFactory.getLogger(OracleDataProvider.class);

  /**
   * The %s is filled with a quoted identifier, either taken from the connected-to name or produced
   * by the input quoter.
   */
  private static final String SET_CURRENT_CONTAINER = "ALTER SESSION SET CONTAINER = %s";
  public static final String SET_CURRENT_SCHEMA = "ALTER SESSION SET CURRENT_SCHEMA = %s";

  public OracleDataProvider(
      OracleJdbcConnectionInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      Function<DataProvider, SqlQuoter> quoterSupplier) {
    // The base class and the result provider get the same connection, so session changes made here
    // apply to the queries they run.
    super(
        connectionInfo,
        connection,
        sqlProcessor,
        new BasePlatformResultProvider(
            connection, new OracleStatementProcessorProvider(sqlProcessor)),
        quoterSupplier);
  }

  @Override
  public OracleJdbcConnectionInfo getConnectionInfo() {
    return (OracleJdbcConnectionInfo) super.getConnectionInfo();
  }

  /**
   * The container is switched before the schema, so the schema statement runs in the target
   * container. A blank value in the connection info leaves that setting untouched.
   */
  @Override
  protected void applyOverridesInConstructorIfSpecified() {
    String database = getConnectionInfo().getDatabase();
    if (!CommonStringUtils.isBlank(database)) {
      setDatabase(database, SetDatabaseContext.CONNECTION_INITIALIZATION);
    }
    String schema = getConnectionInfo().getSchema();
    if (!CommonStringUtils.isBlank(schema)) {
      setSchema(schema);
    }
  }

  /**
   * Always throws. The schemas category name is passed for both entity arguments of the message,
   * and the Oracle platform name for the platform.
   */
  @Override
  protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
    throw new DataProviderException(
        Messages.getResetingSessionToDefaultOverrideIsNotSupported(
            EntityCategory.SCHEMAS.getName(),
            EntityCategory.SCHEMAS.getName(),
            OraclePlatform.ORACLE.getName()));
  }

  /**
   * The name is quoted only if it is not already quoted, then run as a single statement with no
   * abort source. Any failure is logged and rethrown as DataProviderException with the same
   * message.
   */
  @Override
  @SuppressWarnings("java:S2077")
  protected void setSchema(String schema) {
    String quotedSchema =
        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
    try {
      executeQuery(List.of(SET_CURRENT_SCHEMA.formatted(quotedSchema)), null);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new DataProviderException(e.getMessage(), e);
    }
  }

  /**
   * The root category is compared with database normalization, and every other override name with
   * schema normalization. Both values are cast to String, so a value of any other type throws
   * ClassCastException.
   */
  @Override
  protected boolean overrideValueEquals(String overrideName, Object newValue, Object currentValue) {
    if (OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName().equals(overrideName)) {
      return OracleIdentifierUtil.normalizeOracleDatabaseToCompare((String) newValue)
          .equals(OracleIdentifierUtil.normalizeOracleDatabaseToCompare((String) currentValue));
    } else {
      return OracleIdentifierUtil.normalizeOracleSchemaToCompare((String) newValue)
          .equals(OracleIdentifierUtil.normalizeOracleSchemaToCompare((String) currentValue));
    }
  }

  /**
   * At connection initialization only a non-blank name that differs from the connected-to
   * container causes a switch. Every other context compares the previous value from the connection
   * info and the new value against the connected-to container, treating blank as that default.
   */
  @Override
  @SuppressWarnings("java:S2077")
  protected void setDatabase(String database, SetDatabaseContext context) {
    String quotedDatabase = null;
    if (context == SetDatabaseContext.CONNECTION_INITIALIZATION) {
      if (CommonStringUtils.isBlank(database)) {
        // Nothing to override
        return;
      }
      // Throws if the connection info has no connected-to name, even when the requested database
      // is non-blank.
      String normalizedConnectedToDatabase =
          OracleIdentifierUtil.normalizeOracleDatabaseToCompare(
              getQuotedConnectedToDatabaseOrThrow());
      if (OracleIdentifierUtil.normalizeOracleDatabaseToCompare(database)
          .equals(normalizedConnectedToDatabase)) {
        // Nothing to override
        return;
      }
      quotedDatabase =
          OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
    } else {
      String quotedConnectedToDatabase = getQuotedConnectedToDatabaseOrThrow();
      String normalizedConnectedToDatabase =
          OracleIdentifierUtil.normalizeOracleDatabaseToCompare(quotedConnectedToDatabase);
      String normalizedPrevDatabase =
          OracleIdentifierUtil.normalizeOracleDatabaseToCompare(
              getConnectionInfo().getDatabase()); // Get database from connection info
      // The previous value counts as default when it is blank or equals the connected-to container
      // after normalization.
      boolean isPrevDatabaseDefault =
          CommonStringUtils.isBlank(normalizedPrevDatabase)
              || normalizedPrevDatabase.equals(normalizedConnectedToDatabase);
      String normalizedNewDatabase = OracleIdentifierUtil.normalizeOracleDatabaseToCompare(database);
      boolean isNewDatabaseDefault =
          CommonStringUtils.isBlank(normalizedNewDatabase)
              || normalizedNewDatabase.equals(normalizedConnectedToDatabase);
      // Example: connected to CDB1, previous PDB1, new blank. The new value is default but the
      // previous is not, so the session is switched back to the quoted CDB1 name.
      if (isNewDatabaseDefault && isPrevDatabaseDefault) {
        // Nothing to override
        return;
      }
      if (isNewDatabaseDefault) {
        quotedDatabase = quotedConnectedToDatabase;
      } else {
        quotedDatabase =
            OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
      }
    }
    try {
      executeQuery(List.of(SET_CURRENT_CONTAINER.formatted(quotedDatabase)), null);
      // After a container switch in an open session, the override for the next-to-root category is
      // cleared in the connection info.
      if (context == SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION) {
        getConnectionInfo()
            .applyOverride(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
      }
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new DataProviderException(e.getMessage(), e);
    }
  }

  /**
   * Get explain plan of query
   *
   * @param query query to get explain plan for
   * @param abortedSource aborted entity
   * @return query plan result
   */
  @Override
  public QueryPlanDataProviderResultRepresentation explainPlan(
      String query, AbortedSource abortedSource) {
    // Passes this provider, so the plan is produced over this provider's connection and session
    // state.
    return OracleExplainPlanUtil.getExplainPlan(this, query, abortedSource);
  }

  /**
   * Fails with QuabevelRuntimeException when the connection info has no connected-to database name;
   * every container comparison depends on it.
   */
  private String getQuotedConnectedToDatabaseOrThrow() {
    String quotedConnectedToDatabase = getConnectionInfo().getQuotedConnectedToDatabaseName();
    if (CommonStringUtils.isBlank(quotedConnectedToDatabase)) {
      throw new QuabevelRuntimeException("Connection context is not provided");
    }
    return quotedConnectedToDatabase;
  }
}
