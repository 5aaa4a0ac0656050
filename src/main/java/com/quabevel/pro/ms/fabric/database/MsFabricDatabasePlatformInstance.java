/*
 * Supplies the Fabric database variant of the shared MS platform instance. The constructor
 * forwards its collaborators to AbstractMsPlatformInstance and keeps the ApplicationInfo, and the
 * overrides plug Fabric-specific pieces into the base class's flow. Connection info is always
 * built as MsFabricDatabaseJdbcConnectionInfo carrying that ApplicationInfo. Both data-provider
 * factories wrap a JDBC connection obtained from the ConnectionService in an
 * MsPlatformDataProvider that uses the platform info's SQL processor. Data insert and model
 * refresh go to MS SQL and Fabric classes that are handed this instance.
 */
package com.quabevel.pro.ms.fabric.database;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.fabric.database.jdbc.MsFabricDatabaseJdbcConnectionInfo;
import com.quabevel.pro.ms.fabric.database.model.MsFabricDatabaseRefresher;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseSchema;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseServer;
import com.quabevel.pro.ms.fabric.database.model.entities.builders.MsFabricDatabaseModelBuilder;
import com.quabevel.pro.ms.fabric.database.model.info.readers.MsFabricDatabaseMetadataReader;
import com.quabevel.pro.ms.fabric.database.model.view.MsFabricDatabaseViewBuilder;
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

public class MsFabricDatabasePlatformInstance extends AbstractMsPlatformInstance<MsFabricDatabaseServer, MsFabricDatabaseSchema,
  BaseMsSqlTableInfo, MsSqlTableInfo, MsSqlColumnInfo, MsSqlStartupMetadata,
  MsSqlDatabaseMetadata<MsFabricDatabaseSchema>, MsSqlSchemaMetadata<MsFabricDatabaseSchema>, MsSqlEntityWithColumnsMetadata, MsSqlColumn,
  MsFabricDatabaseModelBuilder, MsFabricDatabaseMetadataReader> {
  /**
   * Passed to the superclass constructor, so base-class logging is reported under this class's
   * name.
   */
  private static final Logger log = LoggerFactory.getLogger(MsFabricDatabasePlatformInstance.class);
  /**
   * Used to build connection info, where it decides the default authentication and the
   * applicationName driver property.
   */
  protected final ApplicationInfo appInfo;


  public MsFabricDatabasePlatformInstance(final MsFabricDatabasePlatformInfo platformInfo, final ConnectionParameters connectionParameters,
                                          final CommandHandler commandHandler,
                                          final MsFabricDatabaseMetadataReader metadataReader, final MsFabricDatabaseModelBuilder modelBuilder,
                                          final MsFabricDatabaseViewBuilder viewBuilder, final PlatformEventSink events,
                                          final ConnectionService connectionService, final ApplicationInfo appInfo,
                                          final UserClientService userService, final ConnectionContext context) {
    // appInfo is not among the superclass arguments, so it is stored in this class after the call.
    super(platformInfo, connectionParameters, commandHandler, metadataReader, modelBuilder, viewBuilder, log, events, connectionService,
      userService, context);
    this.appInfo = appInfo;
  }

  @Override
  public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
    // Reuses the MS SQL insert implementation and hands it this instance; the abort tracker may be
    // null, as its annotation allows.
    return new MsSqlDataInsert(this, idGenerator, abortTracker);
  }

  @Override
  public MsFabricDatabasePlatformInfo getPlatformInfo() {
    // Narrows the return type so callers get the Fabric platform info without casting; the
    // constructor only receives a MsFabricDatabasePlatformInfo.
    return (MsFabricDatabasePlatformInfo) super.getPlatformInfo();
  }

  @Override
  protected AbstractMsPlatformRefresher createRefresher(final MsFabricDatabaseMetadataReader metadataReader, final MsFabricDatabaseModelBuilder modelBuilder,
                                                        final AbstractMsPlatformViewBuilder viewBuilder) {
    // Besides the given reader and builders, the refresher gets this instance plus the inherited
    // objectUpdateNotifier and userService.
    return new MsFabricDatabaseRefresher(this, metadataReader, modelBuilder, viewBuilder, objectUpdateNotifier, userService);
  }

  @Override
  public String getDatabaseWhere() {
    // A fixed filter that leaves out the row whose database_id is 1; it includes its where
    // keyword, so it reads as a complete clause.
    return "where database_id != 1";
  }

  @Override
  public MsFabricDatabaseJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
    // Overrides are copied into a new HashMap so later changes to the caller's map do not reach
    // the connection info; a null map stays null rather than becoming empty.
    return new MsFabricDatabaseJdbcConnectionInfo(connectionParameters, connectionOverrides != null ? new HashMap<>(connectionOverrides) : null, appInfo);
  }

  @Override
  protected MsPlatformDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
    final MsFabricDatabaseJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
    // The connection comes from the ConnectionService under this instance's connectionId, with the
    // options' use-cached-connection flag passed through; the last argument lets the provider
    // obtain a SQL quoter lazily through getOrCreateSqlQuoter, given the provider itself.
    return new MsPlatformDataProvider(connectionInfo, connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
      false, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  protected MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
    final ConnectionStringsAndProperties connectionStringsWithProps,
    final DriverProperties driverProps, final Map<String, Object> executionProps) throws SQLException {
    // Unlike createPlatformDataProvider, the connection is built directly from the given
    // connection strings and driver properties, not from a connection info object.
    final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
    // The paired connection info uses an empty, immutable overrides map, so it is built only from
    // the stored connection parameters and app info.
    return new MsPlatformDataProvider(new MsFabricDatabaseJdbcConnectionInfo(connectionParameters, Map.of(), appInfo), connection,
      false, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
  }
}
