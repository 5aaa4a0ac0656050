/*
 * Serves one Athena connection: it builds JDBC data providers and SQL quoters, and builds or
 * refreshes the database tree model. getCatalogView, indexPath and getServer each read startup
 * metadata afresh and turn it into an AthenaServer through the model builder. Node refresh and
 * path indexing are then handed to an AthenaRefresher created in the constructor. The refresher
 * shares this instance's reader, builder, view builder and the inherited objectUpdateNotifier.
 * Connection info is rebuilt from connectionParameters plus any per-call overrides each time a
 * provider is made.
 */
package platform.athena;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import platform.athena.jdbc.AthenaDataProvider;
import platform.athena.jdbc.AthenaJdbcConnectionInfo;
import platform.athena.model.builder.AthenaModelBuilder;
import platform.athena.model.entity.AthenaServer;
import platform.athena.model.info.metadata.AthenaStartupMetadata;
import platform.athena.model.info.reader.AthenaMetadataReader;
import platform.athena.model.view.AthenaViewBuilder;
import platform.athena.sql.AthenaSqlQuoter;
import platform.athena.sql.AthenaUserInputSqlQuoter;

public class AthenaPlatformInstance extends AbstractLegacyPlatformInstance {
    private final ApplicationInfo appInfo;
    private final AthenaModelBuilder modelBuilder;
    private final AthenaViewBuilder viewBuilder;
    private final AthenaMetadataReader metadataReader;
    private final AthenaRefresher refresher;

    public AthenaPlatformInstance(final PlatformInfo platformInfo, final ConnectionParameters connectionParameters,
                                  final CommandHandler commandHandler, final PlatformEventSink events,
                                  final ConnectionService connectionService, final ConnectionContext context,
                                  final ApplicationInfo appInfo, final AthenaModelBuilder modelBuilder,
                                  final AthenaViewBuilder viewBuilder, final AthenaMetadataReader metadataReader,
                                  final UserClientService userClientService) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.appInfo = appInfo;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.metadataReader = metadataReader;
        // Built after super(...) returns, because objectUpdateNotifier is inherited and only set
        // up by the base constructor.
        this.refresher = new AthenaRefresher(this, this.metadataReader, this.modelBuilder, objectUpdateNotifier,
                                             this.viewBuilder, userClientService);
    }

    @Override
    public AthenaDataProvider createDataProvider(final Map<String, Object> connectionOverrides,
                                                 final DataProviderCreationOptions options) throws SQLException {
        // Narrows the base result to AthenaDataProvider. Both provider factories in this class
        // construct AthenaDataProvider, and the cast depends on the base method returning what
        // they made.
        return (AthenaDataProvider) super.createDataProvider(connectionOverrides, options);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // providerSupplier is ignored: every quoter is a new AthenaSqlQuoter built without a
        // provider.
        return AthenaSqlQuoter::new;
    }

    @Override
    protected DataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides,
                                                      final DataProviderCreationOptions options) throws SQLException {
        // The overrides are copied into a new map inside createConnectionInfo.
        final AthenaJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        // The cached-connection flag from options is passed on to the connection service. The
        // quoter callback wraps the new provider in a supplier for getOrCreateSqlQuoter.
        return new AthenaDataProvider(connectionInfo, connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                                      getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(final ConnectionStringsAndProperties connectionStringsWithProps,
                                                                         final DriverProperties driverProps,
                                                                         final Map<String, Object> executionProps) throws SQLException {
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        // This path takes explicit connection strings and driver properties. Its connection info
        // is built with an empty override map, and the override-copying createConnectionInfo is
        // not used.
        return new AthenaDataProvider(new AthenaJdbcConnectionInfo(appInfo, connectionParameters, Map.of()),
                                      connection, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    @Override
    public AthenaJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // Null overrides stay null rather than becoming an empty map. A non-null map is copied, so
        // later changes to the caller's map do not reach the connection info.
        return new AthenaJdbcConnectionInfo(appInfo, connectionParameters,
                                            connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // Returns a new quoter per call for user input, separate from the AthenaSqlQuoter used by
        // data providers.
        return new AthenaUserInputSqlQuoter();
    }

    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree, final DbTreeType dbTreeType,
                                     final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The previous server entity is taken from the existing tree. One that is already deleted
        // is treated as absent, so it is neither locked nor deleted again.
        AthenaServer oldServer = originalTree == null ? null : (AthenaServer) ModelEntityUtils.getServerEntity(originalTree);
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }

        // try-with-resources keeps the old server locked while metadata is read and the new model
        // and view are built, and releases the lock even if any step throws.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            final AthenaStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters);

            final ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();

            // Failures while building the model or view are wrapped together with the connected
            // product. A failure in the metadata read above propagates unwrapped.
            try {
                final AthenaServer server = modelBuilder.buildStartUpModel(startupMetadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // The old server is deleted only after the new view has been built, so a failure
                // leaves the old model in place.
                if (oldServer != null) {
                    oldServer.delete();
                }
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(final List<EntityToIndex> path) throws SQLException {
        // The path is validated before any metadata is read.
        validatePathToIndex(path);

        final AthenaStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters);
        final AthenaServer server = modelBuilder.buildStartUpModel(startupMetadata);

        // The update event without a refresh is sent only when the first path element is marked
        // for indexing.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }

        try {
            refresher.indexPath(path, server);
        } finally {
            // Runs in finally, so the index refresh is triggered even when the refresher throws.
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree, final long id,
                                                          final BackgroundRefresherManager refresherManager,
                                                          final boolean forceRefresh, final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor) throws SQLException {
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    /**
     * Nothing is cached: each call reads the metadata again and builds a new server model.
     */
    public AthenaServer getServer() throws SQLException {
        final AthenaStartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters);
        return modelBuilder.buildStartUpModel(metadata);
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache key is built from the connection parameters alone; per-call overrides play no
        // part in it.
        return AthenaJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
