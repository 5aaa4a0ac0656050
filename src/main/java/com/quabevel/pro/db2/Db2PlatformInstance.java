/*
 * Serves one DB2 connection for one user: it builds the database tree, indexes entity paths,
 * refreshes nodes and creates data providers, quoters and data-insert jobs. Startup metadata is
 * read through the shared metadata reader and turned into a Db2Server model by the model builder.
 * The view builder then turns that model into tree views. Node refresh, path indexing and column
 * loading are delegated to a per-instance Db2Refresher, which shares this instance's update
 * notifier. Data providers wrap the connection parameters plus any overrides in a
 * Db2JdbcConnectionInfo, and each gets a quoter built from that same provider.
 */
package com.quabevel.pro.db2;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.db2.datainsert.Db2DataInsert;
import com.quabevel.pro.db2.jdbc.Db2DataProvider;
import com.quabevel.pro.db2.jdbc.Db2JdbcConnectionInfo;
import com.quabevel.pro.db2.model.Db2Refresher;
import com.quabevel.pro.db2.model.entities.Db2Server;
import com.quabevel.pro.db2.model.entities.builder.Db2ModelBuilder;
import com.quabevel.pro.db2.model.generator.Db2ExtraTextGenerator;
import com.quabevel.pro.db2.model.info.metadata.Db2StartupMetadata;
import com.quabevel.pro.db2.model.info.reader.Db2MetadataReader;
import com.quabevel.pro.db2.model.info.reader.Db2TableMetadataReader;
import com.quabevel.pro.db2.model.view.Db2ViewBuilder;
import com.quabevel.pro.db2.sql.Db2SqlQuoter;
import com.quabevel.pro.db2.sql.Db2UserInputSqlQuoter;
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

public class Db2PlatformInstance extends AbstractLegacyPlatformInstance {
    private static final Logger log = LoggerFactory.getLogger(Db2PlatformInstance.class);
    private final Db2MetadataReader metadataReader;
    private final Db2ModelBuilder modelBuilder;
    private final Db2ViewBuilder viewBuilder;
    /**
     * Created per instance; it handles node refresh, path indexing and loading columns for
     * entities that are not yet filled.
     */
    private final Db2Refresher refresher;

    public Db2PlatformInstance(Db2PlatformInfo platformInfo,
                               ConnectionService connectionService,
                               ConnectionParameters connectionParameters,
                               CommandHandler commandHandler,
                               Db2MetadataReader metadataReader,
                               Db2TableMetadataReader tableMetadataReader,
                               Db2ModelBuilder modelBuilder,
                               Db2ViewBuilder viewBuilder,
                               PlatformEventSink events,
                               UserClientService userService,
                               ConnectionContext context) {

        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        // Created after the super call because it needs the inherited objectUpdateNotifier.
        this.refresher = new Db2Refresher(this, metadataReader, tableMetadataReader,
                modelBuilder, viewBuilder, objectUpdateNotifier, userService);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
        // A new quoter is created on each supplier call, and the data provider is fetched only at
        // that moment.
        return () -> new Db2SqlQuoter(providerSupplier.get());
    }

    @Override
    public DbTreeView getCatalogView(TreeView<Object, Long> originalTree, DbTreeType dbTreeType,
                                     ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The previous server model is taken from the existing tree, if there is one.
        Db2Server oldServer = originalTree == null ? null : (Db2Server) ModelEntityUtils.getServerEntity(originalTree);

        // A server already marked deleted is treated as absent, so it is neither locked nor
        // deleted again.
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }

        // Holds the old server's lock for the whole rebuild. With no old server nothing is locked,
        // and the lock is released when the block exits, even on failure.
        try (var oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Failures while reading startup metadata propagate unchanged, because no connected
            // product is known yet.
            Db2StartupMetadata startupMetadata =
                    metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);

            ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();

            try {
                Db2Server server = modelBuilder.buildStartUpModel(startupMetadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);

                // The old model is deleted only after the new model and view are built, so a
                // failure in either step leaves the old model in place.
                if (oldServer != null) {
                    oldServer.delete();
                }

                // Listeners are told about the new server, with a refresh requested.
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);

                return result;
            } catch (Exception e) {
                // Any failure after the metadata read is wrapped together with the connected
                // product that was reached.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(List<EntityToIndex> path) throws SQLException {
        // Invalid paths are rejected before any metadata is read.
        validatePathToIndex(path);

        // Metadata is read in INDEXING mode here, where the tree and getDb2Server use STANDARD.
        Db2StartupMetadata startupMetadata =
                metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.INDEXING);

        Db2Server server = modelBuilder.buildStartUpModel(startupMetadata);
        // The fresh server is announced without a refresh before indexing runs against it.
        objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);

        try {
            refresher.indexPath(path, server);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    /**
     * Reads startup metadata and builds a new server model on each call, without locking,
     * notifying listeners or touching any tree.
     */
    public Db2Server getDb2Server() throws SQLException {
        Db2StartupMetadata startupMetadata =
                metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(startupMetadata);
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
                                                          BackgroundRefresherManager refresherManager, boolean forceRefresh,
                                                          DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor)
            throws SQLException {
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        // Column loading is delegated entirely to the refresher.
        return refresher.fillNotLoadedEntitiesWithColumns(entities);
    }


    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new Db2ExtraTextGenerator();
    }

    @Override
    public Db2PlatformInfo getPlatformInfo() {
        // Narrows the result to Db2PlatformInfo, the type this class's constructor requires, so
        // callers can reach getSqlProcessor.
        return (Db2PlatformInfo) super.getPlatformInfo();
    }

    @Override
    protected Db2DataProvider createPlatformDataProvider(
            Map<String, Object> connectionOverrides,
            DataProviderCreationOptions options) throws SQLException {
        // The overrides go into the connection info, and the connection may come from the
        // service's cache when the options allow it.
        Db2JdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        return new Db2DataProvider(
                connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public Db2JdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // The overrides are copied, so later changes to the caller's map do not reach this
        // connection info; a null map stays null.
        return new Db2JdbcConnectionInfo(connectionParameters,
                connectionOverrides != null ? new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // User input is quoted with a shared static quoter rather than one tied to a data
        // provider.
        return Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator,
                                        @Nullable final AbortTracker abortTracker) {
        // Each call creates a new insert job bound to this instance; abortTracker may be null.
        return new Db2DataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected Db2DataProvider createPlatformDataProviderFromConnectionProps(ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps, Map<String, Object> executionProps) throws SQLException {
        // The connection is built from explicit connection strings and driver properties rather
        // than by connection id, and its connection info carries an empty override map.
        Connection connection = connectionService.buildConnectionByDriverProperties(connectionStringsWithProps, driverProps);
        return new Db2DataProvider(
                new Db2JdbcConnectionInfo(connectionParameters, Map.of()),
                connection,
                getPlatformInfo().getSqlProcessor(),
                provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public String getConnectionCacheInfo() {
        // Cache info is derived from the connection parameters alone.
        return Db2JdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
