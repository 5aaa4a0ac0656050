/*
 * Connects Trino to the shared platform base class by building Trino data providers, connection
 * info and quoters, and by driving catalog tree loading, indexing and node refresh. Startup
 * metadata is read by the metadata reader, turned into a TrinoServer model by the model builder,
 * and rendered into tree views by the view builder. Node refresh, indexing below the server and
 * loading of entities before scripts run are passed to a TrinoRefresher made in the constructor.
 * That refresher shares this instance's reader, builder and update notifier. DDL generation is
 * forwarded to the DDL provider.
 */
package platform.trino;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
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

import platform.trino.datainsert.TrinoDataInsert;
import platform.trino.jdbc.TrinoDataProvider;
import platform.trino.jdbc.TrinoJdbcConnectionInfo;
import platform.trino.model.entity.TrinoServer;
import platform.trino.model.entity.builder.TrinoModelBuilder;
import platform.trino.model.info.metadata.TrinoStartupMetadata;
import platform.trino.model.info.reader.TrinoEntityContentMetadataReader;
import platform.trino.model.info.reader.TrinoMetadataReader;
import platform.trino.model.view.TrinoViewBuilder;
import platform.trino.sql.TrinoSqlQuoter;
import platform.trino.sql.TrinoUserInputSqlQuoter;
import platform.trino.sql.generator.TrinoDdlProvider;

/**
 * Also serves as a grouped DDL generator, so a caller holding the platform instance can ask it for
 * scripts directly; all collaborators are fixed at construction.
 */
public class TrinoPlatformInstance extends AbstractLegacyPlatformInstance implements GroupedDdlSqlGenerator {
    private final TrinoViewBuilder viewBuilder;
    private final TrinoMetadataReader metadataReader;
    private final TrinoModelBuilder modelBuilder;
    private final TrinoRefresher refresher;
    private final ApplicationInfo appInfo;
    private final TrinoDdlProvider ddlProvider;

    public TrinoPlatformInstance(final PlatformInfo platformInfo, final ConnectionParameters connectionParameters, final CommandHandler commandHandler,
                                   final PlatformEventSink events, final ConnectionService connectionService, final ConnectionContext context,
                                   final TrinoViewBuilder viewBuilder, final TrinoMetadataReader metadataReader,
                                   final TrinoModelBuilder modelBuilder, final TrinoEntityContentMetadataReader tableContentMetadataReader,
                                   final UserClientService userClientService, final ApplicationInfo appInfo, final TrinoDdlProvider ddlProvider) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.viewBuilder = viewBuilder;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.appInfo = appInfo;
        this.ddlProvider = ddlProvider;
        // This instance is handed to the refresher before its own constructor ends; that works
        // because the TrinoRefresher constructor only stores its arguments. The refresher shares
        // the inherited objectUpdateNotifier, so tree building and refresh report through one
        // notifier.
        refresher = new TrinoRefresher(this, objectUpdateNotifier, viewBuilder, metadataReader, modelBuilder, tableContentMetadataReader, userClientService);
    }

    @Override
    public TrinoDataProvider createDataProvider(Map<String, Object> connectionOverrides, DataProviderCreationOptions options) throws SQLException {
        // Narrows the return type so callers such as TrinoRefresher can close the provider as a
        // TrinoDataProvider in try-with-resources; the cast throws ClassCastException if the base
        // method yields another provider type.
        return (TrinoDataProvider) super.createDataProvider(connectionOverrides, options);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // Each call of the returned supplier builds a new TrinoSqlQuoter with its no-argument
        // constructor.
        return TrinoSqlQuoter::new;
    }

    @Override
    protected DataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
        // The overrides go into a fresh connection info (see createConnectionInfo), and the
        // connection is built for this instance's connectionId with the options' cached-connection
        // flag.
        final TrinoJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        // The quoter factory gives getOrCreateSqlQuoter a supplier of the provider being built, so
        // the quoter is requested for that same provider.
        return new TrinoDataProvider(
                connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps, Map<String, Object> executionProps)
        throws SQLException {
        // The connection comes from explicit connection strings and driver properties instead of
        // connectionId, while the connection info still uses the stored parameters with an empty
        // immutable override map.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new TrinoDataProvider(
                new TrinoJdbcConnectionInfo(appInfo, connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider)
        );
    }

    @Override
    public TrinoPlatformInfo getPlatformInfo() {
        return (TrinoPlatformInfo) super.getPlatformInfo();
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    @Override
    public TrinoJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Copies the overrides into a new HashMap so later changes to the caller's map do not
        // reach the connection info; null stays null rather than becoming an empty map.
        return new TrinoJdbcConnectionInfo(appInfo, connectionParameters, connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // One shared constant quoter handles user-entered text, apart from the per-call
        // TrinoSqlQuoter built for generated SQL.
        return TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator,
                                       @Nullable final AbortTracker abortTracker) {
        // The inserter gets this instance as its platform; abortTracker may be null, as annotated.
        return new TrinoDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree, final DbTreeType dbTreeType, final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // A server already marked deleted counts as absent, so it is neither locked nor deleted a
        // second time.
        TrinoServer oldServer = originalTree == null ? null : (TrinoServer) ModelEntityUtils.getServerEntity(originalTree);
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }
        // The old server, if any, stays locked for the whole rebuild and is released when this
        // block exits, whether normally or by exception.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Metadata is read in STANDARD mode, and its connected product is taken before the
            // inner try so failures in model or view building can carry it; a failure of this read
            // itself is not wrapped.
            TrinoStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
            ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();
            try {
                TrinoServer server = modelBuilder.buildStartUpModel(startupMetadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // The old server is deleted only after the new model and view were both built, so
                // a failure in either leaves the previous server in place.
                if (oldServer != null) {
                    oldServer.delete();
                }
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                // Every exception from the block, checked or not, is rethrown wrapped in
                // ExceptionWithConnectedProduct together with the connected product.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(List<EntityToIndex> path) throws SQLException {
        // path.get(0) below needs at least one element.
        validatePathToIndex(path);
        // Reads in INDEXING mode; unlike getCatalogView, no old server is locked or deleted and no
        // tree view is built.
        TrinoStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.INDEXING);
        TrinoServer server = modelBuilder.buildStartUpModel(startupMetadata);
        //if the root of the path should be indexed - we publish an onDbObjectsUpdated event without refresh
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }
        // The index refresh is triggered in finally, so it also runs when indexing below the
        // server throws part way.
        try {
            refresher.indexPath(path, server);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    @Override
    public TreeNodeView<TreeEntityView,Long> refreshNode(final TreeView<Object,Long> tree,
                                                         final long id,
                                                         final BackgroundRefresherManager refresherManager,
                                                         final boolean forceRefresh,
                                                         final DbTreeType dbTreeType,
                                                         final ExecutorService backgroundRefreshExecutor) throws SQLException {
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        return refresher.fillNotLoadedEntities(commandInfo, entities);
    }

    @Override
    public List<ScriptsWithOverrides> generateDdl(final Collection<SqlGenerator> entities, final boolean groupByOverrides) {
        // Passes this instance along with the entities; groupByOverrides is forwarded unchanged.
        return ddlProvider.generateDdl(this, entities, groupByOverrides);
    }

    public TrinoServer getServer() throws SQLException {
        // Each call builds a new server model from freshly read STANDARD metadata, without
        // locking, deleting an old server or sending an event.
        TrinoStartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(metadata);
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache info text depends only on the stored connection parameters, not on any
        // per-provider overrides.
        return TrinoJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
