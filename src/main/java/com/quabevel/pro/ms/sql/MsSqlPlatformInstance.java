/*
 * Binds the generic MS platform instance to the SQL Server server, schema, table, column,
 * metadata, reader and builder types. It supplies the SQL Server pieces the base needs: a
 * refresher, data insert, JDBC connection info, and data providers built either from connection
 * overrides or from explicit connection strings and driver properties. Both data-provider paths
 * create an MsPlatformDataProvider that uses the platform's SQL processor and a quoter taken from
 * getOrCreateSqlQuoter.
 */
package com.quabevel.pro.ms.sql;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.sql.datainsert.MsSqlDataInsert;
import com.quabevel.pro.ms.sql.jdbc.MsSqlJdbcConnectionInfo;
import com.quabevel.pro.ms.sql.model.MsSqlRefresher;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServer;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;
import com.quabevel.pro.ms.sql.model.view.MsSqlViewBuilder;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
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

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The long type-argument list has to match the reader and builder types passed in by
 * MsSqlPlatformInfo.
 */
public class MsSqlPlatformInstance
                extends AbstractMsPlatformInstance<MsSqlServer, MsSqlSchema, BaseMsSqlTableInfo, MsSqlTableInfo, MsSqlColumnInfo, MsSqlStartupMetadata,
                        MsSqlDatabaseMetadata<MsSqlSchema>,
                        MsSqlSchemaMetadata<MsSqlSchema>,
                        MsSqlEntityWithColumnsMetadata,
                        MsSqlColumn,
                        MsSqlModelBuilder,
                        MsSqlMetadataReader<MsSqlSchema>> {

    /**
     * One logger for the class, passed to the base constructor, which uses it for the instance.
     */
    private static final Logger log = LoggerFactory.getLogger(MsSqlPlatformInstance.class);

    public MsSqlPlatformInstance(final MsSqlPlatformInfo platformInfo,
                                 final ConnectionParameters params,
                                 final CommandHandler commandHandler,
                                 final MsSqlMetadataReader metadataReader,
                                 final MsSqlModelBuilder modelBuilder,
                                 final MsSqlViewBuilder viewBuilder,
                                 final PlatformEventSink events,
                                 final ConnectionService connectionService,
                                 final ConnectionContext context,
                                 final UserClientService userService) {
        // All arguments go straight to the base class. Note that the base takes the logger before
        // the services and takes the context last.
        super(platformInfo, params, commandHandler, metadataReader, modelBuilder, viewBuilder, log, events, connectionService, userService, context);
    }

    @Override
    public MsSqlPlatformInfo getPlatformInfo() {
        // The cast always succeeds, because the constructor only accepts an MsSqlPlatformInfo.
        return (MsSqlPlatformInfo) super.getPlatformInfo();
    }

    @Override
    protected AbstractMsPlatformRefresher createRefresher(final MsSqlMetadataReader<MsSqlSchema> metadataReader, final MsSqlModelBuilder modelBuilder, final AbstractMsPlatformViewBuilder viewBuilder) {
        // Passes this instance together with the inherited objectUpdateNotifier and userService
        // fields, so the refresher can only be made once the instance exists.
        return new MsSqlRefresher(this, metadataReader, modelBuilder, viewBuilder, objectUpdateNotifier, userService);
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
        // Each call returns a new inserter bound to this instance. A null abort tracker is
        // allowed, as the annotation shows.
        return new MsSqlDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    public String getDatabaseWhere() {
        return null;
    }

    @Override
    public ProviderConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // A non-null overrides map is copied into a new HashMap, so later changes by the caller do
        // not reach the connection info. A null map is passed on as null.
        return new MsSqlJdbcConnectionInfo(connectionParameters, connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions dataProviderCreationOptions)
            throws SQLException {
        // The cast holds because createConnectionInfo above returns an MsSqlJdbcConnectionInfo.
        final var connectionInfo = (MsSqlJdbcConnectionInfo) createConnectionInfo(connectionOverrides);
        // The connection is built for this connection ID and may come from a cache when the
        // creation options ask for it. The quoter factory wraps the new provider in a supplier for
        // getOrCreateSqlQuoter.
        return new MsPlatformDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, dataProviderCreationOptions.isUseCachedConnection()),
                true,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider)
        );
    }


    @Override
    protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(final ConnectionStringsAndProperties connectionStringsWithProps, final DriverProperties driverProps, final Map<String, Object> executionProps)
            throws SQLException {
        // The connection is built from the given connection strings and driver properties, not
        // from this instance's connection ID or overrides.
        var connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);

        // The connection info carries this instance's parameters with an empty overrides map,
        // while the actual connection comes from the call above.
        return new MsPlatformDataProvider(new MsSqlJdbcConnectionInfo(connectionParameters, Map.of()), connection, true,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }
}
