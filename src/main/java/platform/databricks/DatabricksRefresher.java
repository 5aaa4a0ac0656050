package platform.databricks;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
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
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.jdbc.DatabricksJdbcConnectionInfo;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksPartition;
import platform.databricks.model.entity.DatabricksPartitionValue;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.builder.DatabricksModelBuilder;
import platform.databricks.model.info.metadata.DatabricksCatalogMetadata;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;
import platform.databricks.model.info.metadata.DatabricksPartitionValuesMetadata;
import platform.databricks.model.info.metadata.DatabricksSchemaMetadata;
import platform.databricks.model.info.metadata.DatabricksSchemaTableMetadata;
import platform.databricks.model.info.reader.DatabricksEntityContentMetadataReader;
import platform.databricks.model.info.reader.DatabricksMetadataReader;
import platform.databricks.model.info.reader.DatabricksTableMetadataBackgroundRefresher;
import platform.databricks.model.view.DatabricksViewBuilder;

/**
 * The class refresh model starting with the object that needs to be refreshed up and down.
 */
public class DatabricksRefresher {
    private static final Logger log = LoggerFactory.getLogger(DatabricksRefresher.class);
    private final DatabricksPlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;
    private final DatabricksViewBuilder viewBuilder;
    private final DatabricksMetadataReader metadataReader;
    private final DatabricksModelBuilder modelBuilder;
    private final DatabricksEntityContentMetadataReader tableContentMetadataReader;
    private final UserClientService userService;
    private final DatabricksFunctionRefresher functionRefresher;

    /**
     * Creates a Refresher instance.
     * @param platformInstance The platform instance.
     * @param notifier Database object update notifier.
     * @param viewBuilder The view builder.
     * @param metadataReader The metadata reader.
     * @param modelBuilder The model builder.
     * @param tableContentMetadataReader The metadata reader.
     * @param userService The user service.
     */
    public DatabricksRefresher(final DatabricksPlatformInstance platformInstance,
                                final DbObjectUpdateNotifier notifier,
                                final DatabricksViewBuilder viewBuilder,
                                final DatabricksMetadataReader metadataReader,
                                final DatabricksModelBuilder modelBuilder,
                                final DatabricksEntityContentMetadataReader tableContentMetadataReader,
                                final UserClientService userService) {
        this.platformInstance = platformInstance;
        this.notifier = notifier;
        this.viewBuilder = viewBuilder;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.userService = userService;
        functionRefresher = new DatabricksFunctionRefresher(platformInstance);
    }

    /**
     * Refreshes object in tree view started from provided node and returns refreshed node.
     *
     * @param tree Tree.
     * @param id Node id.
     * @param refresherManager Contains list of tables belong to refreshing entity and have base function to abort / start refresh for the table.
     * @param forceRefresh Force refreshing model object.
     * @param dbTreeType ObjectExplorer or SchemaPanel.
     * @param backgroundRefreshExecutor Used to submit background refresh jobs.
     * @return Refreshed node.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree,
                                                          long id,
                                                          BackgroundRefresherManager refresherManager,
                                                          boolean forceRefresh,
                                                          DbTreeType dbTreeType,
                                                          ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The node is looked up once here only to build the path and find the entity to lock; it
        // is read again after locking.
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
        // Locking the last model entity in the path keeps concurrent refreshes of the same entity
        // from interleaving; with no model entity in the path nothing is locked.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            // re-read the node view inside of the lock
            nodeView = tree.getExistingNodeView(id);
            // The context carries the results of the refresh back to this method: refreshed
            // categories and whether a notification is needed.
            RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            // The view is rebuilt whether or not the model changed, so the caller always gets the
            // current node.
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    /**
     * Refresh model object specified by the context.
     *
     * @param context Context for the refresher.
     * @return True if a notification about the refresh is needed.
     */
    public boolean refreshModel(RefreshContext context) throws SQLException {
        // Each refresher returns false when the path does not point at its kind of entity, so the
        // first match handles the path and the rest are skipped. The order matters: catalog and
        // schema are tried before the entity-level refreshers.
        if (!refreshCatalog(context) &&
                !refreshSchema(context) &&
                !refreshEntityWithColumns(context) &&
                !refreshPartitionValues(context) &&
                !refreshPartitionValue(context) &&
                !functionRefresher.refresh(context)) {
            // Reached only when no refresher claimed the path; the result of this call is returned
            // as is.
            return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
        }
        return context.isNotificationNeeded();
    }

    /**
     * Refresh data catalog node in the model.
     *
     * @param path Path to the data catalog node.
     * @param server The server where the path resolves.
     */
    public void indexPath(List<EntityToIndex> path, DatabricksServer server) throws SQLException {
        // The first path element is matched against the server's catalogs, with names normalized
        // before comparing and an empty default.
        Optional<DatabricksCatalog> optionalCatalogToIndex = ModelEntityUtils.findEntity(server,
                DatabricksEntityCategories.CATALOGS,
                path.get(0).entity().getName(),
                name -> DatabricksJdbcConnectionInfo.normalizeDatabricksIdentifierToCompare(name, ""));
        if (optionalCatalogToIndex.isEmpty()) {
            return;
        }
        DatabricksCatalog databaseToIndex = optionalCatalogToIndex.get();
        // Indexing stops if the catalog could not be refreshed or the refresh marked it deleted on
        // the server.
        if (!refreshCatalog(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }
        // The catalog event is sent only when the path marks the catalog itself for indexing; a
        // catalog that is merely on the way to a schema sends nothing.
        if (path.get(0).toIndex()) {
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);
        }
        // A one-element path names only a catalog, so there is no schema to descend into.
        if (path.size() == 1) {
            return;
        }
        // Schema names are compared after normalization with "default" as the fallback, unlike
        // catalogs, which use an empty default.
        Optional<DatabricksSchema> optionalSchemaToIndex = ModelEntityUtils.findEntity(databaseToIndex,
                EntityCategory.SCHEMAS,
                path.get(1).entity().getName(),
                name -> DatabricksJdbcConnectionInfo.normalizeDatabricksIdentifierToCompare(name, "default"));
        if (optionalSchemaToIndex.isEmpty()) {
            return;
        }
        DatabricksSchema schemaToIndex = optionalSchemaToIndex.get();
        if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
            return;
        }
        // Scalar and table functions are refreshed as two separate categories of the same schema
        // before the schema event is sent.
        functionRefresher.refresh(RefreshContext.forIndexing(schemaToIndex, EntityCategory.SCALAR_FUNCTIONS));
        functionRefresher.refresh(RefreshContext.forIndexing(schemaToIndex, EntityCategory.TABLE_FUNCTIONS));
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);
        // All table content metadata for the schema is read in one call on cached connections and
        // then split per entity, rather than queried per table.
        DatabricksSchemaTableMetadata metadata =
                tableContentMetadataReader.readSchemaTableContentMetadata(platformInstance,
                        schemaToIndex,
                        null,
                        DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        // A fresh builder is used here instead of the shared modelBuilder field.
        DatabricksModelBuilder builder = new DatabricksModelBuilder();
        for (DatabricksEntityWithColumns entity : schemaToIndex.getEntitiesWithColumns()) {
            DatabricksEntityWithColumnsMetadata entityMetadata =
                    DatabricksTableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entity, metadata);
            builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
        }
    }

    /**
     * Read metadata for the catalog and pass metadata to ModelBuilder to refresh the model. Start schema refreshing if necessary.
     *
     * @param context The refresh context.
     * @return True if entity is processed false otherwise.
     */
    private boolean refreshCatalog(RefreshContext context) throws SQLException {
        DatabricksCatalogMetadata metadata = metadataReader.readCatalogMetadata(platformInstance,
                context.getPath(),
                context.getRefresherManager(), context.getMode());
        if (metadata != null) {
            modelBuilder.refreshCatalog(metadata, notifier, context.getMode());
            // Catalog metadata may carry a selected schema whose metadata arrives asynchronously;
            // table background refresh starts only once it succeeds with a non-null result.
            if (metadata.getSelectedSchemaMetadata() != null) {
                metadata.getSelectedSchemaMetadata().onSuccess(schemaMetadata -> {
                    if (schemaMetadata != null) {
                        // The refresher object is not kept; whatever work it starts is assumed to
                        // begin in its constructor.
                        new DatabricksTableMetadataBackgroundRefresher(schemaMetadata.getSchema(),
                                context.getRefresherManager(),
                                context.getBackgroundRefreshExecutor(),
                                platformInstance,
                                notifier,
                                this.userService);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Read metadata for the schema and model the refresh For the selected schema. Start table columns refreshing if necessary.
     * @param context The refresh context.
     * @return True if entity is processed false otherwise.
     */
    private boolean refreshSchema(RefreshContext context) throws SQLException {
        DatabricksSchemaMetadata metadata = metadataReader.readSchemaMetadataWithExceptions(platformInstance,
                context.getPath(), context.getMode());
        if (metadata != null) {
            // Outside indexing, pending background table refreshes for this schema are aborted
            // before the model is rebuilt, so stale jobs do not write into it.
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }
            modelBuilder.refreshSchema(metadata, notifier, context.getMode());
            // Background table refresh starts only for a schema that exists on the server, and
            // never during indexing.
            if (!context.isIndexing() && metadata.isSchemaFound()) {
                new DatabricksTableMetadataBackgroundRefresher(metadata.getSchema(),
                        context.getRefresherManager(),
                        context.getBackgroundRefreshExecutor(),
                        platformInstance,
                        notifier,
                        this.userService);
            }
            return true;
        }
        return false;
    }

    /**
     * Read metadata for the table/view and pass metadata to ModelBuilder to refresh the model.
     * @param context The refresh context.
     * @return True if entity is processed false otherwise.
     */
    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        DatabricksEntityWithColumns entity = (DatabricksEntityWithColumns)
                PathUtils.getPathEntity(context.getPath(), DatabricksEntityWithColumns.class);
        if (entity == null) {
            return false;
        }
        // An already loaded entity is left alone unless a forced refresh was asked for; no
        // notification is needed either way.
        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }
        DatabricksEntityWithColumnsMetadata metadata =
                tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
        modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        // The model builder receives the notifier directly, so the caller's separate update event
        // is suppressed.
        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * Read metadata from the server for the partition path item and create corresponding partition node in the model.
     * @param context The refresh context.
     * @return True if entity is processed false otherwise.
     */
    private boolean refreshPartitionValues(RefreshContext context) throws SQLException {
        DatabricksPartition partition = (DatabricksPartition) PathUtils.getPathEntityAboveCategory(context.getPath(),
                DatabricksPartition.class, EntityCategory.TABLE_PARTITIONS);
        if (partition == null) {
            return false;
        }
        DatabricksPartitionValuesMetadata metadata =
                tableContentMetadataReader.readPartitionValuesMetadata(platformInstance, partition);
        modelBuilder.refreshPartitionValues(metadata);
        // Only the partitions category is reported as refreshed, so the notification covers only
        // that category.
        context.setRefreshedCategories(List.of(EntityCategory.TABLE_PARTITIONS));
        return true;
    }

    /**
     * Do refresh for partition value item without the parent.
     *
     * @param context The refresh context.
     * @return True if entity is processed false otherwise.
     */
    private boolean refreshPartitionValue(RefreshContext context) {
        // A partition value has no metadata of its own to read; matching it only claims the path
        // so the refresh counts as handled without an event.
        DatabricksPartitionValue partitionValue = (DatabricksPartitionValue)
                PathUtils.getPathEntity(context.getPath(), DatabricksPartitionValue.class);
        if (partitionValue == null) {
            return false;
        }
        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * Load not loaded "tables" under schemas specified in the parameter entities if they were not loaded from the server.
     * Please note that it filters provided entities from deleted (not found in the server) entities.
     *
     * @param commandInfo The CommandInfo object of a parsed SQL query.
     * @param entities Collection of model entities (tables to load and filtered not found in the server entities).
     * @return Collection of not deleted entities.
     */
    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        // DDL commands, null and empty input are returned unchanged, with no loading and no
        // filtering of deleted entities.
        if (commandInfo.isDdlCommand() || entities == null || entities.isEmpty()) {
            return entities;
        }
        // Only model entities that are not yet loaded, carry an override source and are tables or
        // views get loaded.
        List<ModelEntity> notLoadedEntities = entities.stream()
                .filter(ModelEntity.class::isInstance)
                .map(ModelEntity.class::cast)
                .filter(e -> !e.isLoaded())
                .filter(OverrideSource.class::isInstance)
                .filter(DatabricksRefresher::toBeLoadedOnGeneratingScripts)
                .toList();
        loadNotLoadedEntities(notLoadedEntities);
        // Loading may mark entities deleted when the server no longer has them; those are dropped
        // here, while non-model objects pass through.
        return entities.stream().filter(e -> !(e instanceof ModelEntity) || !((ModelEntity) e).isDeleted()).toList();
    }

    private static boolean toBeLoadedOnGeneratingScripts(ModelEntity entity) {
        return entity instanceof DatabricksEntityWithColumns;
    }

    /**
     * Load not loaded tables (entities) with its columns being provided by the parameter.
     *
     * @param entities Entities to load.
     * @throws SQLException When an error occurs while interacting with Databricks.
     */
    private void loadNotLoadedEntities(List<ModelEntity> entities) throws SQLException {
        List<DatabricksEntityWithColumnsMetadata> metadata =
                tableContentMetadataReader.readEntityContentMetadata(platformInstance, entities);
        // Results are grouped by parent so each parent is locked once for all of its children
        // rather than once per child.
        Map<ModelEntity, List<DatabricksEntityWithColumnsMetadata>> metadataByParentToLock =
                metadata.stream().collect(Collectors.groupingBy(m -> m.getEntity().getParent()));
        for (Map.Entry<ModelEntity, List<DatabricksEntityWithColumnsMetadata>> entry :
                metadataByParentToLock.entrySet()) {
            try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                for (DatabricksEntityWithColumnsMetadata entityMetadata : entry.getValue()) {
                    modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
                }
            }
        }
    }
}
