/*
 * Keeps the Greenplum in-memory model in step with database metadata for tree refreshes, indexing
 * and script generation. refreshNode locks the node's entity, wraps the path in a RefreshContext
 * and passes it to refreshModel. refreshModel tries the database, schema, entity-with-columns,
 * partition, data type and operator refreshes in that order, and the first one that handles the
 * path ends the chain. indexPath refreshes a database and then a schema in indexing mode, then
 * rebuilds the column content of every entity in that schema. fillNotLoadedEntities loads the
 * content of unloaded tables and operators, grouped by the parent that must be locked. Database
 * and schema refreshes can also start background table-content refreshers.
 */
package com.quabevel.pro.greenplum.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.reader.PathMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.jdbc.GreenplumJdbcConnectionInfo;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithSchema;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumModelBuilder;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumPartitionBuilder;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTableContentMetadata;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumEntityContentMetadataReader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.greenplum.model.view.GreenplumViewBuilder;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformOperatorContentMetadata;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenplumRefresher {
    private static final Logger log = LoggerFactory.getLogger(GreenplumRefresher.class);

    private final GreenplumPlatformInstance platformInstance;
    private final GreenplumMetadataReader metadataReader;
    private final GreenplumEntityContentMetadataReader tableContentMetadataReader;
    private final GreenplumModelBuilder modelBuilder;
    private final GreenplumViewBuilder viewBuilder;
    private final DbObjectUpdateNotifier notifier;
    private final GreenplumDataTypeRefresher dataTypeRefresher;
    private final GreenplumOperatorRefresher operatorRefresher;
    private final UserClientService userService;

    public GreenplumRefresher(GreenplumPlatformInstance platformInstance, GreenplumMetadataReader metadataReader,
                              GreenplumEntityContentMetadataReader tableContentMetadataReader,
                              GreenplumModelBuilder modelBuilder, GreenplumViewBuilder viewBuilder, DbObjectUpdateNotifier notifier,
                              UserClientService userService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.notifier = notifier;
        // Both sub-refreshers are built here rather than injected, and share this instance's
        // platform instance, metadata reader and notifier.
        this.dataTypeRefresher = new GreenplumDataTypeRefresher(platformInstance, metadataReader, notifier);
        this.operatorRefresher = new GreenplumOperatorRefresher(platformInstance, metadataReader, notifier);
        this.userService = userService;
    }

    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
                                                       BackgroundRefresherManager refresherManager, boolean forceRefresh, DbTreeType dbTreeType,
                                                       ExecutorService backgroundRefreshExecutor)
            throws SQLException {
        // This first lookup is only used to work out the path and the entity to lock. The node
        // view is fetched again once the lock is held.
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        var entity = ModelEntityUtils.getLastModelEntity(path);
        // The try-with-resources releases the lock even when the refresh throws.
        try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            // Re-reading after locking means the view handed to the view builder is the one
            // current under the lock.
            nodeView = tree.getExistingNodeView(id);
            RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            // An event is sent only when refreshModel reports that a notification is needed. The
            // entity-with-columns refresh clears that flag, so loading columns sends no event from
            // here.
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            // The node view is rebuilt whether or not an event was sent.
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    public Collection<Object> fillNotLoadedEntities(Collection<Object> entities) throws SQLException {
        // A null or empty collection is returned unchanged, as the same instance.
        if (entities == null || entities.isEmpty()) {
            return entities;
        }
        // Only ModelEntity items that are not yet loaded and are a table-like entity or an
        // operator are loaded. Other items are neither read nor touched.
        var notLoadedEntities = entities.stream()
                .filter(ModelEntity.class::isInstance)
                .map(ModelEntity.class::cast)
                .filter(e -> !e.isLoaded())
                .filter(GreenplumRefresher::toBeLoadedOnGeneratingScripts)
                .toList();
        loadNotLoadedEntities(notLoadedEntities);
        // The result is a new unmodifiable list. ModelEntity items flagged deleted after loading
        // are dropped, and non-ModelEntity items are always kept.
        return entities.stream()
                .filter(e -> !(e instanceof ModelEntity) || !((ModelEntity) e).isDeleted())
                .toList();
    }

    public boolean refreshModel(RefreshContext context) throws SQLException {
        // The order matters because && short-circuits. For example, if refreshDatabase returns
        // true, the schema and later refreshes are never tried for that path.
        if (!refreshDatabase(context) &&
                !refreshSchema(context) &&
                !refreshEntityWithColumns(context) &&
                !refreshPartitionValues(context) &&
                !dataTypeRefresher.refresh(context) &&
                !operatorRefresher.refresh(context)
        ) {
            // This is reached only when none of the six refreshes handled the path.
            return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
        }
        return context.isNotificationNeeded();
    }

    /**
     * path.get(0) must name a database and an optional path.get(1) a schema. An empty path throws
     * IndexOutOfBoundsException. Each name is matched through
     * normalizeGreenplumIdentifierToCompare. A database or schema that cannot be found ends
     * indexing silently.
     */
    public void indexPath(List<EntityToIndex> path, GreenplumServer server) throws SQLException {
        Optional<GreenplumDatabase> optionalDatabaseToIndex = ModelEntityUtils.findEntity(server, EntityCategory.DATABASES,
                path.get(0).entity().getName(),
                name -> GreenplumJdbcConnectionInfo.normalizeGreenplumIdentifierToCompare(name, "postgres"));
        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }
        var databaseToIndex = optionalDatabaseToIndex.get();
        // Stops when the database refresh did not handle the path, or when the database is marked
        // deleted after the refresh.
        if (!refreshDatabase(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }
        // The database event depends on the toIndex flag of the first element, while the schema
        // event below is sent unconditionally.
        if (path.get(0).toIndex()) {
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);
        }
        // A one-element path indexes only the database.
        if (path.size() == 1) {
            return;
        }
        Optional<GreenplumSchema> optionalSchemaToIndex = ModelEntityUtils.findEntity(databaseToIndex, EntityCategory.SCHEMAS,
                path.get(1).entity().getName(),
                name -> GreenplumJdbcConnectionInfo.normalizeGreenplumIdentifierToCompare(name, "public"));
        if (optionalSchemaToIndex.isEmpty()) {
            return;
        }
        var schemaToIndex = optionalSchemaToIndex.get();
        if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
            return;
        }
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);
        // Content metadata for all of the schema's entities is read in one call, using cached
        // connections.
        var metadata = tableContentMetadataReader.readSchemaTableContentMetadata(schemaToIndex, platformInstance,
                null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        var builder = new GreenplumModelBuilder();
        for (var entity : schemaToIndex.getEntitiesWithColumns()) {
            // Each entity's metadata is cut out of the schema-wide result and applied in
            // BACKGROUND_REFRESH mode, unlike the DIRECT_REFRESH used elsewhere in this class.
            var entityMetadata = GreenplumTableContentMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entity, metadata);
            builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
        }
    }

    private boolean refreshDatabase(RefreshContext context) throws SQLException {
        // A null result means the path is not handled here, and false lets refreshModel try the
        // next kind.
        var metadata = metadataReader.refreshDatabaseWithExceptions(toPathContext(context), context.getMode());
        if (metadata != null) {
            modelBuilder.refreshDatabase(metadata, notifier);
            // The selected schema's metadata arrives through an onSuccess callback. A background
            // table-content refresher is created for that schema only if the result and its schema
            // info are non-null.
            if (metadata.getSelectedSchemaMetadata() != null) {
                metadata.getSelectedSchemaMetadata().onSuccess(schemaMetadata -> {
                    if (schemaMetadata != null && schemaMetadata.getSchemaInfo() != null) {
                        new GreenplumTableContentMetadataBackgroundRefresher(schemaMetadata.getSchema(), context.getRefresherManager(),
                                context.getBackgroundRefreshExecutor(), platformInstance, tableContentMetadataReader, notifier, userService);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Null metadata returns false, so refreshModel moves on to the next kind.
     */
    private boolean refreshSchema(RefreshContext context) throws SQLException {
        var metadata = metadataReader.readSchemaMetadata(toPathContext(context), context.getMode());
        if (metadata != null) {
            // Outside indexing, any pending background refresh for this schema is aborted before
            // the schema is rebuilt. A new one is created afterwards when schema info is present.
            // Indexing mode does neither.
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }
            modelBuilder.refreshSchema(metadata, notifier);
            if (!context.isIndexing() && metadata.getSchemaInfo() != null) {
                new GreenplumTableContentMetadataBackgroundRefresher(metadata.getSchema(), context.getRefresherManager(),
                        context.getBackgroundRefreshExecutor(), platformInstance, tableContentMetadataReader, notifier, userService);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false when the path holds no GreenplumEntityWithColumns.
     */
    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        var entity = (GreenplumEntityWithColumns) PathUtils.getPathEntity(context.getPath(), GreenplumEntityWithColumns.class);
        if (entity == null) {
            return false;
        }
        // An already loaded entity is not re-read unless a forced refresh is requested. It still
        // counts as handled, with no notification.
        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }
        var metadata = tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
        modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * All content is read in one call, then grouped by the parent to lock. Entities with a schema
     * lock their schema, and any other entity locks its server ancestor. Each group is applied
     * under a single lock, which is released before the next group starts.
     */
    private void loadNotLoadedEntities(List<ModelEntity> entities) throws SQLException {
        List<AbstractPostgresPlatformEntityContentMetadata> metadata =
                tableContentMetadataReader.readEntityContentMetadata(platformInstance, entities);
        // Group by the schema (or server) that has to be locked while the content is applied
        var metadataByParentToLock = metadata.stream().collect(Collectors.groupingBy(m ->
                m.getEntity() instanceof GreenplumEntityWithSchema
                        ? ((GreenplumEntityWithSchema) m.getEntity()).getSchema()
                        : ModelEntityUtils.getExistingParentByCategory(m.getEntity(), EntityCategory.SERVERS)));
        for (var entry : metadataByParentToLock.entrySet()) {
            try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                for (var entityMetadata : entry.getValue()) {
                    refreshEntityContent(entityMetadata);
                }
            }
        }
    }

    /**
     * Table content rebuilds the columns and operator content sets the operator's functions. Any
     * other metadata type throws.
     */
    private void refreshEntityContent(AbstractPostgresPlatformEntityContentMetadata entityMetadata) {
        if (entityMetadata instanceof GreenplumTableContentMetadata) {
            modelBuilder.refreshEntityWithColumns((GreenplumTableContentMetadata) entityMetadata, notifier,
                    RefreshMode.DIRECT_REFRESH);
        } else if (entityMetadata instanceof PostgresPlatformOperatorContentMetadata operatorMetadata) {
            PostgresPlatformOperatorUtils.setOperatorFunctions(operatorMetadata.getEntity(),
                    operatorMetadata.getFunctions(), notifier);
        } else {
            throw new QuabevelRuntimeException(Messages.getUnknownEntityToLoadContentMessage(entityMetadata.getEntity()));
        }
    }

    /**
     * Null metadata means the path is not a partition path.
     */
    private boolean refreshPartitionValues(RefreshContext context) throws SQLException {
        var metadata = metadataReader.readTablePartitionsMetadata(toPathContext(context));
        if (metadata != null) {
            GreenplumPartitionBuilder.refreshPartitions(metadata);
            // Marks TABLE_PARTITIONS as refreshed, and refreshNode passes that category on to the
            // notifier.
            context.setRefreshedCategories(EntityCategory.TABLE_PARTITIONS);
            return true;
        }
        return false;
    }

    private PathMetadataReaderContext<GreenplumPlatformInstance> toPathContext(RefreshContext context) {
        // Every reader call in this class builds its context here, with null as the second
        // argument.
        return new PathMetadataReaderContext<>(
                platformInstance,
                null,
                context.getPath(),
                context.getRefresherManager());
    }

    /**
     * These two kinds are the only ones fillNotLoadedEntities loads.
     */
    private static boolean toBeLoadedOnGeneratingScripts(ModelEntity entity) {
        return entity instanceof GreenplumEntityWithColumns || entity instanceof AbstractPostgresPlatformOperator;
    }
}
