/*
 * Serves database-tree requests for a connection: building the whole catalog, refreshing one node,
 * resolving SQL qualified names, and navigating to an object either along an entity path or from
 * another node. Most requests first resolve the connection info, look up its platform and create a
 * platform instance. They then branch on its kind: a LegacyPlatformInstance works against a tree
 * persisted in dbTreeService with a background refresher manager, while a PlatformInstance keeps
 * its own tree and takes view preferences. Whole-catalog and navigation requests run through
 * getCatalogWithLockAndEvents, which serializes them per user and connection through one static
 * lock map and sends success or failure tracking events for BROWSER trees. Legacy navigation
 * refreshes unloaded parents on demand while holding model-entity write locks, and merges every
 * refreshed subtree into the tree it returns.
 */
package com.quabevel.pro.dbbrowser.core.service;

import static com.quabevel.amp.platformplugin.view.treeview.TreeViewUtils.findCategoryChildNode;
import static com.quabevel.amp.platformplugin.view.treeview.TreeViewUtils.findChildCategoryNode;
import static com.quabevel.pro.dbbrowser.core.service.Messages.failedNavigateToNode;
import static com.quabevel.pro.dbbrowser.core.service.Messages.failedNavigateToNodeRefreshConnection;
import static com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils.getPathToRoot;
import static com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toMap;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.DbTreeApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.ConnectionNodeId;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeMetadataRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeNodeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SqlFqnRepresentation;
import com.quabevel.pro.dbbrowser.core.DbObjectsIndexingEvent;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionTrackingFieldMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionTrackingFieldMapperParameters;
import com.quabevel.pro.dbbrowser.core.mappers.DbTreeMapper;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;
import lombok.extern.slf4j.Slf4j;

/**
 * Application service behind the tree API; every collaborator arrives through the Guice-injected
 * constructor, and the only mutable shared state is the static lock map.
 */
@Slf4j
public class DbTreeApplicationServiceImpl implements DbTreeApplicationService {

    // Per-user, per-connection locks.
    private static final Map<String, Map<String, Lock>> connectionLocks = new ConcurrentHashMap<>();
    /**
     * Tracking event names for whole-catalog requests, sent by getCatalogWithLockAndEvents only
     * when the tree type is BROWSER.
     */
    private static final String TRACK_EVENT_DB_EXPLORER_BROWSE_CONNECTION_FAILED
            = "DB_EXPLORER_BROWSE_CONNECTION_FAILED";
    private static final String TRACK_EVENT_DB_EXPLORER_BROWSE_CONNECTION_SUCCEEDED
            = "DB_EXPLORER_BROWSE_CONNECTION_SUCCEEDED";
    /**
     * Key under which the failing exception's message is added to failure events.
     */
    private static final String TRACK_FIELD_MESSAGE = "message";
    /**
     * Action values reported for the two navigation entry points; getDbTree reports whatever
     * action its caller passes.
     */
    private static final String ACTION_NAVIGATE_TO = "navigateTo";
    private static final String ACTION_NAVIGATE_TO_FROM_NODE = "navigateToFromNode";
    private static final String TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_SUCCEEDED =
            "DB_EXPLORER_BROWSE_DB_OBJECT_SUCCEEDED";
    private static final String TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_FAILED =
            "DB_EXPLORER_BROWSE_DB_OBJECT_FAILED";
    /**
     * Extra fields on navigation events: node_kind is always "object", and categories holds the
     * category id of the navigation target.
     */
    private static final String TRACK_FIELD_CATEGORIES = "categories";
    private static final String TRACK_FIELD_NODE_KIND = "node_kind";
    private static final String TRACK_NODE_KIND_OBJECT = "object";
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    /**
     * Persisted tree views keyed by connection id and tree type; legacy platforms read and update
     * their trees through it, and getCatalogView reads it to abort an older refresher.
     */
    private final DbTreeService dbTreeService;
    /**
     * Connection context cache, cleared only together with the trees in removeCatalog.
     */
    private final ConnectionContextCacheRepository connectionContextCacheRepository;
    private final DbTreeMapper dbTreeMapper;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;
    /**
     * Executor injected under the BackgroundRefreshExecutor qualifier and handed to every legacy
     * refreshNode and getCatalogView call.
     */
    private final ExecutorService backgroundRefreshExecutor;
    private final EventPublisher events;
    private final PreferenceService preferenceService;
    private final UserClientService userService;
    private final TrackingService trackingService;
    private final ConnectionTrackingFieldMapper connectionTrackingFieldMapper;

    /**
     * The DbTreeService argument arrives as cacheService and is stored as dbTreeService; the
     * executor argument bgRefreshExecutor becomes backgroundRefreshExecutor.
     */
    @Inject
    public DbTreeApplicationServiceImpl(DatabaseConnectionInfoApplicationService connectionInfoService,
                                        DbTreeService cacheService,
                                        ConnectionContextCacheRepository connectionContextCacheRepository,
                                        DbTreeMapper dbTreeMapper,
                                        PlatformRegistry platformRegistry,
                                        ConnectionParametersMapper connectionParametersMapper,
                                        @BackgroundRefreshExecutor ExecutorService bgRefreshExecutor,
                                        EventPublisher events, UserClientService userService,
                                        PreferenceService preferenceService, TrackingService trackingService,
                                        ConnectionTrackingFieldMapper connectionTrackingFieldMapper) {
        this.connectionInfoService = connectionInfoService;
        this.dbTreeService = cacheService;
        this.connectionContextCacheRepository = connectionContextCacheRepository;
        this.dbTreeMapper = dbTreeMapper;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
        this.backgroundRefreshExecutor = bgRefreshExecutor;
        this.userService = userService;
        this.events = events;
        this.preferenceService = preferenceService;
        this.trackingService = trackingService;
        this.connectionTrackingFieldMapper = connectionTrackingFieldMapper;
    }

    /**
     * Builds the full catalog for one tree type while holding the per-user connection lock, with
     * no extra tracking fields.
     */
    @Override
    @Loggable(info = "Get catalog")
    public DbTreeRepresentation getDbTree(String connectionId, DbTreeType dbTreeType, String action) {
        return getCatalogWithLockAndEvents(connectionId, dbTreeType, action,
                TRACK_EVENT_DB_EXPLORER_BROWSE_CONNECTION_SUCCEEDED,
                TRACK_EVENT_DB_EXPLORER_BROWSE_CONNECTION_FAILED, Map.of(),
                () -> {
                    // getCatalogView aborts any refresher of the previously cached tree and
                    // publishes an indexing event before building the new view.
                    DbTreeView catalogView = getCatalogView(connectionId, dbTreeType);
                    // The product is read before the try so that a failure during persisting or
                    // mapping can still be reported together with it.
                    ConnectedProduct connectedProduct = catalogView.getMetadata().getConnectedProduct();
                    try {
                        // Only legacy views are persisted, each with a new refresher manager, so
                        // that refreshCatalog, getSqlFqn and legacy navigation can later find the
                        // tree by connection and type.
                        if (catalogView.isLegacy()) {
                            dbTreeService.put(connectionId, dbTreeType,
                                    dbTreeMapper.mapToPersistedDbTreeView(catalogView, createRefresherManager()));
                        }
                        return new ResultWithConnectedProduct<>(
                                dbTreeMapper.map(catalogView, connectionId, connectionTrackingFieldMapper),
                                connectedProduct);
                    } catch (Exception e) {
                        // Wrapping carries the product to getCatalogWithLockAndEvents, which
                        // reports it in the failure event and then rethrows the cause.
                        throw new ExceptionWithConnectedProduct(connectedProduct, e);
                    }
                });
    }

    /**
     * Looks up the stored connection and delegates; includeSensitiveData is passed through
     * unchanged.
     */
    @Override
    @Loggable(info = "Get connection strings")
    public ConnectionStringsRepresentation getConnectionStrings(String connectionId,
                                                                boolean includeSensitiveData) {
        DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(connectionId);
        return connectionInfoService.getConnectionStrings(connectionInfo, includeSensitiveData);
    }

    /**
     * Refreshes one node without taking the connection lock and without sending tracking events.
     * SneakyThrows lets a SQLException from refreshNode propagate undeclared.
     */
    @Override
    @Loggable(info = "Refresh catalog")
    @SneakyThrows({SQLException.class})
    public DbTreeNodeRepresentation refreshCatalog(String connectionId, DbTreeType dbTreeType,
                                                   long nodeId, boolean refresh) {
        // Both stay null when no tree is cached for this connection and type, and the legacy
        // refreshNode then receives nulls.
        TreeView<Object, Long> treeView = null;
        BackgroundRefresherManager refreshManager = null;
        Optional<PersistedDbTreeView> persistedDbTreeView
                = dbTreeService.getByConnectionId(connectionId, dbTreeType);
        if (persistedDbTreeView.isPresent()) {
            treeView = persistedDbTreeView.get().getPersistedTreeView();
            refreshManager = persistedDbTreeView.get().getRefresherManager();
        }

        DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(connectionId);
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        CommonPlatformInstance basePlatformInstance = platformInfo
                .createPlatformInstance(connectionId, connectionParametersMapper.map(connectionInfo));

        // The indexing event is published before the refresh starts, for both platform kinds.
        events.publish(new DbObjectsIndexingEvent(connectionId));

        // A legacy instance refreshes the node inside the persisted tree using its refresher
        // manager and the background executor. Any other instance refreshes by node id with the
        // current hide preferences.
        var treeNodeView =
                basePlatformInstance instanceof LegacyPlatformInstance legacyPlatformInstance
                        ? legacyPlatformInstance
                                .refreshNode(treeView, nodeId, refreshManager, refresh, dbTreeType,
                                        backgroundRefreshExecutor)
                        : ((PlatformInstance) basePlatformInstance)
                                .refreshNode(nodeId, getViewBuilderPreferences(), refresh, dbTreeType);

        // Both branches yield a tree node view, which is mapped into the API node representation.
        return dbTreeMapper.treeNodeViewToDbTreeNode(treeNodeView);
    }

    /**
     * Removes only the current user's persisted trees of the given type; unlike removeCatalog it
     * leaves the connection context cache alone.
     */
    @Override
    @Loggable(info = "Clear catalog cache")
    public void clearCatalogCache(DbTreeType dbTreeType) {
        dbTreeService.removeByDbTreeTypeForTheCurrentUser(dbTreeType);
    }

    /**
     * Nodes are grouped by connection so that each connection's info is loaded and its platform
     * instance created once. For example, (c1,5), (c2,7), (c1,9) form two groups, one with nodes 5
     * and 9 and one with node 7. The results are keyed by connection and node id, and the final
     * stream restores the request order 5, 7, 9.
     */
    @Override
    @Loggable(info = "Get SQL FQN")
    public Collection<SqlFqnRepresentation> getSqlFqn(Collection<ConnectionNodeId> nodes) {
        Map<ConnectionNodeId, SqlFqnRepresentation> fqnByNodes = nodes.stream()
                .collect(groupingBy(ConnectionNodeId::connectionId)).entrySet().stream()
                .flatMap(connectionNodes -> {
                    String connectionId = connectionNodes.getKey();
                    DatabaseConnectionInfoRepresentation connectionInfo =
                            connectionInfoService.getExistingById(connectionNodes.getKey());
                    CommonPlatformInstance platformInstance = platformRegistry.getExistingById(
                            connectionInfo.getPlatform())
                            .createPlatformInstance(connectionId,
                                    connectionParametersMapper.map(connectionInfo));
                    return connectionNodes.getValue().stream().map(ConnectionNodeId::nodeId).map(
                            nodeId -> {
                                // A legacy instance resolves the name from the persisted BROWSER
                                // tree, which must already be cached for the connection. Both
                                // branches always use the BROWSER tree, whatever tree type the
                                // node came from.
                                String sql = platformInstance instanceof LegacyPlatformInstance legacyPlatformInstance
                                        ? legacyPlatformInstance
                                                .getSqlFqn(
                                                        nodeId,
                                                        dbTreeService
                                                                .getExistingByConnectionId(
                                                                        connectionNodes.getKey(),
                                                                        DbTreeType.BROWSER)
                                                                .getPersistedTreeView())
                                        : ((PlatformInstance) platformInstance)
                                                .getSqlFqn(nodeId, DbTreeType.BROWSER);

                                return new SqlFqnRepresentation(connectionId, nodeId, sql);
                            });
                })
                .collect(toMap(SqlFqnRepresentation::buildConnectionNodeId, Function.identity()));
        // Results are returned in the order of the requested nodes
        return nodes.stream().map(fqnByNodes::get).toList();
    }

    /**
     * Drops both the persisted trees and the connection context for the connection.
     */
    @Override
    @Loggable(info = "Remove catalog")
    public void removeCatalog(String connectionId) {
        dbTreeService.removeByConnectionId(connectionId);
        connectionContextCacheRepository.removeByConnectionId(connectionId);
    }

    /**
     * Navigation to an entity path always works on the BROWSER tree. The categories field comes
     * from the last path element, so an empty path throws IndexOutOfBoundsException here, before
     * any lock is taken.
     */
    @Override
    @Loggable(info = "Navigate to node")
    public DbTreeRepresentation navigateToNode(String connectionId, List<EntityPathNode> entityPath,
                                               boolean returnWholeTree) {
        return getCatalogWithLockAndEvents(connectionId, DbTreeType.BROWSER, ACTION_NAVIGATE_TO,
                TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_SUCCEEDED,
                TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_FAILED,
                Map.of(TRACK_FIELD_NODE_KIND, TRACK_NODE_KIND_OBJECT, TRACK_FIELD_CATEGORIES,
                        entityPath.get(entityPath.size() - 1).getCategoryId()),
                () -> getNavigateToTreeResult(connectionId, returnWholeTree, entityPath));
    }

    /**
     * The instance is cast to PlatformInstance without a check, so a legacy platform ends in
     * ClassCastException. The target FQN and its category are resolved before the lock is taken,
     * and getCategoryOrThrow fails if the FQN has no category.
     */
    @Override
    @Loggable(info = "Navigate to node from node")
    public DbTreeRepresentation navigateToNodeFromNode(String connectionId, long nodeId) {
        DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(connectionId);
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        PlatformInstance platformInstance = (PlatformInstance) platformInfo.createPlatformInstance(
                connectionId, connectionParametersMapper.map(connectionInfo));
        DbObjectFqn fqn = platformInstance.getNavigateToNodeFromNodeFqn(nodeId);

        return getCatalogWithLockAndEvents(connectionId, DbTreeType.BROWSER,
                ACTION_NAVIGATE_TO_FROM_NODE,
                TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_SUCCEEDED,
                TRACK_EVENT_DB_EXPLORER_BROWSE_DB_OBJECT_FAILED,
                Map.of(TRACK_FIELD_NODE_KIND, TRACK_NODE_KIND_OBJECT, TRACK_FIELD_CATEGORIES,
                        fqn.getCategoryOrThrow()),
                () -> getNavigateToTreeResult(connectionInfo, platformInstance, false, null, fqn));
    }

    /**
     * Resolves the connection and creates its platform instance. For a non-legacy instance the
     * entity path is converted into an FQN; a legacy instance gets a null FQN and walks the path
     * itself.
     */
    private ResultWithConnectedProduct<DbTreeRepresentation> getNavigateToTreeResult(
            String connectionId, boolean returnWholeTree, List<EntityPathNode> entityPath) {
        DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(connectionId);
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        CommonPlatformInstance basePlatformInstance = platformInfo.createPlatformInstance(
                connectionId, connectionParametersMapper.map(connectionInfo));

        return getNavigateToTreeResult(connectionInfo, basePlatformInstance, returnWholeTree,
                entityPath, basePlatformInstance instanceof PlatformInstance platformInstance
                        ? platformInstance.entityPathToFqn(entityPath)
                        : null);
    }

    /**
     * Dispatches navigation by platform kind and returns the tree together with the connected
     * product. Failures become ExceptionWithConnectedProduct when the product is known, and the
     * project's runtime exception otherwise.
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    private ResultWithConnectedProduct<DbTreeRepresentation> getNavigateToTreeResult(
            DatabaseConnectionInfoRepresentation connectionInfo,
            CommonPlatformInstance basePlatformInstance, boolean returnWholeTree,
            List<EntityPathNode> entityPath, DbObjectFqn fqn) {
        // Stays null when the cached tree is reused, in which case the legacy result carries only
        // the path to the node found.
        TreeNodeView<TreeEntityView, Long> firstLoadedNode = null;

        // Assigned as soon as the product is known, so that the outer catch can attach it to the
        // failure.
        ConnectedProduct connectedProduct = null;
        try {
            if (basePlatformInstance instanceof LegacyPlatformInstance legacyPlatformInstance) {
                final PersistedDbTreeView persistedDbTreeView;
                Optional<PersistedDbTreeView> originalCatalog = dbTreeService.getByConnectionId(
                        connectionInfo.getId(), DbTreeType.BROWSER);
                // The cached tree is reused unless the caller wants the whole tree. Otherwise a
                // new view is built and stored, and its root becomes the first loaded node, so the
                // whole tree is returned.
                if (originalCatalog.isPresent() && !returnWholeTree) {
                    persistedDbTreeView = originalCatalog.get();
                    connectedProduct = persistedDbTreeView.getMetadata().getConnectedProduct();
                } else {
                    DbTreeView dbTreeView = getCatalogView(connectionInfo.getId(),
                            DbTreeType.BROWSER);
                    connectedProduct = dbTreeView.getMetadata().getConnectedProduct();
                    firstLoadedNode = dbTreeView.getTreeView().getRoot();
                    persistedDbTreeView = dbTreeMapper.mapToPersistedDbTreeView(dbTreeView,
                            createRefresherManager());
                    dbTreeService.put(connectionInfo.getId(), DbTreeType.BROWSER,
                            persistedDbTreeView);
                }
                return new ResultWithConnectedProduct<>(
                        navigateToNode(entityPath, connectionInfo, legacyPlatformInstance,
                                persistedDbTreeView, firstLoadedNode, connectedProduct),
                        connectedProduct);
            } else {
                PlatformInstance platformInstance = (PlatformInstance) basePlatformInstance;
                try {
                    return getNavigateToTreeResult(platformInstance, returnWholeTree, fqn,
                            connectionInfo.getId());
                } catch (Exception e) {
                    // On failure the product is read directly from the database, because on
                    // success it comes from the subtree metadata. tryGetConnectedProduct returns
                    // null if that read also fails, and the original exception is rethrown either
                    // way.
                    connectedProduct = tryGetConnectedProduct(platformInstance,
                            MetadataReaderMode.DIRECT);
                    throw e;
                }
            }

        }
        /*
         * CHECKSTYLE:OFF
         */
        catch (Exception e) {
            // A known product turns the failure into ExceptionWithConnectedProduct for
            // getCatalogWithLockAndEvents. Otherwise the failure, including a checked SQLException
            // from the legacy walk, is wrapped as unchecked.
            if (connectedProduct != null) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
        /*
         * CHECKSTYLE:ON
         */
    }

    /**
     * Asks the instance to load the tree down to the FQN. With returnWholeTree the full tree is
     * mapped with connection metadata and the connected product. Otherwise only the subtree is
     * mapped and the product is null, so the success event then carries no product.
     */
    public ResultWithConnectedProduct<DbTreeRepresentation> getNavigateToTreeResult(
            PlatformInstance platformInstance, boolean returnWholeTree, DbObjectFqn fqn,
            String connectionId) {
        DbTreeSubTreeView catalogSubTreeView =
                platformInstance.navigateToDbObject(fqn, returnWholeTree);

        if (returnWholeTree) {
            DbTreeRepresentation catalog = dbTreeMapper.mapWholeTree(catalogSubTreeView,
                    connectionId, connectionTrackingFieldMapper);
            return new ResultWithConnectedProduct<>(catalog,
                    catalogSubTreeView.getMetadata().getConnectedProduct());
        } else {
            DbTreeRepresentation catalog = dbTreeMapper.mapSubtree(catalogSubTreeView);
            return new ResultWithConnectedProduct<>(catalog, null);
        }
    }

    /**
     * Walks entityPath from the root of the persisted tree. For each element it finds the category
     * node under the current parent and then the entity under that category. If the entity is not
     * loaded and the parent is a ModelEntity, it write-locks the parent, refreshes it and searches
     * again, then if needed refreshes the category node too. For example, with the path schema S,
     * table T, where T is not yet loaded: S is found, T is not, S is refreshed, T is found, and
     * entityFound ends true with lastFoundNode at T.
     */
    private DbTreeRepresentation navigateToNode(List<EntityPathNode> entityPath,
                                                DatabaseConnectionInfoRepresentation connectionInfo,
                                                LegacyPlatformInstance platformInstance,
                                                PersistedDbTreeView persistedDbTreeView,
                                                TreeNodeView<TreeEntityView, Long> firstLoadedNode,
                                                ConnectedProduct connectedProduct)
            throws SQLException {
        TreeNodeView<Object, Long> currentParentNode = persistedDbTreeView
                .getPersistedTreeView().getRoot();
        // Every entity lock taken during the walk is collected here and held until the finally
        // block releases them all, so refreshed parents stay locked until the result is built.
        List<Lock> modelEntitiesLocks = new ArrayList<>();
        try {
            boolean entityFound = false;
            // Starting at the root only matters for an empty path. The loop then never runs,
            // entityFound stays false and the message asks to refresh the connection.
            TreeNodeView<Object, Long> lastFoundNode = currentParentNode;
            for (EntityPathNode entityPathNode : entityPath) {
                EntityCategory childCategory =
                        EntityCategory.getExistingById(entityPathNode.getCategoryId());
                TreeNodeView<Object, Long> childCategoryNode =
                        findChildCategoryNode(currentParentNode, childCategory);
                // Set before the entity lookup, so that on failure the result points at the
                // deepest category node reached.
                lastFoundNode = childCategoryNode;
                TreeNodeView<Object, Long> childNode = findCategoryChildNode(childCategory,
                        entityPathNode.getEntityId(), childCategoryNode);
                // Only a ModelEntity parent is refreshed; when the parent holds any other value, a
                // missing child ends the walk straight away.
                if (childNode == null
                        && currentParentNode.getValue() instanceof ModelEntity currentParent) {
                    events.publish(new DbObjectsIndexingEvent(connectionInfo.getId()));

                    lockEntity(modelEntitiesLocks, currentParent, true);

                    TreeNodeView<TreeEntityView, Long> refreshedNode =
                            platformInstance.refreshNode(
                                    persistedDbTreeView.getPersistedTreeView(),
                                    currentParentNode.getId(),
                                    persistedDbTreeView.getRefresherManager(),
                                    true, DbTreeType.BROWSER, backgroundRefreshExecutor);
                    // A null refresh result skips the re-search, and the walk ends at the check
                    // below.
                    if (refreshedNode != null) {
                        // Each refreshed subtree is merged into the tree that will be returned, so
                        // the client receives every node loaded during the walk.
                        firstLoadedNode = addNewNodesInResultTree(firstLoadedNode, refreshedNode);

                        // The parent is looked up again by id so that the search continues from
                        // the node now held in the persisted tree after the refresh.
                        currentParentNode = persistedDbTreeView.getPersistedTreeView()
                                .getExistingNodeView(currentParentNode.getId());

                        childCategoryNode =
                                findChildCategoryNode(currentParentNode, childCategory);
                        childNode = findCategoryChildNode(childCategory, entityPathNode.getEntityId(),
                                childCategoryNode);
                        // A second refresh of the category node itself happens only when it is a
                        // node separate from the parent and the platform reports that category as
                        // refreshable under this parent.
                        if (childNode == null
                                && childCategoryNode.getId() != currentParentNode.getId()
                                && platformInstance.isRefreshableCategory(currentParent,
                                        childCategory)) {
                            refreshedNode = platformInstance.refreshNode(
                                    persistedDbTreeView.getPersistedTreeView(),
                                    childCategoryNode.getId(),
                                    persistedDbTreeView.getRefresherManager(), true,
                                    DbTreeType.BROWSER, backgroundRefreshExecutor);
                            if (refreshedNode != null) {
                                firstLoadedNode =
                                        addNewNodesInResultTree(firstLoadedNode, refreshedNode);
                                childCategoryNode =
                                        persistedDbTreeView.getPersistedTreeView()
                                                .getExistingNodeView(childCategoryNode.getId());

                                // After a category refresh, a failure reports the refreshed
                                // category node.
                                lastFoundNode = childCategoryNode;
                                childNode = findCategoryChildNode(childCategory,
                                        entityPathNode.getEntityId(),
                                        childCategoryNode);
                            }
                        }
                    }
                }
                // A child still not found after any refreshes ends the walk with entityFound
                // false.
                if (childNode == null) {
                    entityFound = false;
                    break;
                }
                // The found entity becomes the parent for the next path element.
                currentParentNode = childNode;
                lastFoundNode = currentParentNode;
                entityFound = true;
            }
            return createNavigationResult(entityFound, firstLoadedNode, lastFoundNode,
                    persistedDbTreeView, connectionInfo.getId(), connectedProduct);
        } finally {
            modelEntitiesLocks.forEach(Lock::unlock);
        }
    }

    /**
     * Builds one of three result shapes. With no loaded tree, only the path to lastFoundNode is
     * returned. When the loaded tree starts at a root (no parent), the whole tree is returned with
     * metadata tags and connection tracking fields. Otherwise the loaded subtree is returned. The
     * message is null when the entity was found.
     */
    private DbTreeRepresentation createNavigationResult(boolean entityFound,
                                                        TreeNodeView<TreeEntityView, Long> firstLoadedTree,
                                                        TreeNodeView<Object, Long> lastFoundNode,
                                                        PersistedDbTreeView persistedDbTreeView,
                                                        String connectionId,
                                                        ConnectedProduct connectedProduct) {
        String message = createNavigationResultMessage(entityFound, lastFoundNode);

        if (firstLoadedTree == null) {
            return new DbTreeRepresentation(getPathToRoot(lastFoundNode), message);
        }

        if (firstLoadedTree.getParent() == null) {
            return new DbTreeRepresentation(
                    new DbTreeMetadataRepresentation(persistedDbTreeView.getMetadata().getTags(),
                            connectionTrackingFieldMapper
                                    .toFields(ConnectionTrackingFieldMapperParameters.builder()
                                            .connectionId(connectionId)
                                            .connectedProduct(connectedProduct)
                                            .build())),
                    dbTreeMapper.getDbTreeRepresentation(firstLoadedTree.getTree()),
                    getPathToRoot(lastFoundNode), message);
        }
        return new DbTreeRepresentation(
                dbTreeMapper.treeNodeViewToDbTreeNode(firstLoadedTree),
                getPathToRoot(lastFoundNode), message);
    }

    /**
     * Builds a fresh tree view for the connection and type. The refresher of any cached tree is
     * aborted first. A legacy instance receives the old tree (null if none), while other instances
     * get the current hide preferences. SQLException is wrapped as an unchecked exception.
     */
    private DbTreeView getCatalogView(String connectionId, DbTreeType dbTreeType) {
        try {
            DatabaseConnectionInfoRepresentation connectionInfo =
                    connectionInfoService.getExistingById(connectionId);
            PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
            Optional<PersistedDbTreeView> optionalOriginalDbTree = dbTreeService.getByConnectionId(
                    connectionId, dbTreeType);
            optionalOriginalDbTree
                    .ifPresent(originalCatalog -> originalCatalog.getRefresherManager().abort());
            CommonPlatformInstance basePlatformInstance = platformInfo.createPlatformInstance(
                    connectionId, connectionParametersMapper.map(connectionInfo));
            events.publish(new DbObjectsIndexingEvent(connectionId));
            return basePlatformInstance instanceof LegacyPlatformInstance legacyPlatformInstance
                    ? legacyPlatformInstance.getCatalogView(optionalOriginalDbTree
                            .map(PersistedDbTreeView::getPersistedTreeView).orElse(null), dbTreeType,
                            backgroundRefreshExecutor)
                    : ((PlatformInstance) basePlatformInstance)
                            .getDbTreeView(getViewBuilderPreferences(), dbTreeType);
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Both levels use computeIfAbsent on ConcurrentHashMap, so concurrent callers for the same
     * user and connection get the same ReentrantLock. Different users on the same connection get
     * different locks and do not block each other.
     */
    private Lock getLock(String connectionId) {
        return connectionLocks
                .computeIfAbsent(userService.existingCurrentUserId(), id -> new ConcurrentHashMap<>())
                .computeIfAbsent(connectionId, k -> new ReentrantLock());
    }

    /**
     * Records the entity lock before acquiring it, so that the caller's finally block unlocks it.
     * writeLock chooses which of the entity's locks to take.
     */
    private static void lockEntity(List<Lock> modelEntitiesLocks, ModelEntity value,
                                   boolean writeLock) {
        Lock modelEntityLock = value.getLock(writeLock);
        modelEntitiesLocks.add(modelEntityLock);
        modelEntityLock.lock();
    }

    /**
     * The first refreshed subtree becomes the result tree. Each later one replaces, under its
     * parent, the node with the same id in that tree, children included. For example, after
     * refreshing parent 10 and then its category 12, node 12 inside the subtree rooted at 10 is
     * swapped for the refreshed node 12.
     */
    private static TreeNodeView<TreeEntityView, Long> addNewNodesInResultTree(
            TreeNodeView<TreeEntityView, Long> firstLoadedNode,
            TreeNodeView<TreeEntityView, Long> result) {
        if (firstLoadedNode == null) {
            firstLoadedNode = result;
        } else {
            TreeNodeView<TreeEntityView, Long> existingNodeView =
                    firstLoadedNode.getTree().getExistingNodeView(result.getId());
            existingNodeView.getParent().replaceNodeWithChildren(result.getId(), result);
        }
        return firstLoadedNode;
    }

    /**
     * Returns null on success. A last node without a parent is the root, so the message asks to
     * refresh the connection. Otherwise the message names the entity, as its name followed by its
     * category in parentheses, or names the category or the node value.
     */
    private static String createNavigationResultMessage(boolean entityFound,
                                                        TreeNodeView<Object, Long> lastFoundNode) {
        if (entityFound) {
            return null;
        }

        if (lastFoundNode.getParent() == null) {
            return failedNavigateToNodeRefreshConnection();
        }

        Object navigatedTo = lastFoundNode.getValue();

        if (navigatedTo instanceof ModelEntity modelEntity) {
            return failedNavigateToNode(
                    "%s (%s)".formatted(modelEntity.getName(), modelEntity.getCategory()));
        }

        if (navigatedTo instanceof EntityCategory category) {
            return failedNavigateToNode("%s category".formatted(category));
        }

        return failedNavigateToNode(navigatedTo.toString());
    }

    /**
     * The background-loading preference is passed as a supplier, so it is read whenever the
     * manager calls it rather than once here.
     */
    private BackgroundRefresherManager createRefresherManager() {
        return new BackgroundRefresherManager(() -> preferenceService
                .getValue(PlatformPluginPreferenceContribution.BACKGROUND_DB_OBJECTS_LOADING));
    }

    /**
     * The LinkedHashMap keeps the field order: connection fields first, then extra fields, then
     * the message. A "message" key among the extra fields is therefore overwritten, and the value
     * is null when the exception has no message.
     */
    private void sendGetCatalogFailedEvent(FailureInfo failureInfo) {
        Map<String, Object> fields =
                new LinkedHashMap<>(connectionTrackingFieldMapper.toFields(ConnectionTrackingFieldMapperParameters
                                .builder()
                                .connectionId(failureInfo.connectionId)
                                .connectedProduct(failureInfo.connectedProduct)
                                .action(failureInfo.action)
                                .build()));
        fields.putAll(failureInfo.extraFields);
        fields.put(TRACK_FIELD_MESSAGE, failureInfo.error.getMessage());
        trackingService.sendEvent(failureInfo.event, userService.existingCurrentUserId(), fields);
    }

    /**
     * Same field layout as the failure event, but with no message field.
     */
    private void sendGetCatalogSucceededEvent(String connectionId,
                                              ConnectedProduct connectedProduct,
                                              String action,
                                              String event,
                                              Map<String, Object> extraFields) {
        Map<String, Object> fields = new LinkedHashMap<>(connectionTrackingFieldMapper.toFields(
                ConnectionTrackingFieldMapperParameters.builder()
                        .connectionId(connectionId)
                        .connectedProduct(connectedProduct)
                        .action(action)
                        .build()));
        fields.putAll(extraFields);
        trackingService.sendEvent(event, userService.existingCurrentUserId(), fields);
    }

    /**
     * Runs the supplier under the per-user connection lock and reports the outcome. lock() is
     * called before the try, so the finally block only unlocks a lock that was acquired. Events
     * are sent only for BROWSER trees, so other tree types fail or succeed silently.
     */
    private <T> T getCatalogWithLockAndEvents(String connectionId, DbTreeType dbTreeType,
                                              String action, String successEvent, String failureEvent,
                                              Map<String, Object> extraFields,
                                              Supplier<ResultWithConnectedProduct<T>> getResultWithConnectedProduct) {
        Lock lock = getLock(connectionId);
        lock.lock();
        // Each call returns a fresh builder holding the shared fields; each catch block adds the
        // error and, where known, the product.
        @SuppressWarnings("PMD.AvoidCatchingGenericException")
        Supplier<FailureInfo.FailureInfoBuilder> failureInfoBuilderSupplier = () -> FailureInfo.builder()
                .connectionId(connectionId)
                .action(action)
                .event(failureEvent)
                .extraFields(extraFields);
        try {
            ResultWithConnectedProduct<T> resultWithConnectedProduct = getResultWithConnectedProduct.get();
            // The product in the result can be null, as in subtree navigation for non-legacy
            // platforms.
            if (dbTreeType == DbTreeType.BROWSER) {
                sendGetCatalogSucceededEvent(
                        connectionId,
                        resultWithConnectedProduct.connectedProduct,
                        action,
                        successEvent,
                        extraFields);
            }
            return resultWithConnectedProduct.result;
        } catch (ExceptionWithConnectedProduct exceptionWithConnectedProduct) {
            if (dbTreeType == DbTreeType.BROWSER) {
                sendGetCatalogFailedEvent(failureInfoBuilderSupplier.get()
                        .error(exceptionWithConnectedProduct.getCause())
                        .connectedProduct(exceptionWithConnectedProduct.connectedProduct)
                        .build());
            }
            // The runtime cause is rethrown unwrapped; any other cause leaves the wrapper itself
            // to propagate.
            if (exceptionWithConnectedProduct.getCause() instanceof RuntimeException runtimeException) {
                //noinspection ProhibitedExceptionThrown
                throw runtimeException;
            } else {
                //noinspection ProhibitedExceptionThrown
                throw exceptionWithConnectedProduct;
            }
        } catch (RuntimeException runtimeException) {
            if (dbTreeType == DbTreeType.BROWSER) {
                sendGetCatalogFailedEvent(
                        failureInfoBuilderSupplier.get()
                                .error(runtimeException)
                                .build()
                );
            }
            //noinspection ProhibitedExceptionThrown
            throw runtimeException;
        } catch (Exception exception) {
            if (dbTreeType == DbTreeType.BROWSER) {
                sendGetCatalogFailedEvent(
                        failureInfoBuilderSupplier.get()
                                .error(exception)
                                .build()
                );
            }
            // Any other exception is reported and then wrapped in the project's runtime exception.
            throw new QuabevelRuntimeException(exception.getMessage(), exception);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both hide preferences are read on every call, so current values apply to each tree build or
     * refresh.
     */
    private ViewBuilderPreferences getViewBuilderPreferences() {
        return ViewBuilderPreferences.builder()
                .hideUnnecessaryCategories(preferenceService.getValue(HIDE_UNNECESSARY_NODES))
                .hideEmptyCategories(preferenceService.getValue(HIDE_EMPTY_CATEGORIES))
                .build();
    }

    /**
     * Opens a metadata reader in the given mode, connects and reads the connected product. Any
     * exception is logged and turned into null, so the caller can still rethrow its original
     * failure.
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    // CHECKSTYLE.OFF [IllegalCatch] $2
    private ConnectedProduct tryGetConnectedProduct(PlatformInstance platformInstance,
                                                    MetadataReaderMode metadataReaderMode) {
        try {
            return platformInstance.getMetadataReader(null, metadataReaderMode,
                            MetadataReaderCall.CONNECTED_PRODUCT)
                    .connectWithThrowingAnyExceptionAndRead(MetadataReader::getConnectedProduct);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Immutable value object; the builder class is named explicitly so that
     * getCatalogWithLockAndEvents can declare a supplier of its builder type.
     */
    @Builder(builderClassName = "FailureInfoBuilder")
    @Value
    private static class FailureInfo {
        Throwable error;
        String connectionId;
        ConnectedProduct connectedProduct;
        String source;
        String action;
        String event;
        Map<String, Object> extraFields;
    }

    /**
     * Pairs a result with its connected product, which may be null; the enclosing class reads both
     * fields directly.
     */
    @AllArgsConstructor
    private static class ResultWithConnectedProduct<T> {
        private T result;
        private ConnectedProduct connectedProduct;
    }
}
