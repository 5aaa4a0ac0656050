/*
 * Connects the Hive platform to the shared plugin framework. It builds the database tree, indexes
 * paths, refreshes nodes and creates connection info, data providers and data inserts. Tree and
 * index requests read startup metadata through the metadata reader and turn it into a HiveServer
 * model with the model builder. That model then goes to the view builder or to the refresher. The
 * refresher is created once in the constructor and shares the same reader, builders and inherited
 * update notifier, so node refresh and column filling are delegated to it.
 */
package platforms.hive;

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

import platforms.hive.datainsert.HiveDataInsert;
import platforms.hive.jdbc.HiveDataProvider;
import platforms.hive.jdbc.HiveJdbcConnectionInfo;
import platforms.hive.model.HiveRefresher;
import platforms.hive.model.entities.HiveServer;
import platforms.hive.model.entities.builder.HiveModelBuilder;
import platforms.hive.model.info.metadata.HiveStartupMetadata;
import platforms.hive.model.info.reader.HiveMetadataReader;
import platforms.hive.model.info.reader.HiveTableContentMetadataReader;
import platforms.hive.model.view.HiveViewBuilder;
import platforms.hive.sql.HiveSqlQuoter;
import platforms.hive.sql.HiveUserInputSqlQuoter;

@SuppressWarnings({"HideUtilityClassConstructor", "ClassFanOutComplexity"})
public class HivePlatformInstance extends AbstractLegacyPlatformInstance {
    private static final Logger log = LoggerFactory.getLogger(HivePlatformInstance.class);

    private final HiveModelBuilder modelBuilder;
    private final HiveMetadataReader metadataReader;
    private final HiveViewBuilder viewBuilder;
    private final HiveRefresher refresher;

    public HivePlatformInstance(HivePlatformInfo platformInfo,
                                ConnectionParameters connectionParameters,
                                CommandHandler commandHandler,
                                HiveModelBuilder modelBuilder,
                                HiveMetadataReader metadataReader,
                                HiveTableContentMetadataReader tableMetadataReader,
                                HiveViewBuilder viewBuilder,
                                PlatformEventSink events,
                                ConnectionService connectionService,
                                UserClientService userService,
                                ConnectionContext context) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.metadataReader = metadataReader;

        // Runs after super(), so the inherited objectUpdateNotifier is already set when it is
        // handed to the refresher together with the same reader and builders kept in the fields.
        refresher = new HiveRefresher(this,
                metadataReader, tableMetadataReader, modelBuilder, viewBuilder, objectUpdateNotifier, userService);
    }

    @Override
    public HivePlatformInfo getPlatformInfo() {
        // The constructor only accepts a HivePlatformInfo and passes it to the superclass, and
        // this cast relies on that.
        return (HivePlatformInfo) super.getPlatformInfo();
    }

    @Override
    public DbTreeView getCatalogView(TreeView<Object, Long> originalTree, DbTreeType dbTreeType,
                                     ExecutorService backgroundRefreshExecutor)
            throws SQLException {
        // Takes the server entity of the previous tree, if there is one, so it can be deleted once
        // the new model and view exist; a null tree means there is nothing to replace.
        HiveServer oldServer = originalTree == null ? null
                : (HiveServer) ModelEntityUtils.getServerEntity(originalTree);
        // A server that is already deleted is treated as absent, so it is neither locked nor
        // deleted again.
        if (oldServer != null && oldServer.isDeleted()) {
            oldServer = null;
        }

        // Holds the old server's lock for the whole rebuild, and the try-with-resources closes the
        // locker on every exit path.
        try (ModelEntityLocker oldServerLocker = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            // Read outside the inner try, so a failure here propagates unwrapped, without a
            // connected product attached.
            HiveStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters,
                    MetadataReadingMode.STANDARD);
            ConnectedProduct connectedProduct = startupMetadata.getConnectedProduct();
            try {
                HiveServer server = modelBuilder.buildStartUpModel(startupMetadata);
                DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // The old server is deleted only after the new model and view were built, so a
                // failure while building leaves it undeleted.
                if (oldServer != null) {
                    oldServer.delete();
                }
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                // Failures in building, deleting or notifying are wrapped together with the
                // connected product read above.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    @Override
    public void indexPath(List<EntityToIndex> path) throws SQLException {
        // The path is checked before any metadata is read, so a rejected path costs no connection
        // work.
        validatePathToIndex(path);
        // Uses INDEXING mode rather than the STANDARD mode of getCatalogView, and the update event
        // below asks for no refresh.
        HiveStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(
                this, connectionParameters, MetadataReadingMode.INDEXING);
        HiveServer server = modelBuilder.buildStartUpModel(startupMetadata);
        objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);

        try {
            refresher.indexPath(path, server);
        } finally {
            // Sits in finally, so an index refresh is triggered even when indexing the path
            // throws.
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }


    // Reads startup metadata and builds a new server model on every call, and unlike
    // getCatalogView and indexPath it sends no update event.
    public HiveServer getHiveServer() throws SQLException {
        HiveStartupMetadata startupMetadata = metadataReader.readStartUpMetadata(this, connectionParameters,
                MetadataReadingMode.STANDARD);
        return modelBuilder.buildStartUpModel(startupMetadata);
    }

    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
                                                          BackgroundRefresherManager refresherManager,
                                                          boolean forceRefresh, DbTreeType dbTreeType,
                                                          ExecutorService backgroundRefreshExecutor)
            throws SQLException {
        return refresher.refreshNode(tree, id, refresherManager, forceRefresh, dbTreeType, backgroundRefreshExecutor);
    }

    @Override
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities)
            throws SQLException {
        // The command info is not passed on; only the entities go to the refresher, which fills
        // them with columns.
        return refresher.fillNotLoadedEntitiesWithColumns(entities);
    }

    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(Supplier<DataProvider> providerSupplier) {
        // Each call of the returned supplier builds a new HiveSqlQuoter.
        return HiveSqlQuoter::new;
    }

    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new BaseExtraTextGenerator();
    }

    @Override
    public HiveJdbcConnectionInfo createConnectionInfo(Map<String, Object> connectionOverrides) {
        // Copies the overrides into a new HashMap so later changes to the caller's map do not
        // reach the connection info, while null stays null.
        return new HiveJdbcConnectionInfo(connectionParameters, connectionOverrides != null ?
                new HashMap<>(connectionOverrides) : null);
    }

    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        // Returns one shared constant rather than a new quoter per call.
        return HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER;
    }

    @Override
    public DataInsert createDataInsert(@Nonnull final IdGenerator idGenerator,
                                       @Nullable final AbortTracker abortTracker) {
        // Each call builds a new insert bound to this instance, and abortTracker may be null.
        return new HiveDataInsert(this, idGenerator, abortTracker);
    }

    @Override
    protected HiveDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
                                                          DataProviderCreationOptions options) throws SQLException {
        // Overrides pass through createConnectionInfo and are copied there. The same info object
        // builds the connection and goes into the provider, and options decides whether a cached
        // connection may be used.
        HiveJdbcConnectionInfo connectionInfo = createConnectionInfo(connectionOverrides);
        return new HiveDataProvider(connectionInfo,
                connectionService.buildConnection(connectionId, connectionInfo, options.isUseCachedConnection()),
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }
    @Override
    protected HiveDataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps,
            Map<String, Object> executionProps) throws SQLException {
        Connection connection = connectionService.buildConnectionByDriverProperties(
                connectionStringsWithProps, driverProps);
        // There are no overrides on this path, so an empty map is used instead of null. The
        // connection comes from the given strings and driver properties, while the info still
        // carries connectionParameters.
        return new HiveDataProvider(new HiveJdbcConnectionInfo(connectionParameters, Map.of()), connection,
                getPlatformInfo().getSqlProcessor(), provider -> getOrCreateSqlQuoter(() -> provider));
    }

    @Override
    public String getConnectionCacheInfo() {
        // Derived from the connection parameters alone, without any overrides.
        return HiveJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
