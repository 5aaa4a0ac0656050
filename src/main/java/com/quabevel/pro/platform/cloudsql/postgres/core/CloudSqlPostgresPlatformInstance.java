/*
 * Handles one Cloud SQL Postgres connection on top of the Postgres instance logic. Connection info
 * is always built as CloudSqlPostgresJdbcConnectionInfo from the stored connection parameters and
 * any overrides. That info backs the data providers, each wrapping a JDBC connection, the platform
 * SQL processor and a lazily obtained SQL quoter. One provider path uses the connection service
 * with the cached-connection option; the other builds a connection straight from driver
 * properties.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.cloudsql.postgres.core.jdbc.CloudSqlPostgresJdbcConnectionInfo;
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

/**
 * Constructed by CloudSqlPostgresPlatformInfo.createPlatformInstance, which passes itself as
 * platformInfo.
 */
public class CloudSqlPostgresPlatformInstance extends PostgresPlatformInstance {

    public CloudSqlPostgresPlatformInstance(
            CloudSqlPostgresPlatformInfo platformInfo,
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
    public CloudSqlPostgresPlatformInfo getPlatformInfo() {
        // The downcast relies on the constructor accepting only a CloudSqlPostgresPlatformInfo.
        return (CloudSqlPostgresPlatformInfo) this.platformInfo;
    }

    @Override
    protected PostgresDataProvider createPlatformDataProvider(
            Map<String, Object> connectionOverrides,
            DataProviderCreationOptions options) throws SQLException {

        // This cast depends on createConnectionInfo in this class returning
        // CloudSqlPostgresJdbcConnectionInfo. A subclass override returning another type would
        // throw ClassCastException here.
        CloudSqlPostgresJdbcConnectionInfo connectionInfo
                = (CloudSqlPostgresJdbcConnectionInfo) createConnectionInfo(connectionOverrides);

        // options.isUseCachedConnection decides whether connectionService may hand back a cached
        // connection for this connectionId. The quoter supplier receives the new provider, so the
        // quoter can be created on first use.
        return new PostgresDataProvider(
                connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected PostgresDataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps,
            Map<String, Object> executionProps) throws SQLException {

        // The connection is built directly from the given strings and driver properties.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        // The connection info attached to this provider comes from this instance's
        // connectionParameters with an empty override map, not from connectionStringsWithProps.
        return new PostgresDataProvider(
                new CloudSqlPostgresJdbcConnectionInfo(connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public ProviderConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Overrides are copied into a new HashMap, so the caller's map is not shared with the
        // connection info; null is passed on as null.
        return new CloudSqlPostgresJdbcConnectionInfo(
                connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }
}
