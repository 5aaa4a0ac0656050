/*
 * Refreshes the in-memory model of a generic JDBC database, either for a single tree node, for a
 * search-indexing path, or for a batch of table-like entities whose columns are not yet loaded.
 * Each refresh builds a RefreshContext and passes it to refreshModel, which tries the database,
 * then the schema, then the entity-with-columns handler; the first handler that applies wins. Each
 * handler reads metadata through the platform instance, applies it with a model builder and
 * reports changes through the notifier. Outside indexing, database and schema refreshes first
 * abort that container's running background refreshers, then start a new table-content background
 * refresher.
 */
package com.quabevel.pro.generic.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.generic.jdbc.GenericJdbcPlatformInstance;
import com.quabevel.pro.generic.model.entity.GenericServer;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.generic.model.entity.builder.GenericModelBuilder;
import com.quabevel.pro.generic.model.info.metadata.GenericDatabaseMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericEntityWithColumnsMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaTableContentMetadata;
import com.quabevel.pro.generic.model.info.reader.GenericMetadataReader;
import com.quabevel.pro.generic.model.info.reader.GenericTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.generic.model.info.reader.GenericTableContentMetadataReader;
import com.quabevel.pro.generic.model.view.GenericViewBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GenericRefresher {
    /**
     * Collaborators set once by the constructor and shared by every refresh path; platformInstance
     * is the connection source passed to each metadata read, and userService is used only when a
     * background refresher is created.
     */
    private final GenericJdbcPlatformInstance platformInstance;
    private final GenericMetadataReader metadataReader;
    private final GenericTableContentMetadataReader tableContentMetadataReader;
    private final GenericModelBuilder modelBuilder;
    private final GenericViewBuilder viewBuilder;
    private final DbObjectUpdateNotifier notifier;
    private final UserClientService userService;

    /**
     * Resolves the node's path, with the server entry guaranteed to be present, and locks the
     * deepest model entity while the model is refreshed. It sends an update event carrying the
     * refreshed categories only when the refresh asks for it, then rebuilds the view of the node.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
            BackgroundRefresherManager refresherManager, boolean forceRefresh, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);

        ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
        // try-with-resources releases the lock even if the refresh throws; when the path holds no
        // model entity, no lock is taken.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            // Re-read the node now that the entity is locked
            nodeView = tree.getExistingNodeView(id);
            // The path computed before locking is reused; only the node view is re-read under the
            // lock.
            final RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    /**
     * The || chain short-circuits, so the schema reader runs only when the database reader returns
     * null, and the entity-with-columns handler runs only when both return null.
     */
    public boolean refreshModel(RefreshContext context) throws SQLException {
        if (refreshDatabase(context)
                || refreshSchema(context)
                || refreshEntityWithColumns(context)) {
            // The result is the context's notification flag, not merely whether a handler ran, so
            // a refresh that changed nothing can return false.
            return context.isNotificationNeeded();
        }

        // Reached only when no handler recognises the path; the helper's boolean result is passed
        // through unchanged.
        return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
    }

    /**
     * Walks at most the first two path entries: a top-level container under the server and an
     * optional child container. Each level is refreshed in indexing mode, which skips
     * background-refresher handling. The table contents of the last reached container are then
     * refreshed in background mode. path.get(0) is read unconditionally, so the path must not be
     * empty.
     */
    public void indexPath(List<EntityToIndex> path, GenericServer server) throws SQLException {
        var optionalRootEntityToIndex = server.getChildren().<ContainerEntity<?>>getEntityByNameAndCategory(path.get(0).entity().getName(), path.get(0).entity().getCategory());
        // If the root is not among the server's children, nothing is refreshed or notified.
        if (optionalRootEntityToIndex.isEmpty()) {
            return;
        }
        final var rootEntityToIndex = optionalRootEntityToIndex.get();
        // Stops at once when the root's refresh reports no notification needed or the root is now
        // marked deleted.
        if (refreshModel(RefreshContext.forIndexing(rootEntityToIndex)) && !rootEntityToIndex.isDeleted()) {
            // The root is announced only when its toIndex flag is set. The second level, below, is
            // announced whenever it was refreshed.
            if (path.get(0).toIndex()) {
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(rootEntityToIndex, null);
            }

            var lastEntityToIndex = rootEntityToIndex;
            // Entries beyond index 1 are ignored; for a one-entry path the root itself supplies
            // the tables.
            if (path.size() > 1) {
                var optionalNextEntityToIndex = rootEntityToIndex.getChildren().<ContainerEntity<?>>getEntityByNameAndCategory(path.get(1).entity().getName(), path.get(1).entity().getCategory());
                if (optionalNextEntityToIndex.isEmpty()) {
                    return;
                }
                var nextEntityToIndex = optionalNextEntityToIndex.get();

                if (!refreshModel(RefreshContext.forIndexing(nextEntityToIndex)) || nextEntityToIndex.isDeleted()) {
                    return;
                }
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(nextEntityToIndex, null);
                lastEntityToIndex = nextEntityToIndex;
            }

            var entitiesWithColumns = lastEntityToIndex.getEntitiesWithColumns();
            if (entitiesWithColumns.isEmpty()) {
                return;
            }
            // Local reader and builder instances are used here instead of the injected ones.
            GenericTableContentMetadataReader reader = new GenericTableContentMetadataReader();
            GenericSchemaTableContentMetadata metadata =
                    reader.readTableContentMetadata(platformInstance, lastEntityToIndex, null, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
            GenericModelBuilder builder = new GenericModelBuilder();
            entitiesWithColumns.forEach(entityWithColumns -> {
                // Each entity's metadata is cut from the single container-wide read above, so one
                // read serves every table. With ten tables, the reader is called once and
                // buildEntityWithColumnsMetadata ten times.
                var entityMetadata =
                        GenericTableContentMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entityWithColumns, metadata);
                // Only entities the builder reports as changed produce an update event.
                if (builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH)) {
                    notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityWithColumns, null);
                }
            });
        }
    }

    /**
     * Returns null or an empty collection as the same reference. Otherwise, it reloads only the
     * GenericEntityWithColumns items that are not loaded, then returns a new list. That list keeps
     * every other object and drops entities now marked deleted. Example: for [schemaA, tableX
     * loaded, tableY unloaded], only tableY is read; if that marks it deleted, the result is
     * [schemaA, tableX].
     */
    public Collection<Object> fillNotLoadedEntitiesWithColumns(Collection<Object> entities) throws SQLException {
        if (entities != null && !entities.isEmpty()) {
            List<GenericEntityWithColumns> emptyEntitiesWithColumns = entities.stream()
                    .filter(GenericEntityWithColumns.class::isInstance)
                    .map(GenericEntityWithColumns.class::cast)
                    .filter(e -> !e.isLoaded())
                    .collect(Collectors.toList());

            refreshNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);

            return entities.stream()
                    .filter(e -> !(e instanceof GenericEntityWithColumns)
                            || !((GenericEntityWithColumns) e).isDeleted())
                    .collect(Collectors.toList());
        } else {
            return entities;
        }
    }

    /**
     * A null result means the path does not address a database, and false lets refreshModel try
     * the schema handler.
     */
    private boolean refreshDatabase(RefreshContext context) throws SQLException {
        final GenericDatabaseMetadata metadata =
                metadataReader.readDatabaseMetadata(platformInstance, context.getPath(), context.getRefresherManager(), context.getMode());
        if (metadata != null) {
            final Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType = metadata.getTablesByType();
            // If table lists are missing, failed or empty, the model is updated without aborting
            // or starting background refreshers.
            if (tablesByType == null || !tablesByType.isSuccess() || tablesByType.get().isEmpty()) {
                modelBuilder.refreshDatabase(metadata, notifier);
            } else {
                if (!context.isIndexing()) {
                    // Running refreshers for this database are aborted before the model changes,
                    // so they do not work on stale state.
                    context.getRefresherManager().abort(List.of(metadata.getDatabase()));
                }
                modelBuilder.refreshDatabase(metadata, notifier);

                if (!context.isIndexing() && metadata.isDatabaseFound()) {
                    // The instance is not stored, so only its constructor's side effects matter.
                    // It is created only when the database was actually found.
                    new GenericTableContentMetadataBackgroundRefresher(
                            metadata.getDatabase(), context.getRefresherManager(), context.getBackgroundRefreshExecutor(), platformInstance, notifier, userService);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean refreshSchema(RefreshContext context) throws SQLException {
        // Null means the path is not a schema, and false hands control to the entity-with-columns
        // handler.
        final GenericSchemaMetadata metadata = metadataReader.readSchemaMetadata(platformInstance, context.getPath());
        if (metadata != null) {
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }
            // Uses the static builder method, not the injected modelBuilder.
            GenericModelBuilder.refreshSchema(metadata, notifier);

            if (!context.isIndexing()) {
                runBackgroundSchemaRefreshIfSchemaFound(metadata, context.getRefresherManager(), context.getBackgroundRefreshExecutor());
            }
            return true;
        } else {
            return false;
        }
    }

    private void runBackgroundSchemaRefreshIfSchemaFound(GenericSchemaMetadata metadata, BackgroundRefresherManager refresherManager,
                                                         ExecutorService backgroundRefreshExecutor) {
        if (metadata.isSchemaFound()) {
            new GenericTableContentMetadataBackgroundRefresher(
                    metadata.getSchema(), refresherManager, backgroundRefreshExecutor, platformInstance, notifier, userService);
        }
    }

    /**
     * Columns are re-read only when forced or not yet loaded. The method still returns true
     * whenever the path holds such an entity, so an up-to-date table never reaches the
     * unsupported-entity branch.
     */
    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        GenericEntityWithColumns entity =
                (GenericEntityWithColumns) PathUtils.getPathEntity(context.getPath(), GenericEntityWithColumns.class);
        if (entity == null) {
            return false;
        } else {
            if (context.isForceRefresh() || !entity.isLoaded()) {
                final List<GenericEntityWithColumnsMetadata> metadataList =
                        tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, List.of(entity));

                for (final GenericEntityWithColumnsMetadata metadata : metadataList) {
                    modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
                }
            }
            return true;
        }
    }

    /**
     * Reads metadata for all given entities in one batch, then applies it per parent container
     * while that container is locked, announcing each entity.
     */
    private void refreshNotLoadedEntitiesWithColumns(List<GenericEntityWithColumns> entities) throws SQLException {
        List<GenericEntityWithColumnsMetadata> metadata =
                tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entities);

        Map<ContainerEntity<?>, List<GenericEntityWithColumnsMetadata>> metadataBySchema = metadata.stream()
                .collect(Collectors.groupingBy(m -> (ContainerEntity<?>) m.getEntity().getParent()));

        try {
            for (Map.Entry<ContainerEntity<?>, List<GenericEntityWithColumnsMetadata>> entry : metadataBySchema.entrySet()) {
                // One lock per container covers all of its entities, so each container is locked
                // once rather than per table.
                try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                    for (GenericEntityWithColumnsMetadata entityMetadata : entry.getValue()) {
                        modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
                        notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
                    }
                }
            }
        } finally {
            // Index refresh is triggered once after all groups, and also when a read or build
            // throws partway.
            notifier.triggerIndexRefresh();
        }
    }

    /**
     * Exposes the parameter names so frameworks can bind constructor arguments by name.
     */
    @ConstructorProperties({"platformInstance", "metadataReader", "tableContentMetadataReader", "modelBuilder",
            "viewBuilder", "notifier", "userService"})
    public GenericRefresher(final GenericJdbcPlatformInstance platformInstance, final GenericMetadataReader metadataReader,
            final GenericTableContentMetadataReader tableContentMetadataReader, final GenericModelBuilder modelBuilder,
            final GenericViewBuilder viewBuilder, final DbObjectUpdateNotifier notifier, final UserClientService userService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.notifier = notifier;
        this.userService = userService;
    }
}
