/*
 * Builds the Greenplum side of a connection: a browsable database tree, metadata indexing, and
 * JDBC data providers with Greenplum quoting. Tree building, indexing and server lookup share one
 * pattern. Each reads start-up metadata through the metadata reader and builds a server model from
 * it with the model builder. The tree path then also runs the view builder. Node refreshes and
 * lazy loading go to a single refresher that holds the same reader and builder instances plus the
 * inherited update notifier. The two protected provider factories wrap a connection from the
 * connection service with the platform's SQL processor and a quoter obtained through
 * getOrCreateSqlQuoter.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.reader.StartUpMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.greenplum.datainsert.GreenplumDataInsert;
import com.quabevel.pro.greenplum.jdbc.GreenplumDataProvider;
import com.quabevel.pro.greenplum.jdbc.GreenplumJdbcConnectionInfo;
import com.quabevel.pro.greenplum.model.GreenplumRefresher;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumModelBuilder;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumStartupMetadata;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumEntityContentMetadataReader;
import com.quabevel.pro.greenplum.model.view.GreenplumViewBuilder;
import com.quabevel.pro.greenplum.sql.GreenplumSqlQuoter;
import com.quabevel.pro.greenplum.sql.GreenplumUserInputSqlQuoter;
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

public class GreenplumPlatformInstance extends AbstractLegacyPlatformInstance {

    private static final Logger log = LoggerFactory.getLogger(GreenplumPlatformInstance.class);

    /**
     * Shares the reader, model builder and view builder with this instance, so refreshed nodes are
     * modelled the same way as a freshly built tree.
     */
    private final GreenplumRefresher refresher;
    private final GreenplumMetadataReader metadataReader;
    private final GreenplumModelBuilder modelBuilder;
    private final GreenplumViewBuilder viewBuilder;

    public GreenplumPlatformInstance(final GreenplumPlatformInfo platformInfo,
                                     final ConnectionParameters connectionParameters,
                                     final CommandHandler commandHandler,
                                     final GreenplumMetadataReader metadataReader,
                                     final GreenplumEntityContentMetadataReader tableContentMetadataReader,
                                     final GreenplumModelBuilder modelBuilder,
                                     final GreenplumViewBuilder viewBuilder,
                                     final PlatformEventSink events,
                                     final ConnectionService connectionService,
                                     final UserClientService userService,
                                     final ConnectionContext context) {

        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;

        // Must follow super(...) because objectUpdateNotifier is an inherited field that the base
        // sets up and the refresher keeps for its own update events.
        this.refresher = new GreenplumRefresher(this, this.metadataReader, tableContentMetadataReader, this.modelBuilder, this.viewBuilder, objectUpdateNotifier, userService);
    }

    @Override
    public GreenplumPlatformInfo getPlatformInfo() {
        // The cast holds as long as the base hands back the info given to its constructor, which
        // this class always passes as a GreenplumPlatformInfo.
        return (GreenplumPlatformInfo) super.getPlatformInfo();
    }

    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree,
                                     final DbTreeType dbTreeType,
                                     final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // A null tree means a first build with no previous server; otherwise the cast assumes the
        // tree's server entity was built by this platform.
        GreenplumServer server = (originalTree == null ? null : (GreenplumServer) ModelEntityUtils.getServerEntity(originalTree));
        if (server != null && server.isDeleted()) {
            server = null; // old one is already deleted - we don't want to use it
        }
        // The old server, if any, stays locked for the whole rebuild, and try-with-resources
        // releases the lock on both success and failure.
        try (ModelEntityLocker ignored = ModelEntityLocker.createAndLockIfEntityNotNull(server, true)) {
            // The metadata read happens outside the inner try, so a failure here propagates
            // unwrapped.
            final GreenplumStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(new StartUpMetadataReaderContext(this, null, connectionParameters),
                    MetadataReadingMode.STANDARD);
            final ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();
            // Failures after the connected product is known are rethrown wrapped with it, so
            // callers can report which product the error came from.
            try {
                final GreenplumServer newServer = modelBuilder.buildStartUpModel(startupMetadata);
                final DbTreeView view = viewBuilder.buildDbTreeView(originalTree, newServer, dbTreeType, connectedProduct);
                // The old server is deleted only after the new model and view were built, so a
                // failure leaves the previous tree intact.
                if (server != null) {
                    server.delete();
                }

                // Announces the new server with a refresh only once the old one is gone, so
                // listeners never see both as live.
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(newServer, null);
                return view;
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(final List<EntityToIndex> path) throws SQLException {
        // Validation runs before any metadata is read, so an invalid path costs no database round
        // trip.
        validatePathToIndex(path);
        // INDEXING mode rather than STANDARD, so the server model here is built from
        // indexing-oriented start-up metadata.
        final GreenplumStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(new StartUpMetadataReaderContext(this, null, connectionParameters),
                MetadataReadingMode.INDEXING);
        final GreenplumServer server = modelBuilder.buildStartUpModel(startupMetadata);

        // Only the first path element's flag decides whether the server itself is announced, and
        // it is sent without a refresh.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }

        // The index refresh is triggered in finally, so anything indexed before a failure still
        // gets picked up.
        try {
            refresher.indexPath(path, server);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree,
                                                          final long refreshNodeId,
                                                          final BackgroundRefresherManager refresherManager,
                                                          final boolean updateOldTree,
                                                          final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor) throws SQLException {
        return refresher.refreshNode(tree, refreshNodeId, refresherManager, updateOldTree, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(final CommandInfo commandInfo,
                                                    final Collection<Object> entities) throws SQLException {
        // Only the entities reach the refresher; the command info plays no part in the result.
        return refresher.fillNotLoadedEntities(entities);
    }

    @Override
    public GreenplumDataProvider createDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
        return (GreenplumDataProvider) super.createDataProvider(connectionOverrides, options);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // Lazy: the provider is fetched only when the quoter is actually built, and each call of
        // the supplier builds a new quoter.
        return () -> new GreenplumSqlQuoter(providerSupplier.get());
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    /**
     * Builds a fresh model on every call, independent of any tree; nothing is locked, deleted or
     * announced.
     */
    public GreenplumServer getGreenplumServer() throws SQLException {
        final GreenplumStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(
                new StartUpMetadataReaderContext(this, null, connectionParameters), MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(startupMetadata);
    }

    @Override
    public GreenplumJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // Copies the overrides into a new HashMap so later changes to the caller's map don't reach
        // the connection info; null stays null.
        return new GreenplumJdbcConnectionInfo(connectionParameters, connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator, @Nullable final AbortTracker abortTracker) {
        return new GreenplumDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected GreenplumDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
        final GreenplumJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);

        // The quoter function binds each quoter to the provider being built, via a supplier that
        // simply returns that provider.
        return new GreenplumDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected GreenplumDataProvider createPlatformDataProviderFromConnectionProps(final ConnectionStringsAndProperties connectionStringsWithProps,
                                                                                  final DriverProperties driverProps,
                                                                                  final Map<String, Object> executionProps) throws SQLException {
        // The connection comes from explicit connection strings and driver properties, not from
        // connectionId, and the info gets an empty override map, so only connectionParameters
        // shape it.
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new GreenplumDataProvider(new GreenplumJdbcConnectionInfo(connectionParameters, Map.of()),
                connection, getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public String getConnectionCacheInfo() {
        // The cache key string is derived solely from the connection parameters, ignoring any
        // overrides.
        return GreenplumJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
