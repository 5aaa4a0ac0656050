/*
 * Connects to SQL Server on Cloud SQL on top of the SQL Server platform instance. It replaces the
 * connection-info type with CloudSqlMsSqlJdbcConnectionInfo, which carries the application info.
 * Data providers are built through the shared ConnectionService, either from per-call overrides or
 * from ready connection strings and driver properties. Both paths wrap the connection together
 * with the platform's SQL processor and a quoter callback.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.sql.MsSqlPlatformInfo;
import com.quabevel.pro.ms.sql.MsSqlPlatformInstance;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;
import com.quabevel.pro.ms.sql.model.view.MsSqlViewBuilder;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc.CloudSqlMsSqlJdbcConnectionInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudSqlMsSqlPlatformInstance extends MsSqlPlatformInstance {
    private static final Logger log = LoggerFactory.getLogger(CloudSqlMsSqlPlatformInstance.class);
    /**
     * Passed into every CloudSqlMsSqlJdbcConnectionInfo this instance creates.
     */
    private final ApplicationInfo appInfo;

    public CloudSqlMsSqlPlatformInstance(
            final MsSqlPlatformInfo platformInfo,
            final ConnectionParameters connectionParameters,
            final CommandHandler commandHandler,
            final MsSqlMetadataReader metadataReader,
            final MsSqlModelBuilder modelBuilder,
            final MsSqlViewBuilder viewBuilder,
            final PlatformEventSink events,
            final ConnectionService connectionService,
            final ConnectionContext context,
            final UserClientService userService,
            final ApplicationInfo appInfo) {
        super(platformInfo, connectionParameters, commandHandler, metadataReader,
                modelBuilder, viewBuilder,
                events, connectionService, context, userService);

        this.appInfo = appInfo;
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides,
                                                                final DataProviderCreationOptions options)
            throws SQLException {
        // The cast holds because createConnectionInfo in this class always returns a
        // CloudSqlMsSqlJdbcConnectionInfo.
        final CloudSqlMsSqlJdbcConnectionInfo connInfo =
                (CloudSqlMsSqlJdbcConnectionInfo) createConnectionInfo(connectionOverrides);
        // The caller's cached-connection option is forwarded to buildConnection. The quoter
        // callback passes the new provider to getOrCreateSqlQuoter through a supplier.
        return new MsPlatformDataProvider(connInfo,
                connectionService.buildConnection(connectionId, connInfo, options.isUseCachedConnection()),
                true, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
            final ConnectionStringsAndProperties connectionStringsWithProps,
            final DriverProperties driverProps,
            final Map<String, Object> executionProps) throws SQLException {
        // Here the connection comes from the supplied strings and driver properties, not from
        // connection info, so the info object built below gets an empty override map.
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new MsPlatformDataProvider(
                new CloudSqlMsSqlJdbcConnectionInfo(connectionParameters, Map.of(), appInfo),
                connection, true, getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public ProviderConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // Overrides are copied into a new HashMap, so later changes to the caller's map do not
        // reach the connection info. A null map stays null.
        return new CloudSqlMsSqlJdbcConnectionInfo(connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null, appInfo);
    }

    /**
     * Declaring the override in this package makes the protected method reachable from
     * CloudSqlMsSqlPlatformInfo, which calls it; the work itself is left to the superclass.
     */
    @Override
    protected AbstractMsPlatformRefresher createRefresher(MsSqlMetadataReader<MsSqlSchema> metadataReader,
                                                          MsSqlModelBuilder modelBuilder,
                                                          AbstractMsPlatformViewBuilder viewBuilder) {
        return super.createRefresher(metadataReader, modelBuilder, viewBuilder);
    }
}
