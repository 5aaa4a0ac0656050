/*
 * Joins the metadata reader, model builder and view builder of the SQL Server family into the
 * catalog, indexing and refresh operations of a platform instance. getCatalogView and indexPath
 * each read startup metadata and build a fresh server model. getCatalogView then builds the tree
 * view and drops the previous server, while indexPath hands the model to the refresher. Node
 * refreshes and column loading go straight to the refresher, which must be set through
 * setRefresher first. Subclasses supply the data providers, the refresher factory and the database
 * filter.
 */
package com.quabevel.pro.ms.base;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.ms.base.jdbc.AbstractMsPlatformJdbcConnectionInfo;
import com.quabevel.pro.ms.base.jdbc.MsPlatformDataProvider;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.base.model.view.generator.MsPlatformExtraTextGenerator;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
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

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import org.slf4j.Logger;

/**
 * Shared instance of the SQL Server family: reads startup metadata, builds the server model and
 * its tree view, and hands refreshes and indexing to the refresher the platform info attaches.
 */
public abstract class AbstractMsPlatformInstance<
        Server extends MsPlatformServer,
        Schema extends AbstractMsPlatformSchema,
        CommonTableInfo extends MsPlatformTableInfo,
        TableInfo extends CommonTableInfo,
        ColumnInfo extends MsPlatformColumnInfo,
        StartupMetadata extends MsPlatformStartupMetadata,
        DatabaseMetadata extends MsPlatformDatabaseMetadata<Schema, CommonTableInfo, SchemaMetadata>,
        SchemaMetadata extends MsPlatformSchemaMetadata<Schema, CommonTableInfo>,
        EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<ColumnInfo>,
        ColumnType extends AbstractMsPlatformColumn,
        ModelBuilder extends AbstractMsPlatformModelBuilder<Server, Schema, CommonTableInfo, TableInfo, ColumnInfo,
                StartupMetadata, DatabaseMetadata, SchemaMetadata, EntityWithColumnsMetadata, ColumnType>,
        MetadataReader extends AbstractMsPlatformMetadataReader<CommonTableInfo, Schema, StartupMetadata, DatabaseMetadata, SchemaMetadata>>
        extends AbstractLegacyPlatformInstance {

    /**
     * Reads startup metadata: in standard mode for the catalog view and in indexing mode for
     * indexPath.
     */
    protected final MetadataReader metadataReader;
    /**
     * Turns startup metadata into a new server model; both getCatalogView and indexPath build a
     * fresh one on every call.
     */
    protected final ModelBuilder modelBuilder;
    /**
     * Builds the tree view over the new server model in getCatalogView.
     */
    protected final AbstractMsPlatformViewBuilder viewBuilder;
    protected final UserClientService userService;
    protected final Logger log;
    /**
     * Stays null until setRefresher is called. indexPath, refreshNode and fillNotLoadedEntities
     * dereference it, so it must be set before any of them runs.
     */
    private AbstractMsPlatformRefresher refresher;

    /**
     * Passes the shared platform arguments to the base class and keeps the family-specific
     * collaborators; no metadata is read and no refresher is created here.
     */
    protected AbstractMsPlatformInstance(final PlatformInfo platformInfo,
                                         final ConnectionParameters connectionParameters,
                                         final CommandHandler commandHandler,
                                         final MetadataReader metadataReader,
                                         final ModelBuilder modelBuilder,
                                         final AbstractMsPlatformViewBuilder viewBuilder,
                                         final Logger log,
                                         final PlatformEventSink events,
                                         final ConnectionService connectionService,
                                         final UserClientService userService,
                                         final ConnectionContext context) {
        super(platformInfo, connectionParameters, commandHandler, events, connectionService, context);
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.userService = userService;
        this.log = log;
    }

    /**
     * Builds a refresher from the same reader and builders. The refresher field is filled only
     * through setRefresher.
     */
    protected abstract AbstractMsPlatformRefresher createRefresher(MetadataReader metadataReader, ModelBuilder modelBuilder,
                                                                   AbstractMsPlatformViewBuilder viewBuilder);

    /**
     * The WHERE clause that the database list query ends with, or null for all databases.
     */
    public abstract String getDatabaseWhere();

    /**
     * Replaces any earlier refresher; later delegated calls use the new one.
     */
    public void setRefresher(final AbstractMsPlatformRefresher refresher) {
        this.refresher = refresher;
    }

    public AbstractMsPlatformRefresher getRefresher() {
        return refresher;
    }

    @Override
    protected abstract MsPlatformDataProvider createPlatformDataProvider(Map<String, Object> connectionOverrides,
                                                                         DataProviderCreationOptions options) throws SQLException;

    @Override
    protected abstract MsPlatformDataProvider createPlatformDataProviderFromConnectionProps(
            ConnectionStringsAndProperties connectionStringsWithProps, DriverProperties driverProps,
            Map<String, Object> executionProps) throws SQLException;

    /**
     * Rebuilds the catalog view. A live previous server stays locked for the whole rebuild while
     * startup metadata is read and modelled and the tree view is built over the original tree.
     * Only after that succeeds is the old server deleted and an update event sent. Failures while
     * reading metadata propagate as thrown; later failures are rethrown wrapped with the connected
     * product.
     */
    @Override
    public DbTreeView getCatalogView(final TreeView<Object, Long> originalTree, final DbTreeType dbTreeType,
                                     final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // A server already marked deleted is treated as absent, so it is neither locked nor deleted again.
        MsPlatformServer oldServer = null;
        // With no original tree there is no old server, so nothing is locked or deleted.
        if (originalTree != null) {
            oldServer = (MsPlatformServer) ModelEntityUtils.getServerEntity(originalTree);
            if (oldServer != null && oldServer.isDeleted()) {
                oldServer = null;
            }
        }
        // The lock is released when the block ends, both after the return and after an exception.
        try (ModelEntityLocker ignored = ModelEntityLocker.createAndLockIfEntityNotNull(oldServer, true)) {
            final StartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.STANDARD);
            // Taken before the inner try so the wrapper below can attach it to any later failure.
            final ConnectedProduct connectedProduct = metadata.getConnectedProduct();
            try {
                final Server server = modelBuilder.buildStartUpModel(metadata);
                final DbTreeView result = viewBuilder.buildDbTreeView(originalTree, server, dbTreeType, connectedProduct);
                // Deleting only after the new view exists leaves the old model untouched when
                // building fails.
                if (oldServer != null) {
                    oldServer.delete();
                }
                objectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(server, null);
                return result;
            } catch (Exception e) {
                // Every exception from the inner block is wrapped, checked or unchecked, including
                // SQLException from the builders.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    /**
     * Validates the path, reads startup metadata in indexing mode, models it, and lets the
     * refresher index the path against that new server.
     */
    @Override
    public void indexPath(final List<EntityToIndex> path) throws SQLException {
        validatePathToIndex(path);
        final StartupMetadata metadata = metadataReader.readStartUpMetadata(this, connectionParameters, MetadataReadingMode.INDEXING);
        final Server server = modelBuilder.buildStartUpModel(metadata);
        // Only the first entry's flag decides whether the fresh server is announced, without a
        // refresh; the path must therefore not be empty here.
        if (path.get(0).toIndex()) {
            objectUpdateNotifier.sendDbObjectsUpdatedEventWithNoRefresh(server, null);
        }
        // The index refresh in finally is triggered even when indexing throws, and the exception
        // still propagates.
        try {
            refresher.indexPath(path, server);
        } finally {
            objectUpdateNotifier.triggerIndexRefresh();
        }
    }

    /**
     * Delegates unchanged to the refresher, with all arguments passed through.
     */
    @Override
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree, final long id,
                                                          final BackgroundRefresherManager backgroundRefresherManager,
                                                          final boolean calledFromUi, final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor) throws SQLException {
        return refresher.refreshNode(tree, id, backgroundRefresherManager, calledFromUi, dbTreeType, backgroundRefreshExecutor);
    }

    /**
     * The command info is not used; only the entities go to the refresher, which fills in their
     * columns.
     */
    @Override
    public Collection<Object> fillNotLoadedEntities(final CommandInfo cmdInfo, final Collection<Object> entities) throws SQLException {
        return refresher.fillNotLoadedEntitiesWithColumns(entities);
    }

    /**
     * Each get on the returned supplier builds a new quoter and asks for a data provider at that
     * moment, not when this method runs.
     */
    @Override
    protected Supplier<SqlQuoter> getSqlQuoterSupplier(final Supplier<DataProvider> dataProvider) {
        return () -> new MsPlatformQuoter(dataProvider.get());
    }

    /**
     * Returns one shared constant rather than a new quoter per call.
     */
    @Override
    public SqlQuoter getUserInputSqlQuoter() {
        return MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER;
    }

    /**
     * Creates a new generator on every call.
     */
    @Override
    protected BaseExtraTextGenerator getExtraTextGenerator() {
        return new MsPlatformExtraTextGenerator();
    }

    /**
     * Built from the current connection parameters each time it is requested.
     */
    @Override
    public String getConnectionCacheInfo() {
        return AbstractMsPlatformJdbcConnectionInfo.buildConnectionCacheInfoWithConnectionParameters(getConnectionParameters());
    }
}
