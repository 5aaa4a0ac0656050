/*
 * Keeps the Athena object model in step with the server, either for one tree node or along a
 * catalog-then-database path being indexed. refreshNode turns a node into a model path, locks the
 * path's last entity, hands the path to refreshModel and, when the refresh asks for it, sends an
 * update event before rebuilding the node's view. refreshModel tries the catalog, database and
 * entity-with-columns refreshes in that order and stops at the first one that accepts the path.
 * indexPath drives the same catalog and database refreshes with indexing contexts, which skip
 * background work, then refreshes the database's entities from a single column read.
 */
package platform.athena;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.jdbc.AthenaJdbcConnectionInfo;
import platform.athena.model.builder.AthenaModelBuilder;
import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.entity.AthenaServer;
import platform.athena.model.entity.api.AthenaEntityWithColumns;
import platform.athena.model.info.reader.AthenaEntityWithColumnsBackgroundRefresher;
import platform.athena.model.info.reader.AthenaEntityWithColumnsMetadataReader;
import platform.athena.model.info.reader.AthenaMetadataReader;
import platform.athena.model.view.AthenaViewBuilder;

public class AthenaRefresher {
    private static final Logger log = LoggerFactory.getLogger(AthenaRefresher.class);

    private final AthenaPlatformInstance platformInstance;
    private final AthenaMetadataReader metadataReader;
    private final AthenaModelBuilder modelBuilder;
    private final DbObjectUpdateNotifier notifier;
    private final AthenaViewBuilder viewBuilder;
    private final UserClientService userClientService;

    public AthenaRefresher(final AthenaPlatformInstance platformInstance, final AthenaMetadataReader metadataReader,
                           final AthenaModelBuilder modelBuilder, final DbObjectUpdateNotifier notifier,
                           final AthenaViewBuilder viewBuilder, final UserClientService userClientService) {
        this.platformInstance = platformInstance;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.notifier = notifier;
        this.viewBuilder = viewBuilder;
        this.userClientService = userClientService;
    }

    /**
     * Reads the node once to build its path, with the server prepended when absent, and locks the
     * last model entity on that path, or takes no lock when there is none. Because the
     * try-with-resources block owns the lock, it is released even when the refresh throws
     * SQLException.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(final TreeView<Object, Long> tree,
                                                          final long id,
                                                          final BackgroundRefresherManager refresherManager,
                                                          final boolean forceRefresh,
                                                          final DbTreeType dbTreeType,
                                                          final ExecutorService backgroundRefreshExecutor)
            throws SQLException {
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        var path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);

        var entity = ModelEntityUtils.getLastModelEntity(path);
        try (var ignored = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            nodeView = tree.getExistingNodeView(id); // Refresh tree node view once lock is acquired
            var context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            // This is true only when the chosen refresh left notification enabled; the
            // entity-with-columns refresh always switches it off, so it never leads to this event.
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            return viewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    /**
     * The && chain short-circuits, so once refreshCatalog returns true the database and entity
     * refreshes are not attempted. A database refresh returns false when the database is not
     * found, which lets the path fall through to the entity check; when all three return false the
     * path goes to RefreshUtils.throwRefreshIsNotSupportedForTheEntity and its result is returned.
     */
    public boolean refreshModel(final RefreshContext context) throws SQLException {
        if (!refreshCatalog(context) && !refreshDatabase(context) && !refreshEntityWithColumns(context)) {
            return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
        }
        return context.isNotificationNeeded();
    }

    /**
     * Expects path entry 0 to name a catalog and entry 1, when present, a database; an empty list
     * fails at path.get(0). Names are matched after normalization, with null as the second
     * argument for catalogs and "default" for databases. The walk stops quietly when an entity is
     * missing, fails to refresh or is marked deleted.
     */
    public void indexPath(final List<EntityToIndex> path, final AthenaServer server) throws SQLException {
        Optional<AthenaCatalog> optionalCatalogToIndex = ModelEntityUtils.findEntity(server,
                AthenaEntityCategories.CATALOGS, path.get(0).entity().getName(),
                name -> AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(name, null));
        if (optionalCatalogToIndex.isEmpty()) {
            return;
        }

        AthenaCatalog catalogToIndex = optionalCatalogToIndex.get();
        if (!refreshCatalog(RefreshContext.forIndexing(catalogToIndex)) || catalogToIndex.isDeleted()) {
            return;
        }

        // The catalog event depends on the entry's toIndex flag, while the database event below is
        // sent whenever the database refresh succeeds.
        if (path.get(0).toIndex()) {
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(catalogToIndex, null);
        }

        if (path.size() == 1) {
            return;
        }

        Optional<AthenaDatabase> optionalDatabaseToIndex = ModelEntityUtils.findEntity(catalogToIndex,
                AthenaEntityCategories.ATHENA_DATABASES, path.get(1).entity().getName(),
                name -> AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(name, "default"));
        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }

        AthenaDatabase databaseToIndex = optionalDatabaseToIndex.get();
        if (!refreshDatabase(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()) {
            return;
        }

        notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);

        // One read fetches columns for the whole database; each entity then gets its own slice of
        // that result, which a fresh builder applies in BACKGROUND_REFRESH mode.
        var metadata = AthenaEntityWithColumnsMetadataReader.readAllColumnsForDatabaseMetadata(platformInstance,
                databaseToIndex, null);
        var builder = new AthenaModelBuilder();
        for (AthenaEntityWithColumns entity : databaseToIndex.getEntitiesWithColumns()) {
            var entityMetadata = AthenaEntityWithColumnsBackgroundRefresher.buildEntityWithColumnsMetadata(entity,
                    metadata);
            builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
        }
    }

    /**
     * A null metadata result means this level does not handle the path and lets refreshModel try
     * the next one. Outside indexing, the selected database's metadata arrives through onSuccess,
     * and only a found database gets a background refresher for its entities with columns.
     */
    private boolean refreshCatalog(final RefreshContext context) throws SQLException {
        var metadata = metadataReader.readCatalogMetadata(platformInstance, context.getPath(),
                context.getRefresherManager(), context.getMode());
        if (metadata == null) {
            return false;
        }

        modelBuilder.refreshCatalog(metadata, notifier);

        if (!context.isIndexing() && metadata.getSelectedDatabaseMetadata() != null) {
            metadata.getSelectedDatabaseMetadata().onSuccess(databaseMetadata -> {
                if (databaseMetadata != null && databaseMetadata.isDatabaseFound()) {
                    new AthenaEntityWithColumnsBackgroundRefresher(databaseMetadata.getDatabase(),
                            platformInstance, context.getRefresherManager(),
                            context.getBackgroundRefreshExecutor(), userClientService, notifier);
                }
            });
        }

        return true;
    }

    /**
     * Outside indexing, pending background work for this database is aborted before the model is
     * rebuilt, and a new background refresher is created afterwards if the database exists. The
     * found flag is returned, so a missing database counts as not handled.
     */
    private boolean refreshDatabase(final RefreshContext context) throws SQLException {
        var metadata = metadataReader.readDatabaseMetadataWithExceptions(platformInstance, context.getPath());
        if (metadata == null) {
            return false;
        }

        if (!context.isIndexing()) {
            context.getRefresherManager().abort(List.of(metadata.getDatabase()));
        }

        modelBuilder.refreshDatabase(metadata, notifier);
        if (!context.isIndexing() && metadata.isDatabaseFound()) {
            new AthenaEntityWithColumnsBackgroundRefresher(metadata.getDatabase(),
                    platformInstance, context.getRefresherManager(),
                    context.getBackgroundRefreshExecutor(), userClientService, notifier);
        }

        return metadata.isDatabaseFound();
    }

    /**
     * Returns false only when the path does not end in an entity with columns. A loaded entity is
     * left as is unless forceRefresh is set: with forceRefresh false and a loaded table it returns
     * true without reading any metadata.
     */
    private boolean refreshEntityWithColumns(final RefreshContext context) throws SQLException {
        AthenaEntityWithColumns entity = PathUtils.getPathEntity(context.getPath(), AthenaEntityWithColumns.class);
        if (entity == null) {
            return false;
        }

        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        var metadata = AthenaEntityWithColumnsMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
        modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        context.setNotificationNeeded(false);
        return true;
    }
}
