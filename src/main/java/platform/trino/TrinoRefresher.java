/*
 * Refreshes parts of the Trino model on demand, covering single tree-node refresh, an indexing
 * walk from catalog to schema to its tables, and loading column details before non-DDL commands.
 * Each refresh reads metadata through the metadata or content reader, applies it with the model
 * builder, and reports changes through the shared notifier. refreshModel tries the catalog,
 * schema, column-entity, scalar-function and aggregate-function refreshers in that order, and the
 * first that accepts the path handles it. Target entities are locked while changed, and background
 * table-metadata refreshers are created for refreshed schemas outside indexing.
 */
package platform.trino;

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

import platform.trino.jdbc.TrinoDataProvider;
import platform.trino.jdbc.TrinoJdbcConnectionInfo;
import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.entity.TrinoServer;
import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.entity.builder.TrinoModelBuilder;
import platform.trino.model.info.metadata.TrinoCatalogMetadata;
import platform.trino.model.info.metadata.TrinoEntityWithColumnsMetadata;
import platform.trino.model.info.metadata.TrinoSchemaMetadata;
import platform.trino.model.info.metadata.TrinoSchemaTableMetadata;
import platform.trino.model.info.reader.TrinoEntityContentMetadataReader;
import platform.trino.model.info.reader.TrinoFunctionReader;
import platform.trino.model.info.reader.TrinoMetadataReader;
import platform.trino.model.info.reader.TrinoTableMetadataBackgroundRefresher;
import platform.trino.model.view.TrinoViewBuilder;

/**
 * Keeps no mutable state of its own; every field is set once from the owning
 * TrinoPlatformInstance.
 */
public class TrinoRefresher {
    private static final Logger log = LoggerFactory.getLogger(TrinoRefresher.class);

    private final TrinoPlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;
    private final TrinoViewBuilder trinoViewBuilder;
    private final TrinoMetadataReader metadataReader;
    private final TrinoModelBuilder modelBuilder;
    private final TrinoEntityContentMetadataReader entityContentMetadataReader;
    private final UserClientService userClientService;

    public TrinoRefresher(final TrinoPlatformInstance platformInstance, final DbObjectUpdateNotifier notifier,
                          final TrinoViewBuilder trinoViewBuilder, final TrinoMetadataReader metadataReader,
                          final TrinoModelBuilder modelBuilder, final TrinoEntityContentMetadataReader entityContentMetadataReader,
                          final UserClientService userClientService) {
        this.platformInstance = platformInstance;
        this.notifier = notifier;
        this.trinoViewBuilder = trinoViewBuilder;
        this.metadataReader = metadataReader;
        this.modelBuilder = modelBuilder;
        this.entityContentMetadataReader = entityContentMetadataReader;
        this.userClientService = userClientService;
    }

    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id, BackgroundRefresherManager refresherManager, boolean forceRefresh, DbTreeType dbTreeType, ExecutorService backgroundRefreshExecutor) throws SQLException {
        // The node must already exist in the tree; its path is made to include the server, and the
        // last model entity on that path is the one locked and reported.
        TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
        List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
        ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
        // The target entity, if the path has one, stays locked until the refreshed view is built
        // and is released when the block exits.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
            // Node view is re-read now that the entity is locked
            nodeView = tree.getExistingNodeView(id);
            RefreshContext context = new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
            // An event is sent only when refreshModel returns true; column-entity refreshes clear
            // the notification flag, so they send none here.
            if (refreshModel(context)) {
                notifier.sendDbObjectsUpdatedEventWithRefresh(entity, context.getRefreshedCategories());
            }
            // Uses the node view read after locking, not the one found before it.
            return trinoViewBuilder.refreshNode(nodeView, dbTreeType);
        }
    }

    public boolean refreshModel(RefreshContext context) throws SQLException {
        // The refreshers short-circuit, so the first one to return true handles the path and the
        // rest are skipped. For example, when the catalog reader returns metadata, no schema,
        // column or function refresh runs.
        if (refreshCatalog(context)
                || refreshSchema(context)
                || refreshEntityWithColumns(context)
                || refreshScalarFunctions(context)
                || refreshAggregateFunctions(context)) {
            return context.isNotificationNeeded();
        } else {
            // A path that no refresher accepts goes to
            // RefreshUtils.throwRefreshIsNotSupportedForTheEntity, and its result is returned.
            return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
        }
    }

    public void indexPath(List<EntityToIndex> path, TrinoServer server) throws SQLException {
        // The first path element names the catalog, matched among the server's catalogs using
        // normalizeTrinoIdentifierToCompare for the name comparison; a missing catalog ends
        // indexing without error.
        Optional<TrinoCatalog> optionalDatabaseToIndex = ModelEntityUtils.findEntity(server, TrinoEntityCategories.CATALOGS, path.get(0).entity().getName(), TrinoJdbcConnectionInfo::normalizeTrinoIdentifierToCompare);
        if (optionalDatabaseToIndex.isEmpty()) {
            return;
        }
        TrinoCatalog catalogToIndex = optionalDatabaseToIndex.get();
        // Indexing goes on only if the catalog refresh accepted the catalog and that refresh did
        // not leave it marked deleted.
        if (refreshCatalog(RefreshContext.forIndexing(catalogToIndex)) && !catalogToIndex.isDeleted()) {
            //if the root of the path should be indexed - we publish an onDbObjectsUpdated event without refresh
            if (path.get(0).toIndex()) {
                notifier.sendDbObjectsUpdatedEventWithNoRefresh(catalogToIndex, null);
            }
            // A one-element path indexes just the catalog.
            if (path.size() == 1) {
                return;
            }
            Optional<TrinoSchema> optionalSchemaToIndex = ModelEntityUtils.findEntity(catalogToIndex, EntityCategory.SCHEMAS, path.get(1).entity().getName(), TrinoJdbcConnectionInfo::normalizeTrinoIdentifierToCompare);
            if (optionalSchemaToIndex.isEmpty()) {
                return;
            }
            TrinoSchema schemaToIndex = optionalSchemaToIndex.get();
            // The schema follows the same rule: stop if its refresh declined or left it deleted.
            if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
                return;
            }
            // Unlike the catalog event, the schema event is sent whatever the toIndex flag says.
            // Elements after the second are never looked up, so every entity in the schema gets
            // its columns.
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);

            // Content for all tables of the schema comes from one read over a cached connection,
            // not one read per table.
            TrinoSchemaTableMetadata metadata = entityContentMetadataReader.readSchemaTableContentMetadata(platformInstance, schemaToIndex, null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

            TrinoModelBuilder builder = new TrinoModelBuilder();
            // Each entity gets its own part of the schema-wide metadata, applied in
            // BACKGROUND_REFRESH mode with no lock taken on the schema here.
            for (TrinoEntityWithColumns entity : schemaToIndex.getEntitiesWithColumns()) {
                TrinoEntityWithColumnsMetadata entityMetadata = TrinoTableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
            }
        }
    }

    private boolean refreshCatalog(RefreshContext context) throws SQLException {
        // A null result makes this refresher decline, so refreshModel moves on to the schema
        // refresher.
        TrinoCatalogMetadata metadata = metadataReader.readCatalogMetadata(platformInstance, context.getPath(), context.getRefresherManager(), context.getMode());
        if (metadata != null) {
            modelBuilder.refreshCatalog(metadata, notifier);
            // When the catalog metadata carries a selected schema, a background table refresher
            // for that schema is created in the onSuccess callback of that schema result.
            if (metadata.getSelectedSchemaMetadata() != null) {
                metadata.getSelectedSchemaMetadata().onSuccess(schemaMetadata ->
                        new TrinoTableMetadataBackgroundRefresher(
                                schemaMetadata.getSchema(),
                                context.getRefresherManager(),
                                context.getBackgroundRefreshExecutor(),
                                platformInstance,
                                notifier,
                                userClientService
                        )
                );
            }
            return true;
        }
        return false;
    }

    private boolean refreshSchema(RefreshContext context) throws SQLException {
        // Null metadata again means decline, passing the path to the column-entity refresher.
        TrinoSchemaMetadata metadata = metadataReader.readSchemaMetadataWithExceptions(platformInstance, context.getPath());
        if (metadata != null) {
            // Outside indexing, work queued in the refresher manager for this schema is aborted
            // before the model changes; indexing contexts skip both this abort and the new
            // background refresher.
            if (!context.isIndexing()) {
                context.getRefresherManager().abort(List.of(metadata.getSchema()));
            }
            modelBuilder.refreshSchema(metadata, notifier);
            // A background refresher is created only for a schema that was found.
            if (!context.isIndexing() && metadata.isSchemaFound()) {
                new TrinoTableMetadataBackgroundRefresher(metadata.getSchema(),
                        context.getRefresherManager(),
                        context.getBackgroundRefreshExecutor(),
                        platformInstance,
                        notifier,
                        userClientService);
            }
            return true;
        }
        return false;
    }

    private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
        // Null when the path holds no entity with columns, which hands the path to the function
        // refreshers.
        TrinoEntityWithColumns entity = PathUtils.getPathEntity(context.getPath(), TrinoEntityWithColumns.class);
        if (entity == null) {
            return false;
        }
        // A loaded entity is left as it is unless the refresh is forced; either way the flag is
        // cleared so refreshNode sends no event.
        if (!context.isForceRefresh() && entity.isLoaded()) {
            context.setNotificationNeeded(false);
            return true;
        }

        TrinoEntityWithColumnsMetadata metadata = entityContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
        // DIRECT_REFRESH here, whereas indexing applies the same kind of metadata in
        // BACKGROUND_REFRESH mode.
        modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
        context.setNotificationNeeded(false);
        return true;
    }

    private boolean refreshScalarFunctions(RefreshContext context) throws SQLException {
        // Accepts a path whose server lies above the scalar-functions category; a provider with no
        // overrides is opened on a cached connection and closed once the functions are read.
        TrinoServer server = PathUtils.getPathEntityAboveCategory(context.getPath(), TrinoServer.class, EntityCategory.SCALAR_FUNCTIONS);
        if (server == null) {
            return false;
        }
        try (TrinoDataProvider provider = platformInstance.createDataProvider(Map.of(), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The quoter is requested for this same provider, as in the platform instance's
            // provider factories.
            modelBuilder.refreshScalarFunctions(server, TrinoFunctionReader.readScalarFunctions(provider, platformInstance.getOrCreateSqlQuoter(() -> provider)));
        }
        return true;
    }

    private boolean refreshAggregateFunctions(RefreshContext context) throws SQLException {
        // Same steps as scalar functions, for the aggregate-functions category.
        TrinoServer server = PathUtils.getPathEntityAboveCategory(context.getPath(), TrinoServer.class, EntityCategory.AGGREGATE_FUNCTIONS);
        if (server == null) {
            return false;
        }
        try (TrinoDataProvider provider = platformInstance.createDataProvider(Map.of(), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            modelBuilder.refreshAggregateFunctions(server, TrinoFunctionReader.readAggregateFunctions(provider, platformInstance.getOrCreateSqlQuoter(() -> provider)));
        }
        return true;
    }

    public Collection<Object> fillNotLoadedEntities(CommandInfo commandInfo, Collection<Object> entities) throws SQLException {
        // DDL commands, null and empty collections come back unchanged, with nothing loaded.
        if (commandInfo.isDdlCommand() || entities == null || entities.isEmpty()) {
            return entities;
        }

        // Picks model entities not yet loaded that also implement OverrideSource and are Trino
        // entities with columns; every other item passes through untouched.
        List<ModelEntity> notLoadedEntities = entities.stream()
                .filter(ModelEntity.class::isInstance)
                .map(ModelEntity.class::cast)
                .filter(e -> !e.isLoaded())
                .filter(OverrideSource.class::isInstance)
                .filter(TrinoRefresher::toBeLoadedOnGeneratingScripts)
                .toList();

        loadNotLoadedEntities(notLoadedEntities);
        // The result keeps non-model items and drops any model entity marked deleted, in the
        // original order, as an unmodifiable list from toList().
        return entities.stream().filter(e -> !(e instanceof ModelEntity) || !((ModelEntity) e).isDeleted()).toList();
    }

    private static boolean toBeLoadedOnGeneratingScripts(ModelEntity entity) {
        return entity instanceof TrinoEntityWithColumns;
    }

    private void loadNotLoadedEntities(List<ModelEntity> entities) throws SQLException {
        // Content is read for all entities in one call, then grouped by parent so each parent is
        // locked once. Example: two tables in schema A and one in schema B give two groups and two
        // locks. groupingBy throws NullPointerException on a null key, so every entity here needs
        // a parent.
        List<TrinoEntityWithColumnsMetadata> metadata = entityContentMetadataReader.readEntityContentMetadata(platformInstance, entities);

        Map<ModelEntity, List<TrinoEntityWithColumnsMetadata>> metadataByParentToLock = metadata.stream().collect(Collectors.groupingBy(m -> m.getEntity().getParent()));

        for (Map.Entry<ModelEntity, List<TrinoEntityWithColumnsMetadata>> entry : metadataByParentToLock.entrySet()) {
            // Each parent is locked with false rather than the true used for node refresh, and
            // stays locked until all its entities are refreshed.
            try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
                for (TrinoEntityWithColumnsMetadata entityMetadata : entry.getValue()) {
                    modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
                }
            }
        }
    }
}
