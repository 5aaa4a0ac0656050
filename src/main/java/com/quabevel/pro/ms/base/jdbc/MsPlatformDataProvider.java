/*
 * Runs SQL for SQL Server over one JDBC connection, using a result provider built from the same
 * connection and the platform's statement processors. A database switch either goes to the
 * inherited switch with a quoted name, or, when the connection cannot change database, is accepted
 * only for the database already connected. Metadata is read from a prepared but not executed
 * statement. explainPlan turns SHOWPLAN_ALL on, runs the query to collect plan rows as one
 * message, and turns it off again.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformExplainPlanSqlUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionWithDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabase;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.ResultSetMetaDataMapper;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * A base DataProvider implementation for SQL Server-specific platforms. Differs mostly in
 * quoteIdentifierIfNotQuoted functionality and setDatabase override handling.
 *
 * @see com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabase
 */
public class MsPlatformDataProvider extends AbstractDataProviderWithDatabase {
  /**
   * Fixed at construction; selects which branch setDatabase takes.
   */
  private final boolean supportsDatabaseChangeInOpenConnection;

  public MsPlatformDataProvider(
      ProviderConnectionWithDatabaseInfo connectionInfo,
      Connection connection,
      boolean supportsDatabaseChangeInOpenConnection,
      SqlProcessor sqlProcessor,
      Function<DataProvider, SqlQuoter> quoterSupplier
  ) {
    // The result provider wraps the same connection and sqlProcessor that are passed to the base
    // class.
    super(
        connectionInfo,
        connection,
        sqlProcessor,
        new BasePlatformResultProvider(connection, new MsPlatformStatementProcessorProvider(sqlProcessor)),
        quoterSupplier);
    this.supportsDatabaseChangeInOpenConnection = supportsDatabaseChangeInOpenConnection;
  }

  @Override
  protected void setDatabase(String database, SetDatabaseContext context) {
    if (supportsDatabaseChangeInOpenConnection) {
      // Quoted with the user-input quoter before the inherited switch is made.
      final String quotedDatabase =
          MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
      super.setDatabase(quotedDatabase, context);
    } else {
      // No switch is issued here: names are normalized with "master" as the extra argument and
      // compared, so asking for the connected database does nothing, and any other name throws
      // DataProviderException.
      if (!Objects.equals(
          AbstractMsPlatformRefresher.normalizeMsIdentifierToCompare(database, "master"),
          AbstractMsPlatformRefresher.normalizeMsIdentifierToCompare(getConnectionInfo().getDatabase(), "master"))) {
        throw new DataProviderException(
            com.quabevel.pro.platform.commonapi.Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(
                EntityCategory.DATABASES,
                getConnectionInfo().getPlatform(),
                getConnectionInfo().getDatabase()));
      }
    }
  }

  @Override
  public <T> T getQueryResultMetadata(String query, ResultSetMetaDataMapper<T> mapper) throws SQLException {
    // try-with-resources closes the statement; the metadata comes from preparing the query,
    // without executing it.
    try (PreparedStatement statement = getConnection().prepareStatement(query)) {
      ResultSetMetaData metaData = statement.getMetaData();
      // getMetaData may return null when the driver cannot describe the result without executing,
      // and that case is reported as SQLException.
      if (metaData == null) {
        throw new SQLException("Metadata query did not return any result set");
      }
      return mapper.apply(metaData);
    }
  }

  @Override
  public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
    // The query actually sent is derived from the input by the explain-plan helper.
    String originalQuery = MsPlatformExplainPlanSqlUtils.getExplainPlanSqlOriginalQuery(query);

    try {
      // While SHOWPLAN_ALL is on, SQL Server returns plan rows for the next statements instead of
      // executing them.
      executeQuery(List.of("SET SHOWPLAN_ALL ON"), abortedSource);
      final ProviderBaseResult results = getSingleProviderResult(originalQuery, abortedSource);

      // The first result set becomes one EXPLAIN message; a result without a result set makes
      // orElseThrow throw NoSuchElementException.
      final ProviderBaseResult messages = results.getResultSet()
          .map(rs -> ProviderBaseResult.constructMessageResult(List.of(
              new DataProviderMessage(MessageKind.EXPLAIN, MsPlatformExplainPlanSqlUtils.compilePlanMessage(rs)))))
          .stream()
          .findFirst()
          .orElseThrow();

      return new QueryPlanDataProviderResultRepresentation(messages.getMessages());
    } finally {
      // Runs in finally, so the session is reset even if the plan step throws; otherwise later
      // queries on this connection would keep returning plans. An exception here replaces any
      // earlier one.
      executeQuery(List.of("SET SHOWPLAN_ALL OFF"), abortedSource);
    }
  }
}
