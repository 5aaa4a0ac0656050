/*
 * Brings the Hive metadata model up to date for three callers: a refresh of one tree node, a batch
 * load of tables that are not yet loaded, and an indexing pass over one database. Each caller
 * reads metadata through the two readers and applies it through a model builder, then sends update
 * events through the notifier. refreshModel tries four handlers in a fixed order: database, entity
 * with columns, partition values and partition value metadata. It stops at the first handler that
 * recognises the path. The RefreshContext is shared by these handlers and records whether a
 * notification is still needed and which categories were refreshed.
 */
package platforms.hive.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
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

import platforms.hive.HivePlatformInstance;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HivePartition;
import platforms.hive.model.entities.HivePartitionValue;
import platforms.hive.model.entities.HiveServer;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.builder.HiveModelBuilder;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveDatabaseTableMetadata;
import platforms.hive.model.info.metadata.HiveEntityWithColumnsMetadata;
import platforms.hive.model.info.reader.HiveMetadataReader;
import platforms.hive.model.info.reader.HiveTableContentMetadataReader;
import platforms.hive.model.info.reader.HiveTableMetadataBackgroundRefresher;
import platforms.hive.model.view.HiveViewBuilder;
import platforms.hive.sql.HiveSqlQuoter;

public class HiveRefresher {
    private static final Logger log = LoggerFactory.getLogger(HiveRefresher.class);

    private final HivePlatformInstance platformInstance;
    /**
     * Reads database-level metadata, while tableMetadataReader reads table, column and partition
     * metadata.
     */
    private final HiveMetadataReader metadataReader;
    private final HiveTableContentMetadataReader tableMetadataReader;
    /**
     * Applies read metadata to the model entities for node refreshes and batch loads; indexPath
     * uses a new HiveModelBuilder of its own instead.
     */
    private final HiveModelBuilder modelBuilder;
    private final HiveViewBuilder viewBuilder;
    private final DbObjectUpdateNotifier notifier;
    private final UserClientService userService;

    public HiveRefresher(
        HivePlatformInstance platformInstance,
        HiveMetadataReader metadataReader,
        HiveTableContentMetadataReader tableMetadataReader,
        HiveModelBuilder modelBuilder,
        HiveViewBuilder viewBuilder,
        DbObjectUpdateNotifier notifier,
        UserClientService userService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.tableMetadataReader = tableMetadataReader;
        this.viewBuilder = viewBuilder;
        this.notifier = notifier;
        this.userService = userService;
    }


    /**
     * Refreshes the node with the given id under a lock on the last model entity of its path, then
     * rebuilds its view. An update event is sent only when refreshModel returns true, carrying the
     * categories the context collected.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(
        TreeView<Object, Long> tree,
        long id,
        BackgroundRefresherManager refresherManager,
        boolean forceRefresh,
        DbTreeType dbTreeType,
        ExecutorService backgroundRefreshExecutor) throws SQLException {
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
        // The try-with-resources releases the lock even when the refresh throws an SQLException.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            // The node view is fetched again once the lock is held, so the view rebuilt at the end
            // comes from the tree as seen under the lock.
            nodeView = tree.getExistingNodeView(id);
            RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    /**
     * Loads columns for every HiveEntityWithColumns in the input that is not loaded yet, and
     * returns the input without the entities that the load marked deleted. A null or empty input
     * is returned as is. Example: for the input [database, loaded table A, unloaded table B], only
     * B is refreshed; if B is found to be gone, the result is [database, A]. Entities of other
     * types pass through untouched.
     */
    public Collection<Object> fillNotLoadedEntitiesWithColumns(Collection<Object> entities) throws SQLException {
        if (entities == null || entities.isEmpty()) {
            return entities;
        }
        List<HiveEntityWithColumns> emptyEntitiesWithColumns =
            entities.stream().filter(HiveEntityWithColumns.class::isInstance)
                .map(HiveEntityWithColumns.class::cast).filter(e -> !e.isLoaded()).toList();

        // This call is made even when no entity is selected, so an empty list still reaches the
        // reader and the index refresh is still triggered.
        refreshNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);

        // entities that turned out to be deleted during the refresh are dropped from the result
        return entities.stream().filter(e -> !(e instanceof HiveEntityWithColumns) || !((HiveEntityWithColumns) e).isDeleted()).toList();
    }

    /**
     * The && chain short-circuits, so the first handler that returns true ends the search, and a
     * path resolved as a database never reaches the table handlers. When no handler claims the
     * path, the path goes to RefreshUtils.throwRefreshIsNotSupportedForTheEntity. The result is
     * context.isNotificationNeeded(), which two handlers turn off.
     */
    public boolean refreshModel(RefreshContext context) throws SQLException {
        if (!refreshDatabase(context).result()
            && !refreshEntityWithColumns(context)
            && !refreshPartitionValues(context)
            && !refreshPartitionValueMetadata(context)) {
            return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
        }
        return context.isNotificationNeeded();
    }

    /**
     * Indexes one database, chosen by the name of the first path element, together with all of its
     * tables and views. It returns quietly if the database is not under the server, if the refresh
     * does not handle it, or if the refresh leaves it deleted. The path must not be empty, because
     * path.get(0) throws on an empty list.
     */
    public void indexPath(List<EntityToIndex> path, HiveServer server) throws SQLException {
        Optional<HiveDatabase> optionalDatabaseToIndex =
            ModelEntityUtils.findEntity(
                server,
                EntityCategory.DATABASES,
                path.get(0).entity().getName(),
                HiveRefresher::normalizeHiveIdentifierToCompare);
        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }

        HiveDatabase databaseToIndex = optionalDatabaseToIndex.get();

        // The forIndexing context makes isIndexing true, so refreshDatabase neither aborts running
        // background work nor starts a background table loader here.
        HiveDatabaseMetadataAndRefreshResult dbResult = refreshDatabase(RefreshContext.forIndexing(databaseToIndex));
        if (!dbResult.result() || databaseToIndex.isDeleted()) {
            return;
        }

        notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);

        // Table content metadata is read once for the whole database, using cached connections,
        // and each entity's share is cut out of it in the loop below.
        HiveDatabaseTableMetadata metadata =
            tableMetadataReader.readDatabaseTableContentMetadata(
                platformInstance,
                databaseToIndex,
                dbResult.metadata(),
                null,
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

        HiveModelBuilder builder = new HiveModelBuilder();

        for (HiveEntityWithColumns entity : databaseToIndex.getEntitiesWithColumns()) {
            HiveEntityWithColumnsMetadata entityMetadata = HiveTableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entity, metadata);
            // Background refresh mode is used here, while node refreshes and batch loads use
            // direct refresh mode.
            builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
            // Entities that the builder marked deleted get no update event.
            if (!entity.isDeleted()) {
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
            }
        }
    }


    /**
     * Reads database metadata for the path. A null result means this handler does not apply, and
     * it returns false with no metadata. Outside indexing, background refreshes for the database
     * are aborted before the model is rebuilt. A background table loader is started only when the
     * database was found. The result is true whenever metadata was read, even if the database was
     * not found.
     */
    private HiveDatabaseMetadataAndRefreshResult refreshDatabase(RefreshContext context) throws SQLException {
        HiveDatabaseMetadata metadata = metadataReader.readDatabaseMetadata(platformInstance, context.getPath());
        if (metadata != null) {
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getDatabase()));
            }
            modelBuilder.refreshDatabase(metadata, notifier);
            if (!context.isIndexing() && metadata.isDatabaseFound()) {
                // starts loading the table metadata of the database in the background
                new HiveTableMetadataBackgroundRefresher(
                    metadata,
                    context.getRefresherManager(),
                    context.getBackgroundRefreshExecutor(),
                    platformInstance,
                    notifier, userService);
            }
            return new HiveDatabaseMetadataAndRefreshResult(metadata, true);
        }
        return new HiveDatabaseMetadataAndRefreshResult(null, false);
    }

    /**
     * Handles paths that end at or pass through a HiveEntityWithColumns. An entity that is already
     * loaded is not re-read unless forceRefresh is set; in that case it returns true with the
     * notification turned off. Otherwise it reads and applies the metadata and leaves the
     * notification flag as it was.
     */
    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        HiveEntityWithColumns entity = (HiveEntityWithColumns) PathUtils.getPathEntity(context.getPath(), HiveEntityWithColumns.class);
        if (entity == null) {
            return false;
        }

        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        HiveEntityWithColumnsMetadata metadata = tableMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
        modelBuilder.refreshEntityWithColumns(
            metadata,
            notifier,
            RefreshMode.DIRECT_REFRESH);
        return true;
    }

    /**
     * Reads metadata for all given entities in one call, then groups it by owning database so that
     * each database is locked once while its entities are applied. Iteration order over the
     * grouped map is not defined, so databases are processed in no set order.
     */
    private void refreshNotLoadedEntitiesWithColumns(List<HiveEntityWithColumns> entities) throws SQLException {
        List<HiveEntityWithColumnsMetadata> metadata = tableMetadataReader.readEntityWithColumnsMetadata(platformInstance, entities);

        Map<HiveDatabase, List<HiveEntityWithColumnsMetadata>> metadataByDatabase =
            metadata.stream().collect(Collectors.groupingBy(m -> m.getEntity().getDatabase()));

        // The finally block triggers the index refresh even if applying metadata fails partway. A
        // failure in the read above comes before the try, so it skips the trigger.
        try {
            for (Map.Entry<HiveDatabase, List<HiveEntityWithColumnsMetadata>> entry : metadataByDatabase.entrySet()) {
                try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                    for (HiveEntityWithColumnsMetadata entityMetadata : entry.getValue()) {
                        modelBuilder.refreshEntityWithColumns(
                            entityMetadata,
                            notifier,
                            RefreshMode.DIRECT_REFRESH);
                        if (!entityMetadata.getEntity().isDeleted()) {
                            notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
                        }
                    }
                }
            }
        } finally {
            notifier.triggerIndexRefresh();
        }
    }

    /**
     * Looks for a HivePartition that sits above the TABLE_PARTITIONS category on the path.
     * context::setRefreshedCategories is passed to the reader as a callback, so the categories it
     * reports reach the event that refreshNode sends.
     */
    private boolean refreshPartitionValues(RefreshContext context) throws SQLException {
        HivePartition partition = (HivePartition) PathUtils.getPathEntityAboveCategory(context.getPath(), HivePartition.class,
            EntityCategory.TABLE_PARTITIONS);
        if (partition == null) {
            return false;
        }

        modelBuilder
            .refreshPartitionValues(
                partition,
                tableMetadataReader
                    .readPartitionValues(
                        partition,
                        platformInstance,
                        context::setRefreshedCategories));
        return true;
    }

    /**
     * Refreshes a single partition value. When the reader finds no metadata for it, the value is
     * deleted from the model instead. The notification is turned off in both cases.
     */
    private boolean refreshPartitionValueMetadata(RefreshContext context) throws SQLException {
        HivePartitionValue partitionValue = (HivePartitionValue) PathUtils.getPathEntity(context.getPath(), HivePartitionValue.class);
        if (partitionValue == null) {
            return false;
        }

        tableMetadataReader
            .readPartitionValueMetadata(platformInstance, partitionValue)
            .ifPresentOrElse(
                valueMetadata -> modelBuilder.refreshPartitionValue(partitionValue, valueMetadata),
                partitionValue::delete);

        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * Pairs the database metadata with whether the database handler applied; metadata is null
     * exactly when result is false.
     */
    record HiveDatabaseMetadataAndRefreshResult(HiveDatabaseMetadata metadata, boolean result) {
    }

    /**
     * Maps null or empty names to "" and otherwise removes quoting and lower-cases the name. A
     * quoted mixed-case name therefore matches its plain lower-case form. Locale.ENGLISH keeps the
     * case mapping fixed whatever the default locale; under Turkish rules, for example, "I" would
     * not lower-case to "i".
     */
    private static String normalizeHiveIdentifierToCompare(String name) {
        return CommonStringUtils.isNullOrEmpty(name) ? ""
            : HiveSqlQuoter.unquoteHiveIdentifierIfQuoted(name).toLowerCase(Locale.ENGLISH);
    }
}
