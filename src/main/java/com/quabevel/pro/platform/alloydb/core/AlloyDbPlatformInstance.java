/*
 * Extends the Postgres instance and changes only how connection info and data providers are built.
 * Both provider paths produce a PostgresDataProvider that combines four things: AlloyDB connection
 * info, a JDBC connection from the connection service, the platform's SQL processor and a quoter
 * from getOrCreateSqlQuoter.
 */
package com.quabevel.pro.platform.alloydb.core;

import com.quabevel.pro.platform.alloydb.core.jdbc.AlloyDbJdbcConnectionInfo;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresViewBuilder;
import com.quabevel.pro.platform.postgres.core.query.execution.PostgresDataProvider;
import com.quabevel.pro.preference.api.PreferenceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AlloyDbPlatformInstance extends PostgresPlatformInstance {

  public AlloyDbPlatformInstance(
      AlloyDbPlatformInfo platformInfo,
      ConnectionParameters connectionParameters,
      CommandHandler commandHandler,
      PlatformEventSink events,
      ConnectionService connectionService,
      ConnectionContext context,
      PostgresViewBuilder viewBuilder,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      PreferenceService preferenceService,
      PlatformBackgroundTaskService platformBackgroundTaskService) {
    super(
        platformInfo,
        connectionParameters,
        commandHandler,
        events,
        connectionService,
        context,
        viewBuilder,
        connectionContextCacheRepository,
        preferenceService,
        platformBackgroundTaskService);
  }

  @Override
  public AlloyDbPlatformInfo getPlatformInfo() {
    // The cast holds because the constructor accepts only AlloyDbPlatformInfo.
    return (AlloyDbPlatformInfo) platformInfo;
  }

  @Override
  protected PostgresDataProvider createPlatformDataProvider(
      Map<String, Object> connectionOverrides, DataProviderCreationOptions options)
      throws SQLException {
    // The cast depends on the createConnectionInfo override below, which always returns
    // AlloyDbJdbcConnectionInfo.
    var connectionInfo = (AlloyDbJdbcConnectionInfo) createConnectionInfo(connectionOverrides);
    // The options' cached-connection flag is passed to buildConnection. The quoter is supplied as
    // a function, so it is built from the provider once that provider exists.
    return new PostgresDataProvider(
        connectionInfo,
        connectionService.buildConnection(
            connectionId, connectionInfo, options.isUseCachedConnection()),
        getPlatformInfo().getSqlProcessor(),
        provider -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  protected PostgresDataProvider createPlatformDataProviderFromConnectionProps(
      ConnectionStringsAndProperties connectionStringsWithProps,
      DriverProperties driverProps,
      Map<String, Object> executionProps)
      throws SQLException {
    // The connection is built directly from the given connection strings and driver properties,
    // not from override-based connection info.
    Connection connection =
        connectionService.buildConnectionByDriverProperties(
            connectionStringsWithProps, driverProps);

    // The connection info here is built from the instance's own parameters with an empty override
    // map.
    return new PostgresDataProvider(
        new AlloyDbJdbcConnectionInfo(connectionParameters, Map.of()),
        connection,
        getPlatformInfo().getSqlProcessor(),
        provider -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  public ProviderConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
    // Overrides are copied into a new HashMap, so the caller's later edits don't affect this info.
    // A null map stays null rather than becoming empty.
    return new AlloyDbJdbcConnectionInfo(
        connectionParameters,
        connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
  }
}
