/*
 * Connects a generic JDBC platform to the shared platform base class for one connection: building
 * the catalog tree, indexing paths, refreshing nodes and creating data providers. For a catalog
 * view, startup metadata is read by the metadata reader, turned into a server model by the model
 * builder, and then into a tree view by the view builder. The refresher is built once from the
 * same reader and builders, and later node refreshes, path indexing and column loading are handed
 * to it. Connection info and JDBC connections come from the base class's connection service, cast
 * to its generic type. Each data provider gets its SQL quoter through the base class's
 * getOrCreateSqlQuoter.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.generic.GenericConnectionService;
import com.quabevel.pro.generic.GenericPlatformInfo;
import com.quabevel.pro.generic.model.GenericRefresher;
import com.quabevel.pro.generic.model.entity.GenericServer;
import com.quabevel.pro.generic.model.entity.builder.GenericModelBuilder;
import com.quabevel.pro.generic.model.info.metadata.GenericStartupMetadata;
import com.quabevel.pro.generic.model.info.reader.GenericMetadataReader;
import com.quabevel.pro.generic.model.info.reader.GenericTableContentMetadataReader;
import com.quabevel.pro.generic.model.view.GenericViewBuilder;
import com.quabevel.pro.generic.sql.GenericSqlQuoter;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

public class GenericJdbcPlatformInstance extends AbstractLegacyPlatformInstance {

    private final GenericMetadataReader metadataReader;
    private final GenericModelBuilder modelBuilder;
    private final GenericViewBuilder viewBuilder;
    /**
     * Built in the constructor with this instance and the base class's objectUpdateNotifier, so
     * refreshes use the same reader and builders as this class.
     */
    private final GenericRefresher refresher;

    public GenericJdbcPlatformInstance(GenericPlatformInfo platformInfo,
                                       ConnectionParameters connectionParameters,
                                       CommandHandler commandHandler,
                                       GenericMetadataReader metadataReader,
                                       GenericTableContentMetadataReader tableMetadataReader,
                                       GenericModelBuilder modelBuilder,
                                       GenericViewBuilder viewBuilder,
                                       PlatformEventSink events,
                                       GenericConnectionService connectionService,
                                       UserClientService userService,
                                       ConnectionContext context) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        // This runs after super returns, so objectUpdateNotifier, a base-class member, is
        // available to hand to the refresher.
        this.refresher = new GenericRefresher(
                this,
                metadataReader,
                tableMetadataReader,
                modelBuilder,
                viewBuilder,
                objectUpdateNotifier,
                userService);
    }

    @Override
    public GenericPlatformInfo getPlatformInfo() {
        // The cast holds only while the base class returns the platform info passed to its
        // constructor, which is a GenericPlatformInfo here.
        return (GenericPlatformInfo) super.getPlatformInfo();
    }

    public GenericConnectionService getConnectionService() {
        // Same pattern as getPlatformInfo: the base class stores the GenericConnectionService that
        // the constructor passed to super.
        return (GenericConnectionService) connectionService;
    }

    @Override
    public ProviderConnectionInfo createCompleteConnectionInfo(Map<String, Object> connectionOverrides) {
        // Passes this instance's connectionId and connectionParameters, together with the caller's
        // overrides, to the service's full-info builder.
        return getConnectionService().createFullConnectionInfo(
                connectionId,
                connectionParameters,
                connectionOverrides);
    }

    @Override
    public GenericConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Uses the same inputs as createCompleteConnectionInfo, but calls the service's
        // get-or-create method instead of the full builder.
        return getConnectionService().getOrCreateConnectionInfo(
                connectionId,
                connectionParameters,
                connectionOverrides);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // Unlike the quoter from getSqlQuoterSupplier, this one needs no data provider, so user
        // input can be quoted without connecting.
        return new GenericSqlQuoter(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }

    @Override
    public DbTreeView getCatalogView(TreeView<Object, Long> originalTree, DbTreeType dbTreeType,
                                     ExecutorService backgroundRefreshExecutor) throws SQLException {
        // A deleted server in the old tree is treated as absent, so it is neither locked nor
        // deleted a second time.
        GenericServer oldServer = originalTree == null
                ? null
                : (GenericServer) ModelEntityUtils.getServerEntity(originalTree);
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }
        // The old server, if any, stays locked while the new model is built and the old one is
        // deleted; with no old server, nothing is locked.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Read outside the inner try, so a failure here reaches the caller without the
            // connected-product wrapper.
            GenericStartupMetadata startupMetadata = metadataReader
                    .readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.STANDARD);
            ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();
            // Any failure while building, deleting or notifying is rethrown wrapped together with
            // the connected product read from the startup metadata.
            try {
                GenericServer server = modelBuilder.buildStartUpModel(startupMetadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // The old server is deleted only after the new view is built, so a failed build
                // leaves the old model in place.
                if (oldServer != null) {
                    oldServer.delete();
                }
                // Sent after the old server is deleted, announcing the new server with a refresh.
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(List<EntityToIndex> path) throws SQLException {
        // Reads in INDEXING mode and announces the new server without a refresh before the
        // refresher indexes the path.
        GenericStartupMetadata startupMetadata = metadataReader
                .readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.INDEXING);
        GenericServer server = modelBuilder.buildStartUpModel(startupMetadata);
        this.objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        try {
            refresher.indexPath(path, server);
        } finally {
            // The index refresh is triggered even when indexing throws.
            this.objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    /**
     * Builds a new server model on every call in STANDARD mode; it is not locked, not announced
     * and not tied to any tree.
     */
    public GenericServer getGenericServer() throws SQLException {
        GenericStartupMetadata startupMetadata = metadataReader
                .readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(startupMetadata);
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(
            TreeView<Object, Long> tree,
            long id,
            BackgroundRefresherManager refresherManager,
            boolean forceRefresh,
            DbTreeType dbTreeType,
            ExecutorService backgroundRefreshExecutor) throws SQLException {
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities)
            throws SQLException {
        // The command info is not used; only the entities are passed on for column filling.
        return refresher.fillNotLoadedEntitiesWithColumns(entities);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
        // A new quoter is built on each supplier call, from the data provider that the given
        // supplier returns at that time.
        return () -> new GenericSqlQuoter(providerSupplier.get());
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    @Override
    protected DataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps,
            DriverProperties driverProps,
            Map<String, Object> executionProps
    ) throws SQLException {
        // The connection is built from the given strings and driver properties, but the connection
        // info comes from the stored parameters with no overrides.
        Connection connection = connectionService.buildConnectionByDriverProperties(
                connectionStringsWithProps,
                driverProps);
        GenericConnectionInfo connectionInfo = new GenericConnectionInfo(connectionParameters, Map.of());
        // The connected product is read from this connection's own metadata.
        connectionInfo.setProduct(ConnectedProduct.of(connection.getMetaData()));
        return new GenericDataProvider(
                connectionInfo,
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected DataProvider createPlatformDataProvider(
            Map<String, Object> connectionOverrides,
            DataProviderCreationOptions options
    ) throws SQLException {
        // A trial connect builds plain info from the parameters and overrides; otherwise the
        // service builds the full connection info.
        GenericConnectionInfo connectionInfo = options.isTryConnect()
                ? new GenericConnectionInfo(connectionParameters, connectionOverrides)
                : getConnectionService().createFullConnectionInfo(connectionId, connectionParameters, connectionOverrides);
        // Whether a cached connection may be reused is decided by the caller's options.
        Connection connection = connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection());
        // The product of a trial connect is read here, as the full connection info reads its own.
        connectionInfo.setProduct(ConnectedProduct.of(connection.getMetaData()));
        return new GenericDataProvider(
                connectionInfo,
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache info depends only on the connection parameters, not on any overrides.
        return GenericConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }

}
