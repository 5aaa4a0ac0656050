/*
 * Keeps a per-user, per-connection tree of indexed db object ids and turns each batch of reported
 * objects into add and delete calls on the search index. Every public operation is queued on an
 * executor looked up per connection, so work for one connection passes through the same executor
 * instance. updateIndex diffs a batch against the stored tree through updateChildren, mapping new
 * objects to documents and collecting ids of vanished subtrees. The delete methods drop whole
 * trees and their documents. Document ids combine object id and user id through the document
 * mapper, so the same object indexed for two users stays separate.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.amp.platformplugin.connectioninfo.UserAndConnection;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeView;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.search.api.IndexService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PlatformDbObjectIndexer {

    /**
     * Maps index trees by combination of user id and connection id.
     * DB objects in index documents are stored with a combined id of object and user.
     */
    private final Map<UserAndConnection, TreeView<EntityCategory, String>> indexTreeByUserConnectionId;
    /**
     * One executor per connection id, created lazily and never removed.
     */
    private final Map<String, Executor> connectionExecutors;
    private final PlatformDbObjectDocumentMapper platformDbObjectSearchMapper;
    private final ExecutorService backgroundRefreshExecutor;
    private final IndexService indexService;

    @Inject
    public PlatformDbObjectIndexer(
            PlatformDbObjectDocumentMapper platformDbObjectSearchMapper,
            IndexService indexService,
            @BackgroundRefreshExecutor ExecutorService backgroundRefreshExecutor) {

        this.platformDbObjectSearchMapper = platformDbObjectSearchMapper;
        this.backgroundRefreshExecutor = backgroundRefreshExecutor;
        this.indexService = indexService;
        this.connectionExecutors = new ConcurrentHashMap<>();
        this.indexTreeByUserConnectionId = new ConcurrentHashMap<>();
    }

    /**
     * Removes the trees and documents of every user on the connection.
     */
    public void deleteForConnection(String connectionId) {
        deleteForConnectionWithUserFilter(connectionId, user -> true);
    }

    public void deleteForConnectionAndUsers(String connectionId, Set<String> userIds) {
        deleteForConnectionWithUserFilter(connectionId, userIds::contains);
    }

    /**
     * Work is queued on the connection's executor, so it returns before anything is deleted. The
     * matching keys are copied to a list first, so the map is not changed while its key set is
     * being streamed.
     */
    public void deleteForConnectionWithUserFilter(String connectionId, Predicate<String> isUserToBeDeleted) {
        getExecutor(connectionId).execute(
                () -> indexTreeByUserConnectionId.keySet().stream()
                        .filter(userAndConnection ->
                                userAndConnection.connectionId().equals(connectionId) &&
                                        isUserToBeDeleted.test(userAndConnection.userId())
                        )
                        .toList()
                        .forEach(userAndConnection -> {
                            TreeView<EntityCategory, String> dbObjectsTree = indexTreeByUserConnectionId.remove(userAndConnection);
                            // Each removed tree's descendant ids are deleted with refresh forced
                            // to true.
                            publishDelete(dbObjectsTree.getRoot().getAllChildrenIds(), userAndConnection.userId(), true);
                        })
        );
    }

    /**
     * Any failure is logged and swallowed inside the task, so afterUpdate runs only when the tree
     * update and publishing succeed.
     */
    public void updateIndex(ConnectionContext context, String rootId, Collection<EntityCategory> categories,
                            Collection<DbObjectInfo> objects, boolean rootDeleted, boolean refresh, Runnable afterUpdate) {
        String connectionId = context.getConnectionId();
        getExecutor(connectionId).execute(() -> {
            try {
                TreeView<EntityCategory, String> indexTree = createTreeIfAbsent(context.getUserId(), connectionId);
                updateIndexTree(indexTree, context, rootId, categories, objects, rootDeleted, refresh);

                afterUpdate.run();
            } catch (Exception e) {
                log.error("Cannot process db objects update event", e);
            }
        });
    }

    /**
     * Refreshes the index for the context's user, queued behind pending updates on the same
     * connection's executor.
     */
    public void refreshIndex(ConnectionContext context) {
        String connectionId = context.getConnectionId();
        getExecutor(connectionId).execute(() -> {
            try {
                indexService.refreshIndex("platform_db_object", context.getUserId());
            } catch (Exception e) {
                log.error("Cannot process refresh index event", e);
            }
        });
    }

    /**
     * The tree is built with a null value and the connection id.
     */
    private TreeView<EntityCategory, String> createTreeIfAbsent(String userId, String connectionId) {
        return indexTreeByUserConnectionId.computeIfAbsent(new UserAndConnection(userId, connectionId),
                key -> new BaseTreeView<>(null, key.connectionId()));
    }

    private void updateIndexTree(TreeView<EntityCategory, String> indexTree, ConnectionContext context, String rootId,
                                 Collection<EntityCategory> categories, Collection<DbObjectInfo> objects, boolean rootDeleted,
                                 boolean refresh) {
        ArrayList<DbObjectInfo> addedDbObjects = new ArrayList<>();
        ArrayList<String> deletedDbObjectsIds = new ArrayList<>();

        // An unknown rootId is attached under the tree root first, so the delete branch below
        // always has a parent to detach from.
        TreeNodeView<EntityCategory, String> root = indexTree.getNodeView(rootId).orElseGet(() -> indexTree.getRoot()
                .addChild(null, rootId));

        if (rootDeleted) {
            root.getParent().removeChild(root.getId());

            // Both the root and all its descendants are removed from the index.
            deletedDbObjectsIds.addAll(root.getAllChildrenIds());
            deletedDbObjectsIds.add(root.getId());
            publishDelete(deletedDbObjectsIds, context.getUserId(), refresh);

            return;
        }

        try {
            // Collectors.toMap throws IllegalStateException on a duplicate object id; it is logged
            // and rethrown, so nothing from this batch is published.
            Map<String, DbObjectInfo> updatedObjectsById =
                    objects.stream().collect(Collectors.toMap(DbObjectInfo::getId, Function.identity()));

            // Groups the batch into parent id to child ids, the shape updateChildren walks down
            // from the root.
            Map<String, Set<String>> childrenIdsByParentId = objects.stream().collect(
                    Collectors.groupingBy(DbObjectInfo::getParentObjectId,
                            Collectors.mapping(DbObjectInfo::getId, Collectors.toSet())));

            // The category filter applies only to the root's direct children; deeper levels accept
            // every child.
            updateChildren(root, updatedObjectsById, childrenIdsByParentId, addedDbObjects, deletedDbObjectsIds,
                    true, o -> filterByCategory(o, categories));
        } catch (IllegalStateException e) {
            log.error("DbObject ids are not unique for search", e);
            throw e;
        }

        // Additions are published before deletions, each with the caller's refresh flag.
        publishAdd(context, addedDbObjects, refresh);
        publishDelete(deletedDbObjectsIds, context.getUserId(), refresh);
    }

    /**
     * Recursive diff of one node's children against the batch. Matched children recurse, unmatched
     * old children are dropped with their subtrees, and leftover new ids are added and recursed
     * into. Example: old root children A and B of category T, batch holds only A under the root,
     * categories [T]; then B and its descendants are deleted and A is compared below.
     */
    private static void updateChildren(TreeNodeView<EntityCategory, String> root,
                                       Map<String, DbObjectInfo> newObjectsById,
                                       Map<String, Set<String>> newChildrenIdsByParentId,
                                       Collection<DbObjectInfo> addedDbObjectInfos,
                                       Collection<String> deletedDbObjectsId,
                                       boolean firstCall,
                                       Predicate<EntityCategory> isChildOfInterest) {
        Set<String> newChildrenIds = newChildrenIdsByParentId.getOrDefault(root.getId(), Collections.emptySet());
        // Below the top level, a node the batch lists no children for keeps its existing subtree;
        // at the top the loop still runs so old children can be removed.
        if (newChildrenIds.isEmpty() && !firstCall)
            return;

        List<String> oldChildrenToRemove = new ArrayList<>();
        for (TreeNodeView<EntityCategory, String> oldChild : root.getChildren()) {
            // Children whose category is outside the filter are left untouched, which lets a batch
            // cover only some categories.
            if (!isChildOfInterest.test(oldChild.getValue())) {
                continue;
            }
            String oldChildId = oldChild.getId();
            if (newChildrenIds.contains(oldChildId)) {
                // Removing the matched id from the grouped set leaves only new ids for the add
                // loop below; this changes the set held in the grouping map.
                newChildrenIds.remove(oldChildId);
                updateChildren(oldChild, newObjectsById, newChildrenIdsByParentId, addedDbObjectInfos,
                        deletedDbObjectsId, false, o -> true);
            } else {
                oldChildrenToRemove.add(oldChildId);

                deletedDbObjectsId.add(oldChildId);
                deletedDbObjectsId.addAll(oldChild.getAllChildrenIds());
            }
        }
        // Removal happens after the loop, so the child list is not changed while it is being
        // iterated.
        root.removeChildren(oldChildrenToRemove);
        for (String newChildId : newChildrenIds) {
            DbObjectInfo newChild = newObjectsById.get(newChildId);
            // Each new node uses the object id as both its id and its key, and its value is the
            // category, which later filtering tests.
            TreeNodeView<EntityCategory, String> newChildNode = root.addChild(newChild.getEntityCategory(), newChildId, newChildId);

            addedDbObjectInfos.add(newChild);
            updateChildren(newChildNode, newObjectsById, newChildrenIdsByParentId, addedDbObjectInfos,
                    deletedDbObjectsId, false, o -> true);
        }
    }

    /**
     * Each object is mapped with the same context, so all documents carry this user's id.
     */
    private void publishAdd(ConnectionContext context, Collection<DbObjectInfo> objs, boolean refresh) {
        List<PlatformDbObjectIndexDocument> entities = objs.stream()
                .map(o -> platformDbObjectSearchMapper.toDocument(o, context)).toList();

        indexService.index(entities, refresh);
    }

    private void publishDelete(Collection<String> ids, String userId, boolean refresh) {
        // Empty id lists make no index call.
        if (ids.isEmpty()) {
            return;
        }

        // Bare tree ids are turned into the "objectId/userId" document ids the mapper assigned
        // when indexing.
        List<String> processedIds = ids.stream()
                .map(id -> platformDbObjectSearchMapper.buildObjectIdForUser(id, userId))
                .toList();

        indexService.removeDocuments("platform_db_object", processedIds, refresh);
    }

    private Executor getExecutor(String connectionId) {
        // Each SerialExecutor wraps the shared background executor; computeIfAbsent gives every
        // caller for a connection the same instance.
        return connectionExecutors.computeIfAbsent(connectionId, k -> new SerialExecutor(backgroundRefreshExecutor));
    }

    private static boolean filterByCategory(EntityCategory category, Collection<EntityCategory> categories) {
        // A null or empty category collection accepts every category.
        return categories == null || categories.isEmpty() || categories.contains(category);
    }

}
