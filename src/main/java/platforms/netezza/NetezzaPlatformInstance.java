/*
 * Connects the shared legacy platform base to Netezza-specific metadata reading, model building,
 * tree view building and refreshing. The constructor hands one metadata reader, model builder and
 * view builder to a refresher, which then serves node refreshes, lazy column loading and indexing
 * of a path. Catalog loading, indexing and getNetezzaServer each read startup metadata and build a
 * fresh server model from it. Catalog loading also turns that model into a tree view and deletes
 * the previous server entity. Data providers pair a Netezza connection info with a JDBC connection
 * from the connection service and get their quoter through the base class's getOrCreateSqlQuoter.
 */
package platforms.netezza;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.datainsert.NetezzaDataInsert;
import platforms.netezza.jdbc.NetezzaDataProvider;
import platforms.netezza.jdbc.NetezzaJdbcConnectionInfo;
import platforms.netezza.model.NetezzaRefresher;
import platforms.netezza.model.entities.NetezzaServer;
import platforms.netezza.model.entities.builders.NetezzaModelBuilder;
import platforms.netezza.model.info.metadata.NetezzaStartupMetadata;
import platforms.netezza.model.info.reader.NetezzaMetadataReader;
import platforms.netezza.model.info.reader.NetezzaTableContentMetadataReader;
import platforms.netezza.model.view.NetezzaViewBuilder;
import platforms.netezza.model.view.generator.NetezzaExtraTextGenerator;
import platforms.netezza.sql.NetezzaSqlQuoter;
import platforms.netezza.sql.NetezzaUserInputSqlQuoter;

public class NetezzaPlatformInstance extends AbstractLegacyPlatformInstance {
    private static final Logger log = LoggerFactory.getLogger(NetezzaPlatformInstance.class);

    /**
     * The reader and both builders are the same objects the refresher receives, so startup reads
     * here and node refreshes in the refresher build the model the same way.
     */
    private final NetezzaMetadataReader metadataReader;
    private final NetezzaModelBuilder modelBuilder;
    private final NetezzaViewBuilder viewBuilder;
    private final NetezzaRefresher refresher;

    public NetezzaPlatformInstance(NetezzaPlatformInfo platformInfo, ConnectionParameters connectionParameters, CommandHandler commandHandler,
                                   NetezzaMetadataReader metadataReader, NetezzaTableContentMetadataReader tableMetadataReader, NetezzaModelBuilder modelBuilder,
                                   NetezzaViewBuilder viewBuilder, PlatformEventSink events, ConnectionService connectionService, UserClientService userService,
                                   ConnectionContext connectionContext) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, connectionContext);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        // objectUpdateNotifier is inherited from the base class, so the refresher reports entity
        // updates through the same notifier this instance uses.
        this.refresher = new NetezzaRefresher(this, metadataReader, tableMetadataReader, modelBuilder, viewBuilder, objectUpdateNotifier, userService);
    }

    @Override
    public NetezzaPlatformInfo getPlatformInfo() {
        // The constructor only accepts a NetezzaPlatformInfo and passes it to the base class,
        // which this covariant override casts back to.
        return (NetezzaPlatformInfo)super.getPlatformInfo();
    }

    @Override
    public DbTreeView getCatalogView(TreeView<Object, Long> originalTree, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The previous server entity is taken from the existing tree when there is one; a server
        // already marked deleted is treated as absent, so it is neither locked nor deleted again.
        NetezzaServer oldServer = null;
        if (originalTree != null) {
            oldServer = (NetezzaServer) ModelEntityUtils.getServerEntity(originalTree);
            if (oldServer != null && oldServer.isDeleted()) {
                oldServer = null;
            }
        }
        // When there is an old server it stays locked for the whole rebuild, and
        // try-with-resources releases the lock even when reading metadata or building the model
        // throws.
        try (ModelEntityLocker ignored = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // STANDARD mode is used here, while indexPath reads the same startup metadata in
            // INDEXING mode.
            NetezzaStartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
            ConnectedProduct connectedProduct = metadata.getConnectedProduct();
            // Failures after this point are rethrown inside ExceptionWithConnectedProduct together
            // with the product read from the metadata; a failure while reading the metadata itself
            // propagates unwrapped.
            try {
                NetezzaServer server = modelBuilder.buildStartUpModel(metadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // The old server is deleted only after the new model and its tree view were built,
                // so a failure in either step leaves the old entity in place.
                if (oldServer != null) {
                    oldServer.delete();
                }
                // Listeners are told about the new server with a refresh, unlike indexPath, which
                // announces its server without one.
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(List<EntityToIndex> path) throws SQLException {
        // The first element of the path is read below without a size check.
        validatePathToIndex(path);

        // The server model is built from scratch for each indexing run and does not depend on any
        // existing tree.
        var startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.INDEXING);
        NetezzaServer netezzaServer = modelBuilder.buildStartUpModel(startupMetadata);

        // The server itself is announced, without a refresh, only when the first path entry is
        // marked for indexing.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(netezzaServer, null);
        }

        // triggerIndexRefresh sits in finally, so it runs whether indexing the path completes or
        // throws.
        try {
            refresher.indexPath(path, netezzaServer);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    /**
     * Nothing is cached: each call repeats the startup metadata read and returns a new server
     * model.
     */
    public NetezzaServer getNetezzaServer() throws SQLException {
        NetezzaStartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(metadata);
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id, BackgroundRefresherManager backgroundRefresherManager, boolean calledFromUi, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        // All work, including any background refresh through the given manager and executor, is
        // done by the refresher.
        return refresher.refreshNode(tree, id, backgroundRefresherManager, calledFromUi, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo cmdInfo, Collection<Object> entities) throws SQLException {
        // The command info is not used; loading is delegated to the refresher's column-filling
        // method.
        return refresher.fillNotLoadedEntitiesWithColumns(entities);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> dataProvider) {
        // The data provider supplier is only called when the returned supplier is called, and each
        // such call creates a new quoter.
        return () -> new NetezzaSqlQuoter(dataProvider.get());
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        // A new generator is returned on each call.
        return new NetezzaExtraTextGenerator();
    }

    @Override
    public NetezzaJdbcConnectionInfo createConnectionInfo(Map<String, Object> overrides) {
        // The overrides map is copied before it reaches the connection info, so later changes by
        // the caller do not affect it; a null map stays null.
        return new NetezzaJdbcConnectionInfo(connectionParameters, overrides != null ? new HashMap<>(overrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // One shared quoter for user input, separate from the per-data-provider NetezzaSqlQuoter
        // built in getSqlQuoterSupplier.
        return NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        return new NetezzaDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected NetezzaDataProvider createPlatformDataProvider(Map<String, Object> overrides, DataProviderCreationOptions cmdOptions) throws SQLException {
        // Overrides are applied through the connection info, which is then both used to open the
        // connection and stored in the provider.
        NetezzaJdbcConnectionInfo jdbcConnectionInfo = createConnectionInfo(overrides);
        // cmdOptions decides whether the connection service may hand back a cached connection for
        // this connection id.
        Connection connection = connectionService.buildConnection(connectionId, jdbcConnectionInfo, cmdOptions.isUseCachedConnection());
        // The quoter factory passes the provider back to getOrCreateSqlQuoter, so the quoter is
        // bound to the provider that requests it.
        return new NetezzaDataProvider(jdbcConnectionInfo, connection, getPlatformInfo().getSqlProcessor(), dataProvider -> getOrCreateSqlQuoter(() -> dataProvider));
    }

    @Override
    protected NetezzaDataProvider createPlatformDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsAndProperties, DriverProperties driverProperties, Map<String, Object> overridesExecution) throws SQLException {
        // The JDBC connection here comes from the given connection strings and driver properties,
        // not from this instance's connection id.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsAndProperties, driverProperties);
        // The connection info still comes from this instance's connectionParameters, with an empty
        // overrides map.
        NetezzaJdbcConnectionInfo connectionInfo = new NetezzaJdbcConnectionInfo(connectionParameters, Map.of());

        return new NetezzaDataProvider(connectionInfo, connection, getPlatformInfo().getSqlProcessor(), dataProvider -> getOrCreateSqlQuoter(() -> dataProvider));
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache info is derived from the connection parameters alone.
        return NetezzaJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
