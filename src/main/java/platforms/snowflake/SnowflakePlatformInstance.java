/*
 * Connects the generic platform layer to Snowflake. Tree views, the model used for indexing, and
 * the server returned by getSnowflakeServer are each built the same way: startup metadata is read
 * through readStartupMetadata and turned into a SnowflakeServer by the model builder. Node
 * refresh, indexing and column loading are handed to one SnowflakeRefresher created in the
 * constructor, which shares this instance's object-update notifier. Data providers come from two
 * factory paths, connection overrides or explicit connection properties, and both wrap the
 * connection with the platform SQL processor and a quoter bound to that provider.
 */
package platforms.snowflake;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.GroupedDdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.info.reader.StartUpMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeKeyFileContentAuthenticationParameters;
import platforms.snowflake.bulkload.SnowflakeBulkLoad;
import platforms.snowflake.datainsert.SnowflakeDataInsert;
import platforms.snowflake.jdbc.SnowflakeDataProvider;
import platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo;
import platforms.snowflake.model.SnowflakeRefresher;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.builder.SnowflakeModelBuilder;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlProvider;
import platforms.snowflake.model.info.metadata.SnowflakeStartupMetadata;
import platforms.snowflake.model.info.readers.SnowflakeMetadataReader;
import platforms.snowflake.model.info.readers.SnowflakeTableContentMetadataReader;
import platforms.snowflake.model.view.SnowflakeViewBuilder;
import platforms.snowflake.model.view.generator.SnowflakeExtraTextGenerator;
import platforms.snowflake.sql.SnowflakeSqlQuoter;
import platforms.snowflake.sql.SnowflakeUserInputSqlQuoter;

public class SnowflakePlatformInstance
    extends AbstractLegacyPlatformInstance
    implements GroupedDdlSqlGenerator {
  private static final Logger log = LoggerFactory.getLogger(SnowflakePlatformInstance.class);

  /**
   * Reads startup metadata in STANDARD or INDEXING mode, and is also handed to the refresher.
   */
  private final SnowflakeMetadataReader metadataReader;

  private final SnowflakeModelBuilder modelBuilder;
  private final SnowflakeViewBuilder viewBuilder;
  private final SnowflakeRefresher refresher;

  private final SnowflakeDdlProvider ddlProvider;

  public SnowflakePlatformInstance(SnowflakePlatformInfo platformInfo,
                                   ConnectionParameters connParams,
                                   CommandHandler commandHandler,
                                   SnowflakeMetadataReader metadataReader,
                                   SnowflakeTableContentMetadataReader tableMetadataReader,
                                   SnowflakeModelBuilder modelBuilder,
                                   SnowflakeViewBuilder viewBuilder,
                                   SnowflakeDdlProvider ddlProvider,
                                   PlatformEventSink eventSink,
                                   ConnectionService connectionService,
                                   UserClientService userService,
                                   ConnectionContext connectionContext) {
    super(platformInfo, connParams, commandHandler, eventSink, connectionService, connectionContext);

    this.metadataReader = metadataReader;

    this.modelBuilder = modelBuilder;
    this.viewBuilder = viewBuilder;
    // The refresher receives the notifier held by the base class at construction time, so
    // setObjectUpdateNotifier must keep the two in step afterwards.
    this.refresher = new SnowflakeRefresher(this, metadataReader, tableMetadataReader, modelBuilder, viewBuilder, objectUpdateNotifier, userService);

    this.ddlProvider = ddlProvider;
  }

  public SnowflakePlatformInfo getPlatformInfo() {
    return (SnowflakePlatformInfo) super.getPlatformInfo();
  }

  public DbTreeView getCatalogView(TreeView<Object,  Long> prevView, DbTreeType viewType, ExecutorService executorService)
      throws SQLException {
    // The previous server model is reused only to be locked and then replaced; a model already
    // marked deleted is treated as absent, so it is neither locked nor deleted again.
    var oldServer = prevView == null ? null : (SnowflakeServer) ModelEntityUtils.getServerEntity(prevView);
    if (oldServer != null && oldServer.isDeleted()) {
      oldServer = null;
    }

    // The lock on the old server is held for the whole rebuild and released by try-with-resources
    // on every exit, including failures.
    try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
      // This read sits outside the inner try, so a SQLException from it propagates unwrapped,
      // while failures during model or view building are wrapped with the connected product.
      StartupMetadataAndContext startup = readStartupMetadata(MetadataReadingMode.STANDARD);

      ConnectedProduct connectedProduct = startup.metadata.getConnectedProduct();
      try {
        SnowflakeServer server = modelBuilder.buildStartUpModel(startup.metadata, startup.context.getQuoter());
        var result = viewBuilder.buildDbTreeView(prevView, server, viewType, connectedProduct);

        // The old model is deleted only after the new view has been built, so a failure in
        // building leaves the previous model intact.
        if (oldServer != null) {
          oldServer.delete();
        }
        objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
        return result;
      }
      catch (Exception e) {
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }
  }

  @Override
  public void indexPath(List<EntityToIndex> entitiesToIndex)
      throws SQLException {
    // Validation runs before any metadata is read.
    validatePathToIndex(entitiesToIndex);

    StartupMetadataAndContext startup = readStartupMetadata(MetadataReadingMode.INDEXING);
    // Unlike the other build paths, the quoter here is taken from the metadata itself rather than
    // from the reader context.
    SnowflakeServer server = modelBuilder.buildStartUpModel(startup.metadata, startup.metadata.getQuoter());

    // Only the first entry decides whether a no-refresh update event goes out before indexing, and
    // get(0) needs the list to hold at least one entry.
    if (entitiesToIndex.get(0).toIndex()) {
      objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
    }

    try {
      refresher.indexPath(entitiesToIndex, server);
    }
    finally {
      // In finally so the index refresh is triggered even when refresher.indexPath throws.
      objectUpdateNotifier.triggerIndexRefresh();
    }
  }

  public SnowflakeServer getSnowflakeServer() throws SQLException {
    StartupMetadataAndContext startup = readStartupMetadata(MetadataReadingMode.STANDARD);
    return modelBuilder.buildStartUpModel(startup.metadata, startup.context.getQuoter());
  }

  @Override
  public boolean isRefreshableCategory(ModelEntity parent, EntityCategory category) {
    // The decision uses only the parent's category, so any child category under a SCHEMAS entity
    // is refreshable and all others are not.
    return parent.getCategory() == EntityCategory.SCHEMAS;
  }

  public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> prevView,
                                                        long refreshNodeId,
                                                        BackgroundRefresherManager refresher,
                                                        boolean forceRefresh, DbTreeType viewType,
                                                        ExecutorService executorService) throws SQLException {
    // The parameter named refresher shadows the field, which is why the field is reached through
    // this.refresher.
    return this.refresher.refreshNode(prevView, refreshNodeId, refresher, forceRefresh, viewType, executorService);
  }

  @Override
  public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities)
      throws SQLException {
    return refresher.fillNotLoadedEntitiesWithColumns(entities);
  }

  @Override
  @SneakyThrows
  public List<ScriptsWithOverrides> generateDdl(Collection<SqlGenerator> objects, boolean isGroup) {
    return ddlProvider.generateDdl(this, objects, isGroup);
  }

  public SnowflakeDataProvider createDataProvider(Map<String, Object> connectionOverrides, DataProviderCreationOptions creationOptions)
      throws SQLException {
    // Narrows the base result, relying on the Snowflake factory methods below, which return
    // SnowflakeDataProvider.
    return (SnowflakeDataProvider) super.createDataProvider(connectionOverrides, creationOptions);
  }

  @Override
  protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> dataProvider) {
    // Lazy: the data provider is obtained only when the supplier is called, not when the supplier
    // is created.
    return () -> new SnowflakeSqlQuoter(dataProvider.get());
  }

  /**
   * Propagates the new notifier to the refresher, which otherwise would keep sending events
   * through the one it got at construction.
   */
  public void setObjectUpdateNotifier(DbObjectUpdateNotifier objectUpdateNotifier) {
    super.setObjectUpdateNotifier(objectUpdateNotifier);
    refresher.setNotifier(objectUpdateNotifier);
  }

  @Override
  protected BaseExtraTextGenerator getExtraTextGenerator() {
    return new SnowflakeExtraTextGenerator();
  }

  @Override
  public SnowflakeJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
    // Overrides are copied into a new HashMap so later changes to the caller's map do not reach
    // the connection info; a null map stays null.
    return new SnowflakeJdbcConnectionInfo(
        connectionParameters,
        connectionOverrides != null ? new HashMap<>(connectionOverrides) : null,
        connectionId,
        ((SnowflakePlatformInfo) platformInfo).getIdGenerator()
    );
  }

  public SnowflakeJdbcConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides) {
    var connectionInfo = createConnectionInfo(connectionOverrides);
    // The cast assumes the connection service returns the same concrete connection-info type it
    // was given.
    return (SnowflakeJdbcConnectionInfo) connectionService.supplementConnectionInfo(connectionInfo);
  }

  @Override
  public SqlQuoter getUserInputSqlQuoter() {
    return SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER;
  }

  @Override
  public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
    return new SnowflakeDataInsert(this, idGenerator, abortTracker);
  }

  @Override
  public BulkLoad createBulkLoad(@Nullable AbortTracker abortTracker,
                                 @Nullable ExternalFileSystemManager externalFileSystemManager) {
    return new SnowflakeBulkLoad(this, externalFileSystemManager, abortTracker);
  }

  @Override
  protected SnowflakeDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
                                                             DataProviderCreationOptions creationOptions)
      throws SQLException {
    // The connection service decides from creationOptions whether a cached connection may be
    // reused for this connection id.
    SnowflakeJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
    return new SnowflakeDataProvider(
        connectionInfo,
        connectionService.buildConnection(connectionId, connectionInfo, creationOptions.isUseCachedConnection()),
        getPlatformInfo().getSqlProcessor(),
        provider -> getOrCreateSqlQuoter(() -> provider));
  }

  @Override
  protected SnowflakeDataProvider createPlatformDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsWithProps,
                                                                                DriverProperties driverProperties,
                                                                                Map<String, Object> dataOptions)
      throws SQLException {
    // Built with an empty override map, since this path takes its settings from the supplied
    // connection strings and driver properties instead.
    SnowflakeJdbcConnectionInfo connectionInfo
        = new SnowflakeJdbcConnectionInfo(connectionParameters, Map.of(), connectionId, ((SnowflakePlatformInfo) platformInfo).getIdGenerator());

    // With key-file-content authentication the private key is built from the stored parameters and
    // injected as the privateKey connection parameter before the connection is opened.
    if (connectionInfo.getAuthenticationParameters() instanceof SnowflakeKeyFileContentAuthenticationParameters keyFileAuth) {
      connectionStringsWithProps.putParameterIfOnlyOneStringOrThrow("privateKey", keyFileAuth.buildPrivateKey());
    }

    Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProperties);
    return new SnowflakeDataProvider(connectionInfo,
                                     connection,
                                     getPlatformInfo().getSqlProcessor(),
                                     provider -> getOrCreateSqlQuoter(() -> provider));
  }

  /**
   * The context is created with this instance and the connection parameters, and returned together
   * with the metadata so callers can use its quoter.
   */
  private StartupMetadataAndContext readStartupMetadata(MetadataReadingMode mode) throws SQLException {
    StartUpMetadataReaderContext builder = new StartUpMetadataReaderContext(this, null, connectionParameters);
    return new StartupMetadataAndContext(metadataReader.readStartupMetadata(builder, mode), builder);
  }

  /**
   * Pairs the read metadata with the context used to read it.
   */
  private record StartupMetadataAndContext(SnowflakeStartupMetadata metadata,
                                           StartUpMetadataReaderContext context) {}

  @Override
  public String getConnectionCacheInfo() {
    // The cache key is derived from the connection parameters alone, so connection overrides do
    // not affect it.
    return SnowflakeJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
  }
}
