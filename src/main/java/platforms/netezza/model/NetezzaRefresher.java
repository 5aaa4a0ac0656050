/*
 * Brings the in-memory Netezza model up to date from the database and tells listeners what
 * changed. refreshNode locks the node's entity, runs refreshModel and rebuilds the tree view.
 * refreshModel tries the refresh kinds in a fixed order (database, schema, entity with columns,
 * zone maps, users, groups) and stops at the first that accepts the path. Schema refreshes also
 * start a background reader for table content metadata. indexPath walks a database and schema path
 * for indexing, and fillNotLoadedEntitiesWithColumns loads entities with columns that are not yet
 * loaded, in one batch.
 */
package platforms.netezza.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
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

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import platforms.netezza.NetezzaPlatformInstance;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaServer;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.builders.NetezzaModelBuilder;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadata;
import platforms.netezza.model.info.metadata.NetezzaSchemaMetadata;
import platforms.netezza.model.info.reader.NetezzaMetadataReader;
import platforms.netezza.model.info.reader.NetezzaSecurityReader;
import platforms.netezza.model.info.reader.NetezzaTableContentMetadataBackgroundRefresher;
import platforms.netezza.model.info.reader.NetezzaTableContentMetadataReader;
import platforms.netezza.model.info.reader.NetezzaZoneMapReader;
import platforms.netezza.model.info.security.NetezzaGroupInfo;
import platforms.netezza.model.info.security.NetezzaUserInfo;
import platforms.netezza.model.info.zonemap.NetezzaZoneMapsMetadata;
import platforms.netezza.model.view.NetezzaViewBuilder;

import static com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker.createAndLockIfEntityNotNull;
import static com.quabevel.amp.platformplugin.model.RefreshContext.forIndexing;
import static com.quabevel.amp.platformplugin.model.RefreshUtils.throwRefreshIsNotSupportedForTheEntity;
import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.findEntity;
import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.getLastModelEntity;
import static com.quabevel.amp.platformplugin.util.PathUtils.ensureServerIncluded;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntity;
import static com.quabevel.amp.platformplugin.util.PathUtils.isPathToCategory;
import static com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils.getPath;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static java.util.stream.Collectors.groupingBy;
import static platforms.netezza.NetezzaPlatformInfo.DEFAULT_DATABASE_ENTITY_NAME;
import static platforms.netezza.jdbc.NetezzaJdbcConnectionInfo.normalizeNetezzaIdentifierToCompare;

/**
 * The generated constructor takes the seven fields in declaration order, and ConstructorProperties
 * gives their names for bean wiring.
 */
@Slf4j
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"platformInstance", "metadataReader", "tableContentMetadataReader",
        "modelBuilder", "viewBuilder", "notifier", "userService"})))
public class NetezzaRefresher {
    private final NetezzaPlatformInstance platformInstance;
    private final NetezzaMetadataReader metadataReader;
    // Reads column and content metadata for entities with columns, both for direct loads and for
    // indexing a whole schema.
    private final NetezzaTableContentMetadataReader tableContentMetadataReader;
    private final NetezzaModelBuilder modelBuilder;
    private final NetezzaViewBuilder viewBuilder;
    private final DbObjectUpdateNotifier notifier;
    private final UserClientService userService;

    // Refreshes the model behind tree node id and returns its rebuilt view. An event carrying the
    // refreshed categories is sent only when refreshModel reports that one is needed. A
    // SQLException from reading metadata propagates after try-with-resources has released the
    // lock.
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree,
                                                          final long id, final BackgroundRefresherManager refresherManager,
                                                          final boolean forceRefresh,
                                                          final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor) throws SQLException {
        // This first lookup is used only to compute the path and the entity to lock.
        var nodeView = tree.getExistingNodeView(id);
        // refreshUsers and refreshGroups cast the first path element to NetezzaServer, so the path
        // passed on has to begin with the server.
        final var path = ensureServerIncluded(getPath(nodeView), tree);
        final var entity = getLastModelEntity(path);

        // the refreshed entity stays locked while its model is refreshed
        try (final var locker = createAndLockIfEntityNotNull(entity, true)) {
            // re-read the node view once the entity is locked
            nodeView = tree.getExistingNodeView(id);
            // The refresh steps record the refreshed categories and the notification flag on this
            // context, and they are read back below.
            final var context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);

            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }

            // The view is rebuilt even when no event was sent.
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    // Null or empty input is returned as it is. Otherwise all unloaded NetezzaEntityWithColumns
    // are loaded in one batch. The result is a new list in the original order that keeps every
    // other object and drops column entities marked deleted after the load. For example, [a, t1,
    // t2], where the unloaded t2 turns out deleted, yields [a, t1].
    public Collection<Object> fillNotLoadedEntitiesWithColumns(final Collection<Object> entities) throws SQLException {
        if (entities == null || entities.isEmpty()) {
            return entities;
        }

        final var emptyEntitiesWithColumns = entities.stream()
                                                     .filter(NetezzaEntityWithColumns.class::isInstance)
                                                     .map(NetezzaEntityWithColumns.class::cast)
                                                     .filter(e -> !e.isLoaded())
                                                     .toList();

        // This runs even when no entity needs loading, so one index refresh is still triggered.
        refreshNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);

        return entities.stream()
                       .filter(e -> !(e instanceof NetezzaEntityWithColumns) || !((NetezzaEntityWithColumns) e).isDeleted())
                       .toList();
    }

    // The || chain short-circuits, so the order decides which handler owns a path; each handler
    // returns false when the path is not its kind. When one handles it, the result says whether
    // listeners must be notified. When none does, the path goes to
    // throwRefreshIsNotSupportedForTheEntity.
    public boolean refreshModel(final RefreshContext context) throws SQLException {
        if (refreshDatabase(context)
                || refreshSchema(context)
                || refreshEntityWithColumns(context)
                || refreshZoneMaps(context)
                || refreshUsers(context)
                || refreshGroups(context)) {
            return context.isNotificationNeeded();
        }

        return throwRefreshIsNotSupportedForTheEntity(context.getPath());
    }

    // Path element 0 must name a database and the optional element 1 a schema; an empty path fails
    // on get(0). Names are compared after normalizeNetezzaIdentifierToCompare. Indexing stops
    // without error when an entity is not found, is not handled by the refresh, or is deleted
    // afterwards.
    public void indexPath(final List<EntityToIndex> path, final NetezzaServer server) throws SQLException {
        final Optional<NetezzaDatabase> optionalDatabaseToIndex = findEntity(server, DATABASES, path.get(0).entity().getName(),
                                                       name -> normalizeNetezzaIdentifierToCompare(name, DEFAULT_DATABASE_ENTITY_NAME));

        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }

        final var databaseToIndex = optionalDatabaseToIndex.get();
        if (!refreshDatabase(forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }

        // The database event depends on its toIndex flag, while the schema and its entities are
        // always announced once reached.
        if (path.get(0).toIndex()) {
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);
        }

        // A one-element path indexes only the database.
        if (path.size() == 1) {
            return;
        }

        final Optional<NetezzaSchema> optionalSchemaToIndex = findEntity(databaseToIndex, SCHEMAS, path.get(1).entity().getName(),
                                                     name -> normalizeNetezzaIdentifierToCompare(name, databaseToIndex.getDefaultSchema()));

        if (optionalSchemaToIndex.isEmpty()) {
            return;
        }

        final var schemaToIndex = optionalSchemaToIndex.get();
        if (!refreshSchema(forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
            return;
        }

        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);

        // Content metadata for the whole schema is read in one call, and each entity's metadata is
        // then built from it instead of being read per entity.
        final var metadata = tableContentMetadataReader.readSchemaTableContentMetadata(platformInstance, schemaToIndex, null,
                                                                                       USE_CACHED_CONNECTIONS);
        // A new builder is used here instead of the injected modelBuilder.
        final var builder = new NetezzaModelBuilder();

        for (final NetezzaEntityWithColumns entity : schemaToIndex.getEntitiesWithColumns()) {
            final var entityMetadata = NetezzaTableContentMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entity, metadata);

            // Background refresh mode is used here, while refreshes of single entities use
            // DIRECT_REFRESH.
            builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);

            // Entities that the refresh marked deleted get no event.
            if (!entity.isDeleted()) {
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
            }
        }
    }

    // Returns false when the reader gives no metadata for the path, which refreshModel takes to
    // mean this is not a database path.
    private boolean refreshDatabase(final RefreshContext context) throws SQLException {
        final var netezzaDatabaseMetadata = metadataReader.readDatabaseMetadata(platformInstance, context.getPath(),
                                                                                context.getRefresherManager(), context.getMode());

        if (netezzaDatabaseMetadata != null) {
            modelBuilder.refreshDatabase(netezzaDatabaseMetadata, notifier);

            // The selected schema result is optional. A failed Try is skipped by onSuccess, so a
            // schema read error does not stop the database refresh.
            if (netezzaDatabaseMetadata.getSelectedSchemaMetadata() != null) {
                netezzaDatabaseMetadata.getSelectedSchemaMetadata().onSuccess(schemaMetadata -> {
                    if (schemaMetadata != null && schemaMetadata.isSchemaFound()) {
                        runBackgroundSchemaRefreshIfSchemaFound(schemaMetadata, context.getRefresherManager(),
                                                                context.getBackgroundRefreshExecutor());
                    }
                });
            }

            return true;
        }

        return false;
    }

    // Outside indexing, pending background work for the schema is aborted before its model is
    // replaced, and a new background refresh starts after it. Indexing skips both steps and leaves
    // existing background work alone.
    private boolean refreshSchema(final RefreshContext context) throws SQLException {
        final var metadata = metadataReader.readSchemaMetadata(platformInstance, context.getPath(), context.getMode());

        if (metadata != null) {
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }

            NetezzaModelBuilder.refreshSchema(metadata, notifier);

            if (!context.isIndexing()) {
                runBackgroundSchemaRefreshIfSchemaFound(metadata, context.getRefresherManager(),
                                                        context.getBackgroundRefreshExecutor());
            }

            return true;
        }

        return false;
    }

    // The new refresher is neither stored nor used further, so any work it does starts from its
    // constructor. Nothing happens when the schema was not found.
    private void runBackgroundSchemaRefreshIfSchemaFound(final NetezzaSchemaMetadata metadata,
                                                         final BackgroundRefresherManager refresherManager,
                                                         final ExecutorService backgroundRefreshExecutor) {
        if (metadata.isSchemaFound()) {
            new NetezzaTableContentMetadataBackgroundRefresher(metadata.getSchema(), refresherManager, backgroundRefreshExecutor,
                                                               platformInstance, notifier, userService);
        }
    }

    // Handles paths that end in a NetezzaEntityWithColumns. An entity that is already loaded is
    // left unchanged unless forceRefresh is set, but it still counts as handled, so no later
    // handler runs.
    private boolean refreshEntityWithColumns(final RefreshContext context) throws SQLException {
        final NetezzaEntityWithColumns entity = getPathEntity(context.getPath(), NetezzaEntityWithColumns.class);

        if (entity == null) {
            return false;
        }

        if (!context.isForceRefresh() && entity.isLoaded()) {
            return true;
        }

        // The reader may return any number of entries for the single entity, and each one is
        // applied.
        final List<NetezzaEntityWithColumnsMetadata> metadataList = tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance,
                                                                                                                             List.of(entity));

        for (final NetezzaEntityWithColumnsMetadata metadata : metadataList) {
            modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        }

        return true;
    }

    // Entities are refreshed and announced under a lock on their schema, with one lock per schema.
    // triggerIndexRefresh is in finally, so indexing is triggered even when a read or refresh
    // throws partway.
    private void refreshNotLoadedEntitiesWithColumns(final List<NetezzaEntityWithColumns> entities) throws SQLException {
        final var metadata = tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entities);
        // groupingBy collects into a hash map, so the order in which schemas are processed is
        // unspecified.
        final Map<NetezzaSchema, List<NetezzaEntityWithColumnsMetadata>> metadataBySchema = metadata.stream()
                                                                                                    .collect(groupingBy(m -> m.getEntity()
                                                                                                                              .getSchema()));

        try {
            for (final Map.Entry<NetezzaSchema, List<NetezzaEntityWithColumnsMetadata>> entry : metadataBySchema.entrySet()) {
                // Try-with-resources releases each schema's lock before the next schema is locked.
                try (final var locker = createAndLockIfEntityNotNull(entry.getKey(), false)) {
                    for (final var entityMetadata : entry.getValue()) {
                        modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
                        notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
                    }
                }
            }
        } finally {
            notifier.triggerIndexRefresh();
        }
    }

    // readZoneMaps gets context::setRefreshedCategories as a callback for recording refreshed
    // categories. Null metadata means the path is not a zone map path.
    private boolean refreshZoneMaps(final RefreshContext context) throws SQLException {
        final NetezzaZoneMapsMetadata metadata;
        metadata = NetezzaZoneMapReader.readZoneMaps(platformInstance, context.getPath(), context::setRefreshedCategories);

        if (metadata != null) {
            modelBuilder.refreshZoneMaps(metadata);

            return true;
        }

        return false;
    }

    // Runs only for a path to the users category. The category is recorded on the context before
    // reading, so the later event names it. readUsers returns a Try, so a read failure reaches
    // fillUsers inside it.
    private boolean refreshUsers(final RefreshContext context) throws SQLException {
        if (!isPathToCategory(context.getPath(), EntityCategory.USERS)) {
            return false;
        }

        context.setRefreshedCategories(EntityCategory.USERS);
        // This cast relies on the path starting with the server, which refreshNode ensures through
        // ensureServerIncluded.
        final NetezzaServer server = (NetezzaServer) context.getPath().get(0);
        // The data provider is created with cached connections, and the quoter is obtained from
        // that same provider.
        final DataProvider provider = platformInstance.createDataProvider(null, USE_CACHED_CONNECTIONS);
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

        final Try<List<NetezzaUserInfo>> users = NetezzaSecurityReader.readUsers(provider, quoter);

        modelBuilder.fillUsers(server, users);

        return true;
    }

    // Same steps as refreshUsers, for the user groups category and readGroups.
    private boolean refreshGroups(final RefreshContext context) throws SQLException {
        if (!isPathToCategory(context.getPath(), EntityCategory.USER_GROUPS)) {
            return false;
        }

        context.setRefreshedCategories(EntityCategory.USER_GROUPS);
        final NetezzaServer server = (NetezzaServer) context.getPath().get(0);
        final DataProvider provider = platformInstance.createDataProvider(null, USE_CACHED_CONNECTIONS);
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

        final Try<List<NetezzaGroupInfo>> groups = NetezzaSecurityReader.readGroups(provider, quoter);

        modelBuilder.fillGroups(server, groups);

        return true;
    }
}
