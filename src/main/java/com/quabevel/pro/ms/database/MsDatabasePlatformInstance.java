/*
 * Adapts the shared MS platform instance to the database platform by supplying the factories the
 * base class calls for data insert, refresher, connection info and data providers. The constructor
 * hands the metadata reader, model builder and view builder to the base class and keeps the
 * application info for later connection setup. Data providers come from two paths: one builds
 * connection info from the stored connection parameters plus optional overrides and asks the
 * connection service for a connection, possibly a cached one; the other opens a connection from
 * explicit connection strings and driver properties. Both wrap the connection with the platform's
 * SQL processor and a quoter fetched lazily from the provider.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.database.jdbc.MsDatabaseJdbcConnectionInfo;
import com.quabevel.pro.ms.database.model.MsDatabaseRefresher;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseSchema;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseServer;
import com.quabevel.pro.ms.database.model.entities.builders.MsDatabaseModelBuilder;
import com.quabevel.pro.ms.database.model.info.readers.MsDatabaseMetadataReader;
import com.quabevel.pro.ms.database.model.view.MsDatabaseViewBuilder;
import com.quabevel.pro.ms.sql.datainsert.MsSqlDataInsert;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsDatabasePlatformInstance
        extends AbstractMsPlatformInstance<MsDatabaseServer, MsDatabaseSchema, BaseMsSqlTableInfo
                , MsSqlTableInfo, MsSqlColumnInfo, MsSqlStartupMetadata, MsSqlDatabaseMetadata<MsDatabaseSchema>
                    , MsSqlSchemaMetadata<MsDatabaseSchema>, MsSqlEntityWithColumnsMetadata
                        , MsSqlColumn, MsDatabaseModelBuilder, MsDatabaseMetadataReader> {
    /**
     * Passed to the base constructor, so base-class logging is attributed to this class.
     */
    private static final Logger log = LoggerFactory.getLogger(MsDatabasePlatformInstance.class);
    /**
     * Used only when building connection info, where it feeds the application name property.
     */
    protected final ApplicationInfo appInfo;

    public MsDatabasePlatformInstance(MsDatabasePlatformInfo platformInfo, ConnectionParameters connectionParameters
            , CommandHandler commandHandler, MsDatabaseMetadataReader metadataReader, MsDatabaseModelBuilder modelBuilder
                , MsDatabaseViewBuilder viewBuilder, PlatformEventSink events, ConnectionService connectionService
                    , ApplicationInfo appInfo, UserClientService userService, ConnectionContext context) {
        super(platformInfo, connectionParameters, commandHandler, metadataReader, modelBuilder, viewBuilder,
                log, events, connectionService, userService, context);
        this.appInfo = appInfo;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
        return new MsSqlDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    public MsDatabasePlatformInfo getPlatformInfo() {
        // The narrowing cast relies on the constructor accepting only MsDatabasePlatformInfo; it
        // throws ClassCastException if the base class returns info of another type.
        return (MsDatabasePlatformInfo) super.getPlatformInfo();
    }

    @Override
    protected AbstractMsPlatformRefresher createRefresher(MsDatabaseMetadataReader metadataReader
            , MsDatabaseModelBuilder modelBuilder, AbstractMsPlatformViewBuilder viewBuilder) {
        // The refresher also receives the update notifier and user service held by the base class.
        return new MsDatabaseRefresher(this, metadataReader, modelBuilder, viewBuilder, objectUpdateNotifier
                , userService);
    }

    @Override
    public String getDatabaseWhere() {
        // A fixed literal that already begins with the where keyword; it takes no input and is the
        // same on every call.
        return "where database_id = 1 or compatibility_level != 130";
    }

    @Override
    public MsDatabaseJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // The overrides are copied into a new HashMap, so later changes to the caller's map do not
        // reach the connection info; null stays null rather than becoming an empty map.
        return new MsDatabaseJdbcConnectionInfo(this.connectionParameters, (connectionOverrides != null)
                ? new HashMap<>(connectionOverrides) : null, appInfo);
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides, DataProviderCreationOptions options) throws SQLException {
        // Each call builds fresh connection info, so the overrides from one call do not carry into
        // the next.
        final MsDatabaseJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        // The options decide whether an existing connection may be reused, and the quoter lambda
        // waits until the provider exists before passing it to getOrCreateSqlQuoter.
        return new MsPlatformDataProvider(connectionInfo, connectionService.buildConnection(connectionId, connectionInfo
                , options.isUseCachedConnection()), false, getPlatformInfo().getSqlProcessor()
                        , provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps
            , Map<String, Object> executionProps) throws SQLException {
        // This path opens the connection from the strings and driver properties alone, without
        // building connection info first.
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps
                , driverProps);

        // The connection info here uses the stored parameters with an empty, non-null override
        // map, and is paired with the connection already opened above rather than used to open it.
        return new MsPlatformDataProvider(new MsDatabaseJdbcConnectionInfo(connectionParameters
                , Map.of(), appInfo), connection, false, getPlatformInfo().getSqlProcessor()
                , provider -> getOrCreateSqlQuoter(() -> provider));
    }
}
