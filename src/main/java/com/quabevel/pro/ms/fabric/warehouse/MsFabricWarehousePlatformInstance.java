/*
 * Plugs the warehouse-specific metadata reader, model builder, view builder, refresher, data
 * insert and JDBC connection info into the shared MS platform base class. The constructor hands
 * every dependency except the application info to the base class. The application info is kept
 * here only so each connection info built later can carry it. Both data-provider factories follow
 * the same path: connection info, then a connection from the connection service, then a provider
 * using the platform's SQL processor and a quoter created on demand for that provider.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.fabric.warehouse.datainsert.MsFabricWarehouseDataInsert;
import com.quabevel.pro.ms.fabric.warehouse.jdbc.MsFabricWarehouseJdbcConnectionInfo;
import com.quabevel.pro.ms.fabric.warehouse.model.MsFabricWarehouseRefresher;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.builders.MsFabricWarehouseModelBuilder;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaMetadata;
import com.quabevel.pro.ms.fabric.warehouse.model.info.readers.MsFabricWarehouseMetadataReader;
import com.quabevel.pro.ms.fabric.warehouse.model.view.MsFabricWarehouseViewBuilder;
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

public class MsFabricWarehousePlatformInstance extends AbstractMsPlatformInstance<MsPlatformServer,
        MsFabricWarehouseSchema,
        MsPlatformTableInfo,
        MsPlatformTableInfo,
        MsPlatformColumnInfo,
        MsPlatformStartupMetadata,
        MsPlatformDatabaseMetadata<MsFabricWarehouseSchema, MsPlatformTableInfo, MsFabricWarehouseSchemaMetadata>,
        MsFabricWarehouseSchemaMetadata,
        MsFabricWarehouseEntityWithColumnsMetadata,
        MsFabricWarehouseColumn,
        MsFabricWarehouseModelBuilder,
        MsFabricWarehouseMetadataReader> {
    /**
     * Passed to the base class, so shared MS platform code logs under this class's name.
     */
    private static final Logger log = LoggerFactory.getLogger(MsFabricWarehousePlatformInstance.class);

    /**
     * Not given to the base class; used only when building MsFabricWarehouseJdbcConnectionInfo
     * instances.
     */
    private final ApplicationInfo appInfo;

    public MsFabricWarehousePlatformInstance(MsFabricWarehousePlatformInfo platformInfo,
                                             ConnectionParameters connectionParameters,
                                             CommandHandler commandHandler,
                                             MsFabricWarehouseMetadataReader metadataReader,
                                             MsFabricWarehouseModelBuilder modelBuilder,
                                             MsFabricWarehouseViewBuilder viewBuilder,
                                             PlatformEventSink events,
                                             ConnectionService connectionService,
                                             ConnectionContext context,
                                             ApplicationInfo appInfo,
                                             UserClientService userService) {
        // The base constructor takes userService before context, the reverse of this constructor's
        // parameter order, so keep the order when adding arguments.
        super(platformInfo, connectionParameters, commandHandler, metadataReader, modelBuilder, viewBuilder, log,
                events, connectionService, userService, context);
        this.appInfo = appInfo;
    }

    /**
     * Narrows the return type so callers such as the data-provider factories can reach
     * warehouse-specific members like getSqlProcessor without casting.
     */
    @Override
    public MsFabricWarehousePlatformInfo getPlatformInfo() {
        return (MsFabricWarehousePlatformInfo) super.getPlatformInfo();
    }

    /**
     * Each call returns a new insert bound to this instance; abortTracker may be null.
     */
    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
        return new MsFabricWarehouseDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected AbstractMsPlatformRefresher createRefresher(MsFabricWarehouseMetadataReader metadataReader,
                                                          MsFabricWarehouseModelBuilder modelBuilder,
                                                          AbstractMsPlatformViewBuilder viewBuilder) {
        // Besides the builders, the refresher receives the inherited objectUpdateNotifier and
        // userService fields.
        return new MsFabricWarehouseRefresher(this, metadataReader, modelBuilder, viewBuilder,
                objectUpdateNotifier, userService);
    }

    @Override
    public String getDatabaseWhere() {
        // Returns a complete WHERE clause, keyword included, so callers append it to a query
        // rather than adding their own "where".
        return "where database_id = 1 or compatibility_level != 140";
    }

    @Override
    public MsFabricWarehouseJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Copies the overrides into a new HashMap so later changes to the caller's map do not
        // reach the connection info; a null map stays null.
        return new MsFabricWarehouseJdbcConnectionInfo(
                this.connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null,
                appInfo);
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides,
                                                                final DataProviderCreationOptions options) throws SQLException {
        // options.isUseCachedConnection() lets the connection service reuse a cached connection
        // for this connectionId instead of opening a new one.
        final MsFabricWarehouseJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        return new MsPlatformDataProvider(connectionInfo,
                this.connectionService.buildConnection(this.connectionId, connectionInfo, options.isUseCachedConnection()),
                false,
                this.getPlatformInfo().getSqlProcessor(),
                provider -> this.getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps,
            Map<String, Object> executionProps) throws SQLException {
        // Opens the connection from explicit connection strings and driver properties rather than
        // from the stored connectionId.
        final Connection connection = this.connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new MsPlatformDataProvider(
                new MsFabricWarehouseJdbcConnectionInfo(
                        connectionParameters,
                        Map.of(),
                        appInfo),
                connection,
                false,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }
}
