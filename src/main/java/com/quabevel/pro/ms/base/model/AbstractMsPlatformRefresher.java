/*
 * Keeps the in-memory model of a server tree in step with database metadata and rebuilds tree
 * nodes from it. refreshNode takes the path of a tree node and locks its last model entity. It
 * then runs refreshModel, which tries the database, schema, entity-with-columns and subclass steps
 * in turn until one handles the path, and sends an update event when the context asks for one.
 * Outside indexing, the database and schema steps start a subclass-made background refresher that
 * loads table contents for a schema. indexPath walks from database to dbo schema to table contents
 * without background work, and fillNotLoadedEntitiesWithColumns loads columns in batches, one
 * schema lock at a time.
 */
package com.quabevel.pro.ms.base.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.amp.platformplugin.view.treeview.TreeViewUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameters bind the metadata reader, model builder and metadata classes to one set of
 * schema, table, column and metadata types, so a subclass fixes them once and the casts below line
 * up with what the builder expects.
 */
public abstract class AbstractMsPlatformRefresher<Server extends MsPlatformServer, Schema extends AbstractMsPlatformSchema, CommonTableInfo extends MsPlatformTableInfo, TableInfo extends CommonTableInfo, ColumnInfo extends MsPlatformColumnInfo,
        StartupMetadata extends MsPlatformStartupMetadata,
        DatabaseMetadata extends MsPlatformDatabaseMetadata<Schema, CommonTableInfo, SchemaMetadata>,
        SchemaMetadata extends MsPlatformSchemaMetadata<Schema, CommonTableInfo>,
        SchemaTableContentMetadata extends MsPlatformSchemaTableContentMetadata<ColumnInfo>,
        EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<ColumnInfo>,
        ColumnType extends AbstractMsPlatformColumn,
        ModelBuilder extends AbstractMsPlatformModelBuilder<Server, Schema, CommonTableInfo, TableInfo, ColumnInfo, StartupMetadata, DatabaseMetadata, SchemaMetadata, EntityWithColumnsMetadata, ColumnType>
        > {
    private static final Logger log = LoggerFactory.getLogger(AbstractMsPlatformRefresher.class);

    protected final AbstractMsPlatformInstance platformInstance;
    /**
     * Reads database and schema metadata for a path; the refresh steps treat a null result as
     * "this path is not at my level".
     */
    private final AbstractMsPlatformMetadataReader<CommonTableInfo, Schema, StartupMetadata, DatabaseMetadata, SchemaMetadata> metadataReader;
    protected final ModelBuilder modelBuilder;
    private final AbstractMsPlatformViewBuilder viewBuilder;
    /**
     * Receives every model-change event raised here and is passed on to the model builder and
     * background refreshers.
     */
    private final DbObjectUpdateNotifier notifier;
    protected final UserClientService userService;

    // region Constructor and Properties //////////////////////////////////////////////////////////
    public AbstractMsPlatformRefresher(AbstractMsPlatformInstance platformInstance,
                                       AbstractMsPlatformMetadataReader<CommonTableInfo, Schema, StartupMetadata, DatabaseMetadata, SchemaMetadata> metadataReader,
                                       ModelBuilder modelBuilder,
                                       AbstractMsPlatformViewBuilder viewBuilder, DbObjectUpdateNotifier notifier, UserClientService userService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.notifier = notifier;
        this.userService = userService;
    }
    // endregion //////////////////////////////////////////////////////////////////////////////////

    // region Refresh and Index ///////////////////////////////////////////////////////////////////
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
                                                          BackgroundRefresherManager refresherManager,
                                                          boolean forceRefresh, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The node is read once without a lock only to find its path and entity; it is read again
        // under the lock below.
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        // The path is made to start at the server so that the readers and getLastModelEntity see
        // the full chain from server down to the node's entity.
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        Server server = findServer(tree);
        ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
        // The lock is held until the view is rebuilt, so the returned node reflects the model as
        // the refresh left it; the batch column path locks with false instead of true.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            nodeView = tree.getExistingNodeView(id); // re-take the node and details under the entity's lock
            RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            // An event goes out only when refreshModel reports that a notification is needed; an
            // already loaded entity refreshed without force returns false here.
            if (refreshModel(server, context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            // The node view is rebuilt whether or not an event was sent.
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    public Server findServer(TreeView treeView) {
        // Because of erasure the cast checks only against MsPlatformServer at run time, so a root
        // holding another subclass's server type fails later, where the result is used as Server.
        return (Server) TreeViewUtils.findServer(treeView.getRoot());
    }

    /**
     * Null or empty input is returned unchanged. Otherwise, for example [loaded table A, unloaded
     * view B, a folder object], only B is read; if that marks B deleted, the result is [A,
     * folder], since objects without columns always pass through.
     */
    public Collection<Object> fillNotLoadedEntitiesWithColumns(Collection<Object> entities) throws SQLException {
        if (entities != null && !entities.isEmpty()) {
            //Fill details for not loaded entities
            List<MsPlatformEntityWithColumns> emptyEntitiesWithColumns = entities.stream()
                    .filter(MsPlatformEntityWithColumns.class::isInstance)
                    .map(MsPlatformEntityWithColumns.class::cast)
                    .filter(e -> !e.isLoaded())
                    .toList();
            // The refresh runs before the filter so entities found deleted by it are left out of
            // the returned list.
            refreshNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);
            return entities.stream()
                    .filter(e -> !(e instanceof MsPlatformEntityWithColumns) || !((MsPlatformEntityWithColumns) e).isDeleted())
                    .toList();
        } else {
            return entities;
        }
    }

    public boolean refreshModel(Server server, RefreshContext context) throws SQLException {
        // The steps short-circuit in this order: the database and schema steps return false when
        // the reader gives null, and the column step returns false when the path holds no entity
        // with columns, so only the first matching step runs.
        if (refreshDatabase(context)
                || refreshSchema(context)
                || refreshEntityWithColumns(context)
                || refreshModelEx(server, context)) {
            return context.isNotificationNeeded();
        }

        // Reached only when no step handled the path; the result comes from the RefreshUtils
        // failure helper.
        return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
    }

    /**
     * Hook for subclass-specific entity kinds; returning true marks the path as handled and ends
     * the chain in refreshModel.
     */
    protected boolean refreshModelEx(Server server, RefreshContext context) throws SQLException {
        return false;
    }

    /**
     * Only the name of the first path element is used, and it selects a database on the server.
     * The normalizer lambda lowercases and unquotes names, so a null or empty name stands for
     * master.
     */
    public void indexPath(List<EntityToIndex> path, Server server) throws SQLException {

        Optional<MsPlatformDatabase> optionalDatabaseToIndex =
                ModelEntityUtils.findEntity(server, EntityCategory.DATABASES, path.get(0).entity().getName(),
                        name -> normalizeMsIdentifierToCompare(name, "master"));

        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }

        MsPlatformDatabase databaseToIndex = optionalDatabaseToIndex.get();

        // Stops when the database step did not handle the context or the refresh found the
        // database gone.
        if (!refreshDatabase(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }

        // Uses the no-refresh event variant, as the batch column path does, to report the database
        // just refreshed.
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);

        // Only the dbo schema of the database is indexed; other schemas are not visited.
        Optional<Schema> optionalSchemaToIndex = databaseToIndex.getChildren()
                .<Schema>getEntities(EntityCategory.SCHEMAS, false)
                .stream()
                .filter(s -> AbstractMsPlatformMetadataReader.isDboSchema(s.getName()))
                .findFirst();


        if (optionalSchemaToIndex.isEmpty()) {
            return;
        }

        Schema schemaToIndex = optionalSchemaToIndex.get();

        // Same guard as for the database: unhandled or deleted schemas end indexing here.
        if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
            return;
        }

        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);

        // Table contents are read straight away through cached connections rather than by a
        // started background refresher.
        SchemaTableContentMetadata schemaMetadata =
                getTableContentMetadataReader(server)
                        .readSchemaTableContentMetadata(platformInstance, schemaToIndex, null,
                                DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

        // The refresher gets no manager and no executor because it is never started; it only
        // applies the metadata just read, on this thread.
        MsPlatformTableContentMetadataBackgroundRefresher<EntityWithColumnsMetadata, ColumnInfo, Schema, SchemaTableContentMetadata>
                backgroundRefresher = createBackgroundRefresher(schemaToIndex, null, null, platformInstance, notifier);
        backgroundRefresher.applyMetadata(schemaMetadata);
    }
    // endregion //////////////////////////////////////////////////////////////////////////////////

    // region Abstract methods ////////////////////////////////////////////////////////////////////
    protected abstract MsPlatformTableContentMetadataReader<Schema, ColumnInfo, SchemaTableContentMetadata, EntityWithColumnsMetadata>
    getTableContentMetadataReader(MsPlatformServer server);

    protected abstract MsPlatformTableContentMetadataBackgroundRefresher<EntityWithColumnsMetadata, ColumnInfo, Schema, SchemaTableContentMetadata>
    createBackgroundRefresher(Schema schema, BackgroundRefresherManager refresherManager, ExecutorService backgroundRefreshExecutor, AbstractMsPlatformInstance platformInstance, DbObjectUpdateNotifier notifier);
    // endregion //////////////////////////////////////////////////////////////////////////////////

    // region Private helpers /////////////////////////////////////////////////////////////////////
    private boolean refreshDatabase(RefreshContext context) throws SQLException {
        // The mode from the context is passed on to the reader along with the path.
        DatabaseMetadata metadata = metadataReader.readDatabaseMetadata(
                platformInstance, context.getPath(), context.getRefresherManager(), context.getMode());

        if (metadata != null) {
            modelBuilder.refreshDatabase(metadata, notifier);

            // Skipped while indexing, because indexPath reads and applies the dbo table contents
            // itself.
            if (!context.isIndexing()) {
                SchemaMetadata dboSchemaMetadata = metadata.getDboSchemaMetadata();
                // A background load starts only when the dbo schema metadata exists and the schema
                // was found.
                if (dboSchemaMetadata != null && dboSchemaMetadata.isSchemaFound()) {
                    MsPlatformTableContentMetadataBackgroundRefresher<EntityWithColumnsMetadata, ColumnInfo, Schema, SchemaTableContentMetadata>
                            backgroundRefresher = createBackgroundRefresher(dboSchemaMetadata.getSchema(),
                            context.getRefresherManager(),
                            context.getBackgroundRefreshExecutor(), platformInstance, notifier);
                    backgroundRefresher.doStart();
                }
            }

            return true;
        }

        return false;
    }

    private boolean refreshSchema(RefreshContext context) throws SQLException {
        // A null result means the path is not at schema level, and the chain moves on to the
        // column step.
        SchemaMetadata metadata = metadataReader.readSchemaMetadata(platformInstance, context.getPath(), context.getMode());
        if (metadata != null) {
            if (!context.isIndexing()) {
                // Running background work for this schema is aborted before the model is rebuilt,
                // so a refresher started earlier does not keep working against the model being
                // replaced. An indexing context has no refresher manager to abort.
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }

            modelBuilder.refreshSchema(metadata, notifier);

            // A fresh background load replaces the aborted one, but only when the schema still
            // exists.
            if (!context.isIndexing() && metadata.isSchemaFound()) {
                MsPlatformTableContentMetadataBackgroundRefresher<EntityWithColumnsMetadata, ColumnInfo, Schema, SchemaTableContentMetadata>
                        refresher = createBackgroundRefresher(metadata.getSchema(), context.getRefresherManager(),
                        context.getBackgroundRefreshExecutor(), platformInstance, notifier);
                refresher.doStart();
            }

            return true;
        }

        return false;
    }

    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        // Null means no entity with columns is on the path, so this step does not apply.
        var entity = (MsPlatformEntityWithColumns) PathUtils.getPathEntity(context.getPath(), MsPlatformEntityWithColumns.class);
        if (entity == null) {
            return false;
        }

        // An already loaded entity without force is not read again; returning true still ends the
        // chain, while the flag stops refreshNode from sending an event.
        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        // The content reader is chosen by the server that owns the entity's database.
        EntityWithColumnsMetadata metadata = getTableContentMetadataReader(entity.getDatabase().getServer())
                .readEntityWithColumnsMetadata(platformInstance, entity);

        modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        return true;
    }

    private void refreshNotLoadedEntitiesWithColumns(List<MsPlatformEntityWithColumns> entities) throws SQLException {
        // The early return also guards the get(0) below.
        if (entities.isEmpty()) {
            return;
        }
        // All entities are read through the reader of the first entity's server, so the list must
        // come from one server.
        List<EntityWithColumnsMetadata> metadata = getTableContentMetadataReader(entities.get(0).getDatabase().getServer())
                .readEntityWithColumnsMetadata(platformInstance, entities);
        // Grouping by schema lets each schema be locked once for all its entities; groupingBy
        // throws NullPointerException if an entity has no schema.
        Map<Schema, List<EntityWithColumnsMetadata>> metadataBySchema = metadata.stream()
                .collect(Collectors.groupingBy(m -> (Schema) m.getEntity().getSchema()));

        try {
            for (Map.Entry<Schema, List<EntityWithColumnsMetadata>> entry : metadataBySchema.entrySet()) {
                // Each schema is locked only while its own entities are rebuilt and reported; the
                // lock closes before the next schema.
                try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                    for (EntityWithColumnsMetadata entityMetadata : entry.getValue()) {
                        modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
                        notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
                    }
                }
            }
        } finally {
            // Index refresh is triggered even when a read or rebuild fails partway, so schemas
            // already applied are still indexed.
            notifier.triggerIndexRefresh();
        }
    }
    // endregion //////////////////////////////////////////////////////////////////////////////////

    // region Static helpers //////////////////////////////////////////////////////////////////////
    public static String normalizeMsIdentifierToCompare(String name, String defaultName) {
        // Null or empty names give the default. Other names are unquoted and then lowercased with
        // the English locale, so a quoted "Master" compares as master whatever the JVM's default
        // locale case rules are.
        return CommonStringUtils.isNullOrEmpty(name) ? defaultName :
                MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(name).toLowerCase(Locale.ENGLISH);
    }
    // endregion //////////////////////////////////////////////////////////////////////////////////
}
