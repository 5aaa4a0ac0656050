/*
 * Connects the application to Databricks over JDBC and turns server metadata into model entities
 * and tree views. Connection info, data providers, SQL quoters, data inserts and DDL generation
 * are built here from the instance's connection parameters and injected Databricks collaborators.
 * getCatalogView and indexPath each read startup metadata, build a fresh DatabricksServer model,
 * and notify listeners through the inherited objectUpdateNotifier. Node refresh, lazy entity
 * filling and path indexing are handed to a DatabricksRefresher that is built over the same view
 * builder, metadata reader and model builder.
 */
package platform.databricks;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.GroupedDdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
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

import platform.databricks.datainsert.DatabricksDataInsert;
import platform.databricks.jdbc.DatabricksDataProvider;
import platform.databricks.jdbc.DatabricksJdbcConnectionInfo;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.builder.DatabricksModelBuilder;
import platform.databricks.model.info.metadata.DatabricksStartupMetadata;
import platform.databricks.model.info.reader.DatabricksEntityContentMetadataReader;
import platform.databricks.model.info.reader.DatabricksMetadataReader;
import platform.databricks.model.view.DatabricksViewBuilder;
import platform.databricks.sql.DatabricksSqlQuoter;
import platform.databricks.sql.DatabricksUserInputSqlQuoter;
import platform.databricks.sql.generator.DatabricksDdlProvider;

public class DatabricksPlatformInstance extends AbstractLegacyPlatformInstance implements GroupedDdlSqlGenerator {
    private final DatabricksViewBuilder viewBuilder;
    private final DatabricksMetadataReader metadataReader;
    private final DatabricksModelBuilder modelBuilder;
    private final DatabricksRefresher refresher;
    private final ApplicationInfo appInfo;
    private final DatabricksDdlProvider ddlProvider;

    public DatabricksPlatformInstance(final PlatformInfo platformInfo, final ConnectionParameters connectionParameters,
                                      final CommandHandler commandHandler, final PlatformEventSink events,
                                      final ConnectionService connectionService, final ConnectionContext context,
                                      final DatabricksViewBuilder viewBuilder,
                                      final DatabricksMetadataReader metadataReader,
                                      final DatabricksModelBuilder modelBuilder,
                                      final DatabricksEntityContentMetadataReader tableContentMetadataReader,
                                      final UserClientService userClientService,
                                      final ApplicationInfo appInfo,
                                      final DatabricksDdlProvider ddlProvider) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.viewBuilder = viewBuilder;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.appInfo = appInfo;
        this.ddlProvider = ddlProvider;
        // The refresher gets this instance, the inherited update notifier and the same view
        // builder, metadata reader and model builder held in the fields. Trees it refreshes are
        // therefore built by the same collaborators that getCatalogView and indexPath use.
        this.refresher = new DatabricksRefresher(this, this.objectUpdateNotifier, viewBuilder, metadataReader, modelBuilder,
                tableContentMetadataReader, userClientService);
    }

    @Override
    public DatabricksPlatformInfo getPlatformInfo() {
        // The cast only succeeds if the PlatformInfo given to the constructor is a
        // DatabricksPlatformInfo; any other type throws ClassCastException here.
        return (DatabricksPlatformInfo) super.getPlatformInfo();
    }

    @Override
    public DatabricksDataProvider createDataProvider(Map<String, Object> connectionOverrides,
                                                     DataProviderCreationOptions options) throws SQLException {
        // Narrows the return type for Databricks callers. A ClassCastException is thrown if the
        // superclass returns a provider of another type.
        return (DatabricksDataProvider) super.createDataProvider(connectionOverrides, options);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // Returns a constructor reference, so each get() on the supplier builds a new
        // DatabricksSqlQuoter with its no-argument constructor.
        return DatabricksSqlQuoter::new;
    }

    @Override
    protected DataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides,
                                                      final DataProviderCreationOptions options) throws SQLException {
        // createConnectionInfo copies the overrides, so later changes to the caller's map do not
        // reach this provider's connection info.
        DatabricksJdbcConnectionInfo connectionInfo = this.createConnectionInfo(connectionOverrides);
        // The JDBC connection comes from the connection service, keyed by this instance's
        // connectionId; the options decide whether a cached connection may be reused. The last
        // argument wraps each new provider in a supplier for getOrCreateSqlQuoter.
        return new DatabricksDataProvider(
                connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(final ConnectionStringsAndProperties connectionStringsWithProps, final DriverProperties driverProps,
                                                                         final Map<String, Object> executionProps) throws SQLException {
        // The connection is opened directly from the supplied strings and driver properties. The
        // connection info below is still built from this instance's own parameters, with an empty
        // override map.
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new DatabricksDataProvider(new DatabricksJdbcConnectionInfo(appInfo, connectionParameters, Map.of()),
                connection, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        // A new, plain generator is created on each call.
        return new BaseExtraTextGenerator();
    }

    @Override
    public DatabricksJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // A null override map stays null. Otherwise it is copied into a new HashMap, so the
        // connection info owns its overrides.
        return new DatabricksJdbcConnectionInfo(this.appInfo,
                this.connectionParameters,
                connectionOverrides == null ? null : new HashMap<>(connectionOverrides));
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // The same shared quoter constant is returned on every call.
        return DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
        // Each call builds a new insert bound to this instance. Per the annotations, the id
        // generator must be non-null and the abort tracker may be null.
        return new DatabricksDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree,
                                     final DbTreeType dbTreeType,
                                     final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The server entity from the previous tree is reused only if it is still live. A server
        // already marked deleted is treated as absent, so it is neither locked nor deleted again
        // below.
        DatabricksServer oldServer = originalTree == null ? null : (DatabricksServer) ModelEntityUtils.getServerEntity(originalTree);
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }

        // try-with-resources closes the locker on every exit, including when reading metadata
        // throws before the inner try is reached.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Extracting all server metadata from DB
            final DatabricksStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this,
                    this.connectionParameters, MetadataReadingMode.STANDARD);

            // The connected product is taken before the model is built, so any later failure can
            // be wrapped together with it.
            final ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();

            try {
                final DatabricksServer server = modelBuilder.buildStartUpModel(startupMetadata);

                final DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);

                // The old server is deleted only after the new model and view were built. If
                // either build throws, the old server stays in place.
                if (oldServer != null) {
                    oldServer.delete();
                }

                // Listeners are told about the new server, and a refresh is requested.
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                
                
                return result;
            } catch (Exception e) {
                // Only failures from model building onward are wrapped. Exceptions from
                // readStartUpMetadata propagate unwrapped, because that call sits outside this
                // try.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(final List<EntityToIndex> path) throws SQLException {
        // The path is validated before any metadata is read, so an invalid path costs no database
        // round trip.
        validatePathToIndex(path);

        // Extracting all server metadata from DB
        final DatabricksStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this,
                this.connectionParameters, MetadataReadingMode.INDEXING);

        final DatabricksServer server = modelBuilder.buildStartUpModel(startupMetadata);

        // System scalar functions are loaded into the new server before the requested path is
        // indexed.
        refresher.refreshModel(RefreshContext.forIndexing(server, EntityCategory.SYSTEM_SCALAR_FUNCTIONS));

        // Only when the first path element is marked for indexing is the server published, and
        // then without a refresh.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }

        try {
            refresher.indexPath(path, server);
        } finally {
            // The finally block triggers the index refresh even when refresher.indexPath throws,
            // so entities indexed before a failure are still picked up.
            objectUpdateNotifier.triggerIndexRefresh();
        }

    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree, final long id,
                                                          final BackgroundRefresherManager refresherManager,
                                                          final boolean forceRefresh,
                                                          final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // Delegates to the refresher with all arguments unchanged.
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        // Delegates to the refresher, which fills the entities in the context of the given
        // command.
        return refresher.fillNotLoadedEntities(commandInfo, entities);
    }

    /**
     * Reads startup metadata and builds a new server model on every call. Unlike getCatalogView,
     * it takes no lock, deletes nothing and sends no update event.
     */
    public DatabricksServer getDatabricksServer() throws SQLException {
        final DatabricksStartupMetadata metadata = metadataReader.readStartUpMetadata(this,
                this.connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(metadata);

    }

    @Override
    public List<ScriptsWithOverrides> generateDdl(final Collection<SqlGenerator> entities, final boolean groupByOverrides) {
        // This instance is passed along, so the DDL provider can use it while generating scripts
        // for the given entities.
        return ddlProvider.generateDdl(this, entities, groupByOverrides);
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache info is derived from the connection parameters alone; per-call connection
        // overrides play no part in it.
        return DatabricksJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
