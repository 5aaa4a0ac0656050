/*
 * Connects the platform's generic instance machinery to Yellowbrick-specific metadata reading,
 * model and view building, SQL quoting, data insert and DDL generation. Connection info and data
 * providers are built from the stored connection parameters plus optional per-call overrides, and
 * each provider is given a way to get its SQL quoter through getOrCreateSqlQuoter. getCatalogView,
 * indexPath and getYellowbrickServer each read startup metadata and pass it to the model builder
 * to get a fresh YellowbrickServer. Node refreshes, indexing of deeper paths and filling
 * not-loaded entities go to a refresher built once in the constructor from the same reader and
 * builders. DDL generation goes to the DDL provider, with SQLException rethrown unchecked.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.GroupedDdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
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
import com.quabevel.pro.yellowbrick.datainsert.YellowbrickDataInsert;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickDataProvider;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickJdbcConnectionInfo;
import com.quabevel.pro.yellowbrick.model.YellowbrickRefresher;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickModelBuilder;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickStartupMetadata;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickEntityContentMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import com.quabevel.pro.yellowbrick.model.view.YellowbrickViewBuilder;
import com.quabevel.pro.yellowbrick.sql.YellowbrickSqlQuoter;
import com.quabevel.pro.yellowbrick.sql.YellowbrickUserInputSqlQuoter;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlProvider;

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

import lombok.extern.slf4j.Slf4j;

/**
 * Implements GroupedDdlSqlGenerator so DDL requests are answered by this instance through
 * ddlProvider.
 */
@Slf4j
public class YellowbrickPlatformInstance extends AbstractLegacyPlatformInstance implements GroupedDdlSqlGenerator {
    /**
     * Created in the constructor, not injected; it shares metadataReader, modelBuilder and
     * viewBuilder with this instance, so refreshed nodes and initial loads come from the same
     * components.
     */
    private final YellowbrickRefresher refresher;
    private final YellowbrickMetadataReader metadataReader;
    private final YellowbrickModelBuilder modelBuilder;
    private final YellowbrickViewBuilder viewBuilder;
    private final YellowbrickDdlProvider ddlProvider;

    public YellowbrickPlatformInstance(final YellowbrickPlatformInfo platformInfo,
                                       final ConnectionParameters connectionParameters,
                                       final CommandHandler commandHandler,
                                       final YellowbrickMetadataReader metadataReader,
                                       final YellowbrickEntityContentMetadataReader tableContentMetadataReader,
                                       final YellowbrickModelBuilder modelBuilder,
                                       final YellowbrickViewBuilder viewBuilder,
                                       final YellowbrickDdlProvider ddlProvider,
                                       final PlatformEventSink events,
                                       final ConnectionService connectionService,
                                       final UserClientService userService,
                                       final ConnectionContext context) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        // Reads the inherited objectUpdateNotifier after super(...) has returned, so the refresher
        // sends updates through the same notifier that getCatalogView and indexPath use.
        this.refresher = new YellowbrickRefresher(this,
                metadataReader,
                tableContentMetadataReader,
                modelBuilder,
                viewBuilder,
                objectUpdateNotifier,
                userService);
        this.ddlProvider = ddlProvider;
    }

    @Override
    public YellowbrickPlatformInfo getPlatformInfo() {
        // Narrowing cast; the constructor only accepts a YellowbrickPlatformInfo, which it hands
        // to the superclass.
        return (YellowbrickPlatformInfo) super.getPlatformInfo();
    }

    @Override
    public YellowbrickJdbcConnectionInfo createConnectionInfo(final Map<String, Object> connectionOverrides) {
        // Overrides are copied into a new HashMap, so later changes to the caller's map do not
        // reach the connection info; a null map is passed on as null rather than as an empty map.
        return new YellowbrickJdbcConnectionInfo(this.connectionParameters, connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // Returns one shared constant, unlike getSqlQuoterSupplier, which builds a quoter from a
        // live data provider.
        return YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator,
                                       @Nullable final AbortTracker abortTracker) {
        return new YellowbrickDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    public List<ScriptsWithOverrides> generateDdl(final Collection<SqlGenerator> entities, final boolean groupByOverrides) {
        try {
            // Passes this instance so the DDL provider can work against this platform's connection
            // and settings.
            return ddlProvider.generateDdl(this, entities, groupByOverrides);
        } catch (SQLException e) {
            // The SQLException is thrown unchanged through sneakyySqlException, so callers get the
            // original checked exception even though generateDdl declares none; the leading throw
            // only satisfies the compiler, since the helper never returns normally.
            throw sneakyySqlException(e);
        }
    }

    @Override
    public YellowbrickDataProvider createDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
        // createPlatformDataProvider below always returns a YellowbrickDataProvider.
        return (YellowbrickDataProvider) super.createDataProvider(connectionOverrides, options);
    }

    @Override
    protected YellowbrickDataProvider createPlatformDataProvider(final Map<String, Object> connectionOverrides, final DataProviderCreationOptions options) throws SQLException {
        final YellowbrickJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        // options.isUseCachedConnection tells the connection service whether it may reuse a cached
        // connection for this connectionId. The last argument lets the provider resolve its quoter
        // through getOrCreateSqlQuoter, with the provider itself as the source that
        // getSqlQuoterSupplier wraps.
        return new YellowbrickDataProvider(connectionInfo,
                this.connectionService.buildConnection(this.connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    protected YellowbrickDataProvider createPlatformDataProviderFromConnectionProps(final ConnectionStringsAndProperties connectionStringsWithProps,
                                                                                    final DriverProperties driverProps,
                                                                                    final Map<String, Object> executionProps) throws SQLException {
        // The connection is opened from explicit connection strings and driver properties rather
        // than from connectionId.
        final Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        // Built with an empty, immutable override map, so only the stored connectionParameters
        // feed the connection info object.
        return new YellowbrickDataProvider(new YellowbrickJdbcConnectionInfo(this.connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree, final DbTreeType dbTreeType, final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The previous server is taken from the existing tree; a null tree means there is nothing
        // to replace.
        YellowbrickServer oldServer = originalTree == null
                ? null
                : (YellowbrickServer) ModelEntityUtils.getServerEntity(originalTree);

        // A server already marked deleted is treated as absent, so it is neither locked nor
        // deleted again.
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }

        // When there is an old server, it stays locked for the whole read, build and replace
        // sequence; try-with-resources releases the lock on every exit, including exceptions.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Read outside the inner try so that connectedProduct is available for wrapping; a
            // failure here propagates unwrapped.
            final YellowbrickStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.STANDARD);
            final ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();

            // Any failure while building or publishing is wrapped with the connected product taken
            // from the startup metadata.
            try {
                final YellowbrickServer server = modelBuilder.buildStartUpModel(startupMetadata);
                final DbTreeView result = viewBuilder.buildDbTreeView(originalTree,
                        server,
                        dbTreeType,
                        connectedProduct);

                // The old server is deleted only after the new server and its view are built, so a
                // failure while building leaves the old model untouched.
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
        // path.get(0) below requires a non-empty list; an empty one would throw
        // IndexOutOfBoundsException there.
        validatePathToIndex(path);
        // Uses INDEXING mode, unlike the STANDARD mode of getCatalogView and getYellowbrickServer.
        final YellowbrickStartupMetadata startUpMetadata = metadataReader.readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.INDEXING);
        final YellowbrickServer server = modelBuilder.buildStartUpModel(startUpMetadata);
        // The new server is announced, without a refresh, only when the first path element is
        // itself marked for indexing.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }
        try {
            refresher.indexPath(path, server);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    /**
     * Builds a detached server model on each call: it reads STANDARD startup metadata but, unlike
     * getCatalogView, takes no lock, deletes no old server and sends no update event.
     */
    public YellowbrickServer getYellowbrickServer() throws SQLException {
        final var startupMetadata = metadataReader.readStartUpMetadata(this, this.connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(startupMetadata);
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree,
                                                          final long nodeId,
                                                          final BackgroundRefresherManager refresherManager,
                                                          final boolean forceRefresh,
                                                          final DbTreeType dbTreeType,
                                                          final ExecutorService executorService) throws SQLException {
        return refresher.refreshNode(tree, nodeId, refresherManager, forceRefresh, dbTreeType, executorService);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(final CommandInfo commandInfo, final Collection<Object> entities) throws SQLException {
        return refresher.fillNotLoadedEntities(entities);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> providerSupplier) {
        // The data provider is fetched only when the returned supplier runs, and each run builds a
        // new YellowbrickSqlQuoter.
        return () -> new YellowbrickSqlQuoter(providerSupplier.get());
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    @Override
    public String getConnectionCacheInfo() {
        // Derived only from the stored connection parameters, not from any per-call overrides.
        return YellowbrickJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyySqlException(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged; at the call site T is inferred as RuntimeException, which is why generateDdl
        // needs no throws clause.
        throw (T) thrown;
    }
}
