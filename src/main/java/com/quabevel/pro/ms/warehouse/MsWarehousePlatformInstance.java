/*
 * Represents one warehouse connection: it builds the JDBC connection info, data providers, data
 * inserts and the refresher used to reload metadata. Both data-provider factories produce an
 * MsPlatformDataProvider around a connection from ConnectionService, one by connection id with
 * optional overrides and one from explicit connection strings and driver properties. Each wires in
 * the platform info's SQL processor and a quoter obtained through getOrCreateSqlQuoter. The
 * ApplicationInfo captured in the constructor goes into every MsWarehouseJdbcConnectionInfo built
 * here.
 */
package com.quabevel.pro.ms.warehouse;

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
import com.quabevel.pro.ms.warehouse.datainsert.MsWarehouseDataInsert;
import com.quabevel.pro.ms.warehouse.jdbc.MsWarehouseJdbcConnectionInfo;
import com.quabevel.pro.ms.warehouse.model.MsWarehouseRefresher;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.builders.MsWarehouseModelBuilder;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaMetadata;
import com.quabevel.pro.ms.warehouse.model.info.readers.MsWarehouseMetadataReader;
import com.quabevel.pro.ms.warehouse.model.view.MsWarehouseViewBuilder;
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

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds the generic MS instance base to the warehouse schema, column, schema and column metadata,
 * model builder and metadata reader types, while server, table and column info stay on the shared
 * MS types.
 */
public class MsWarehousePlatformInstance extends AbstractMsPlatformInstance<
    MsPlatformServer,
    MsWarehouseSchema,
    MsPlatformTableInfo,
    MsPlatformTableInfo,
    MsPlatformColumnInfo,
    MsPlatformStartupMetadata,
    MsPlatformDatabaseMetadata<MsWarehouseSchema, MsPlatformTableInfo, MsWarehouseSchemaMetadata>,
    MsWarehouseSchemaMetadata,
    MsWarehouseEntityWithColumnsMetadata,
    MsWarehouseColumn,
    MsWarehouseModelBuilder,
    MsWarehouseMetadataReader> {

  /**
   * Passed into the superclass constructor as its logger.
   */
  private static final Logger log = LoggerFactory.getLogger(MsWarehousePlatformInstance.class);
  private final ApplicationInfo appInfo;

  public MsWarehousePlatformInstance(MsWarehousePlatformInfo platformInfo,
                                     ConnectionParameters connectionParameters,
                                     CommandHandler commandHandler,
                                     MsWarehouseMetadataReader metadataReader,
                                     MsWarehouseModelBuilder modelBuilder,
                                     MsWarehouseViewBuilder viewBuilder,
                                     PlatformEventSink events,
                                     ConnectionService connectionService,
                                     ConnectionContext context,
                                     ApplicationInfo appInfo,
                                     UserClientService userService) {
    super(
        platformInfo,
        connectionParameters,
        commandHandler,
        metadataReader,
        modelBuilder,
        viewBuilder,
        log,
        events,
        connectionService,
        userService,
        context
    );
    // Kept for the connection info objects built below.
    this.appInfo = appInfo;
  }

  @Override
  public MsWarehousePlatformInfo getPlatformInfo() {
    // The constructor accepts only an MsWarehousePlatformInfo and passes it to super, which this
    // cast relies on.
    return (MsWarehousePlatformInfo) super.getPlatformInfo();
  }

  @Override
  public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
    // Each call builds a new inserter bound to this instance; abortTracker may be null, as its
    // annotation allows.
    return new MsWarehouseDataInsert(this, idGenerator, abortTracker);
  }

  @Override
  protected AbstractMsPlatformRefresher createRefresher(MsWarehouseMetadataReader metadataReader,
                                                        MsWarehouseModelBuilder modelBuilder,
                                                        AbstractMsPlatformViewBuilder viewBuilder) {
    // objectUpdateNotifier and userService come from the superclass; MsWarehousePlatformInfo calls
    // this right after the constructor returns.
    return new MsWarehouseRefresher(this, metadataReader, modelBuilder, viewBuilder, objectUpdateNotifier,
        userService);
  }

  @Override
  public String getDatabaseWhere() {
    // Returns a literal SQL filter that keeps the row with database_id 1 plus every row whose
    // compatibility_level is not 140.
    return "where database_id = 1 or compatibility_level != 140";
  }

  @Override
  public MsWarehouseJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectOverrides) {
    // The overrides are copied into a new HashMap, so later edits to the caller's map do not reach
    // the connection info; a null map stays null.
    return new MsWarehouseJdbcConnectionInfo(connectionParameters,
        connectOverrides != null ? new HashMap<>(connectOverrides) : null,
        appInfo);
  }

  @Override
  protected MsPlatformDataProvider createPlatformDataProvider(
      Map<String, Object> connectOverrides,
      DataProviderCreationOptions options
  ) throws SQLException {
    // Goes through createConnectionInfo, so null overrides reach the connection info as null.
    var connectionInfo = createConnectionInfo(connectOverrides);

    return new MsPlatformDataProvider(
        connectionInfo,
        connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
        false,
        getPlatformInfo().getSqlProcessor(),
        provider -> getOrCreateSqlQuoter(() -> provider)
    );
  }

  @Override
  protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
      ConnectionStringsAndProperties connectionStringsWithProps,
      DriverProperties driverProps,
      Map<String, Object> executionProps
  ) throws SQLException {
    // No connection id or cache flag is involved here; the connection is built from the supplied
    // strings and driver properties alone.
    var connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);

    return new MsPlatformDataProvider(
        new MsWarehouseJdbcConnectionInfo(connectionParameters, Map.of(), appInfo),
        connection,
        false,
        getPlatformInfo().getSqlProcessor(),
        provider -> getOrCreateSqlQuoter(() -> provider)
    );
  }
}
