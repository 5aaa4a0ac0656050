/*
 * Rebuilds parts of a database object tree for navigation and refresh. refreshNode reloads one
 * node on a branch of the node-id mapper, then merges that branch back or drops the node's
 * mapping. buildNotLoadedSubtreeForFqn walks the path to an object inside the reader's connection
 * callback, rebuilding the nearest unrefreshed ancestor whenever a path component has no node id.
 * New ids land in a branch or a fresh mapper and reach the cached mapper only at the end. The
 * supplied functions and getTargetTreePath provide the behaviour for each tree.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeViewNode;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * P, R and E only flow through into each EvalContext and the supplied functions; the helper keeps
 * no state between calls beyond its final fields.
 */
public abstract class AbstractViewBuilderRefreshAndNavigationHelper<P extends PlatformInstance, R extends MetadataReader, E> {
    private static final int PARENT_IN_PATH_LIST_INDEX_SHIFT = 2;
    /**
     * Produces the root tree, its metadata and ids in the given fresh mapper; it is used only when
     * a whole tree is requested.
     */
    private final Function<BuildInitialTreeParams<P, R>, DbTreeView> buildInitialTree;
    /**
     * Maps a path prefix to the fqn of the ancestor that navigation rebuilds when a child node is
     * missing.
     */
    private final Function<TreePath, DbObjectFqn> mapTreePathToFqn;
    /**
     * Builds the node for an fqn in a context; a null result during navigation is reported as the
     * target fqn not being found.
     */
    private final BiFunction<DbObjectFqn, EvalContext<P, R, E>, SpecTreeViewNode> nodeBuilderSupplier;
    /**
     * Loads the node at the context's tree path for refreshNode; null means the node no longer
     * exists.
     */
    private final Function<EvalContext<P, R, E>, SpecTreeViewNode> connectAndLoadNode;
    private final BaseDbTreeTagManager tagManager;
    /**
     * Not used by the helper itself, only handed to each EvalContext it creates.
     */
    private final E extraTextGenerator;

    /**
     * Looks up the node's branch mapper and path, and both lookups throw if nodeID is unknown. The
     * node is loaded against that branch so that new ids touch the shared mapper only through the
     * merge below.
     */
    public SpecTreeViewNode refreshNode(RefreshNodeParams<P, R> params) {
        TreeNodeIdMapper nodeIdMapperBranch = params.nodeIdMapper().branchMapperOrThrow(params.nodeID());
        TreePath treePath = nodeIdMapperBranch.getTreePathOrThrow(params.nodeID());
        DbObjectsTreeView tree = new DbObjectsTreeView(nodeIdMapperBranch);

        EvalContext<P, R, E> ctx = new EvalContext<>(params.platformInstance(), params.reader(), tree, params.dbTreeType(), nodeIdMapperBranch, tagManager, extraTextGenerator, params.preferences(),
                params.connectionContext(), params.refresh(), treePath);
        SpecTreeViewNode result = connectAndLoadNode.apply(ctx);
        // if node is null, then there is no update in ctx.nodeIdMapper(), and old nodeId is not valid, so we must call removeNodeMapping
        // else there might be new or modified id mappings, so we must call applyMapperBranchIfNodeIdIsStillRelevant
        if (result == null) {
            params.nodeIdMapper().removeNodeMapping(treePath);
        } else {
            params.nodeIdMapper().applyMapperBranchIfNodeIdIsStillRelevant(nodeIdMapperBranch);
        }
        return result;
    }

    /**
     * With returnWholeTree, builds a fresh initial tree and mapper, navigates inside them, and
     * then replaces the cache's mapper. Otherwise it navigates against the cached mapper. The
     * result tree then holds only the rebuilt subtree, or stays null when every path component was
     * already mapped, and any branch created is merged back.
     */
    public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(BuildSubtreeParams<P, R> params) {
        DbObjectsTreeView resultTree = null;
        TreeNodeIdMapper tempNodeIdMapper;
        TreeNodeIdMapper originalNodeIdMapper = params.connectionContextCache().getNodeIdMapper(params.dbTreeType());
        DbTreeMetadata dbTreeMetadata;
        if (params.returnWholeTree()) {
            tempNodeIdMapper = params.connectionContextCache().createNodeIdMapper();
            var initialCatalog = buildInitialTree.apply(new BuildInitialTreeParams<>(params.platformInstance(), params.connectionContext(), params.dbTreeType(), tempNodeIdMapper, params.reader(), params.preferences()));
            dbTreeMetadata = initialCatalog.getMetadata();
            resultTree = (DbObjectsTreeView) initialCatalog.getTreeView();
        } else {
            tempNodeIdMapper = null;
            dbTreeMetadata = null;
        }

        var navigateToResult = processNotLoadedSubtreeForFqnOrThrow(params, originalNodeIdMapper, tempNodeIdMapper, resultTree);
        resultTree = navigateToResult.resultTree();
        // Metadata exists only in whole-tree mode, and the node id is the id found for the full
        // target path.
        var result = new DbTreeSubTreeView(resultTree, params.returnWholeTree() ? dbTreeMetadata : null, navigateToResult.nodeId(), null);
        if (params.returnWholeTree()) {
            // The fresh mapper replaces the cached one outright, because the whole tree was
            // rebuilt over it.
            params.connectionContextCache().setNodeIdMapper(params.dbTreeType(), navigateToResult.tempNodeIdMapper());
        } else if (navigateToResult.tempNodeIdMapper() != null) {
            // A branch exists only if some ancestor was rebuilt, so the merge is skipped when
            // nothing was refreshed.
            originalNodeIdMapper.applyMapperBranchIfNodeIdIsStillRelevant(navigateToResult.tempNodeIdMapper());
        }
        return result;
    }

    /**
     * Returns null for no nodes and the node for exactly one. For more than one it throws with the
     * path in the message.
     */
    public SpecTreeViewNode returnAndEnforceSingleNode(List<SpecTreeViewNode> nodes, TreePath treePath) {
        if (nodes.isEmpty()) {
            return null;
        }
        if (nodes.size() > 1) {
            throw new QuabevelRuntimeException(com.quabevel.pro.platform.api.dbtree.Messages.getMoreThanOneNodeOnRefreshingMessage(treePath));
        }
        return nodes.get(0);
    }

    /**
     * Gives the path whose components navigation walks; the mapper passed is the fresh one in
     * whole-tree mode, else the cached one.
     */
    protected abstract TreePath getTargetTreePath(TreeNodeIdMapper treeNodeIdMapper, DbObjectFqn fqn);

    /**
     * Handles a load failure e. Only when fqn has the given category does it reconnect and test
     * existence, returning null if the object is gone. If the object still exists, the category
     * differs, or the check itself fails, e is rethrown as a runtime exception.
     */
    public SpecTreeViewNode returnNullIfObjectOfCategoryDoesNotExistAnymore(DbObjectFqn fqn, Exception e, EntityCategory category, BiPredicate<R, DbObjectName> exists, R reader) {
        if (fqn.getCategoryOrThrow() == category) {
            try {
                reader.connectWithThrowingAnyExceptionAndRead((R rdr) -> {
                    var objectName = fqn.getObjectNameOrThrow();
                    if (exists.test(rdr, objectName)) {
                        // This throw is caught by the catch below, which rethrows the original e
                        // rather than a wrapper from the reader.
                        throw CommonUtils.getRuntimeException(e);
                    }
                    return objectName;
                });
                return null;
            } catch (Exception ee) {
                throw CommonUtils.getRuntimeException(e);
            }
        }
        throw CommonUtils.getRuntimeException(e);
    }

    private record ProcessNotLoadedSubtreeForFqnResult(Long nodeId, TreeNodeIdMapper tempNodeIdMapper, DbObjectsTreeView resultTree) {
    }

    /**
     * REFRESH_PARENT_FOR_NOT_FOUND_NODE makes the next iteration rebuild the node at the current
     * prefix. AFTER_PARENT_REFRESH resumes lookups and also lets categories count as already
     * refreshed.
     */
    private enum NavigateStage {
        CHECKING_LOADED_NODES,
        REFRESH_PARENT_FOR_NOT_FOUND_NODE,
        AFTER_PARENT_REFRESH
    }

    private ProcessNotLoadedSubtreeForFqnResult processNotLoadedSubtreeForFqnOrThrow(
            BuildSubtreeParams<P, R> params, @Nonnull TreeNodeIdMapper originalNodeIdMapper,
            @Nullable TreeNodeIdMapper tempNodeIdMapper,
            DbObjectsTreeView resultTree) {
        // Copies to effectively final locals so the lambda can read them; the lambda then keeps
        // mutable copies of its own.
        TreeNodeIdMapper constTempNodeIdMapper = tempNodeIdMapper;
        DbObjectsTreeView constResultTree = resultTree;
        return params.reader().connectWithThrowingAnyExceptionAndRead(params.fqn(), rdr -> {
            TreeNodeIdMapper varTempNodeIdMapper = constTempNodeIdMapper;
            DbObjectsTreeView varResultTree = constResultTree;

            TreePath targetTreePath = getTargetTreePath(tempNodeIdMapper == null ? originalNodeIdMapper : tempNodeIdMapper, params.fqn());

            // Holds the id of the last path prefix found, so a rebuild branches from the node
            // being rebuilt, and at the end it is the target's id.
            Long nodeId = null;
            TreePath currentTreePath = new TreePath(List.of());
            // The length of the deepest prefix rebuilt or treated as refreshed. The reset helper
            // refuses to go back to a parent within it, which stops the loop from refreshing
            // forever.
            int refreshedPathLength = 0;
            var stage = NavigateStage.CHECKING_LOADED_NODES;
            // build not loaded subtree if necessary. We will expand and add nodes into currently returned subtree
            for (int currentComponentIndex = 0; currentComponentIndex < targetTreePath.components.size(); ) {
                // idea is to navigate plugin tree, and try to find treeNodeId in treeNodeIdMapper:
                //  - if node is found, go on with the next path component
                //  - if node is not found, we go one level up (if the path is only the root we throw exception). The upper node is then refreshed.
                currentTreePath = currentTreePath.append(targetTreePath.components.get(currentComponentIndex));

                if (stage == NavigateStage.REFRESH_PARENT_FOR_NOT_FOUND_NODE) {
                    // current node is parent of node that was not found
                    stage = NavigateStage.AFTER_PARENT_REFRESH;

                    // The first rebuild outside whole-tree mode branches from the cached mapper at
                    // the current node's id, and that branch also backs the result tree.
                    if (varTempNodeIdMapper == null) {
                        varTempNodeIdMapper = originalNodeIdMapper.branchMapperOrThrow(nodeId);
                        varResultTree = new DbObjectsTreeView(varTempNodeIdMapper);
                    }

                    EvalContext<P, R, E> ctx = new EvalContext<>(params.platformInstance(), params.reader(),
                            new DbObjectsTreeView(varTempNodeIdMapper),
                            params.dbTreeType(), varTempNodeIdMapper, tagManager, extraTextGenerator, params.preferences(), params.connectionContext(), false, currentTreePath);
                    DbObjectFqn currentFqnToRefresh = mapTreePathToFqn.apply(currentTreePath);
                    refreshedPathLength = currentTreePath.components.size();
                    SpecTreeViewNode currentRefreshedNode = nodeBuilderSupplier.apply(currentFqnToRefresh, ctx);
                    if (currentRefreshedNode == null) {
                        throwPathNotFound(params.fqn());
                    }
                    // The first rebuilt node hangs under the result tree's empty root, and later
                    // rebuilds replace the node with the same id; a failed replace throws.
                    if (varResultTree.getRoot().getChildren().isEmpty()) {
                        varResultTree.getRoot().addChildRecursively(currentRefreshedNode);
                        currentRefreshedNode.setParent((DbObjectsTreeViewNode) varResultTree.getRoot());
                        currentRefreshedNode.setTree(varResultTree);
                    } else {
                        if (!varResultTree.replaceNode(currentRefreshedNode.getId(), currentRefreshedNode)) {
                            throw new QuabevelRuntimeException(com.quabevel.pro.platform.api.dbtree.Messages.getNodeNotReplacedMessage(currentTreePath));
                        }
                    }
                    ++currentComponentIndex;
                } else {
                    var optionalNodeId = getNodeId(currentTreePath, originalNodeIdMapper, varTempNodeIdMapper);
                    if (optionalNodeId.isPresent()) {
                        nodeId = optionalNodeId.get();
                        ++currentComponentIndex;
                        // Refreshed categories that has expandByDefault should not be refreshed again.
                        if (stage == NavigateStage.AFTER_PARENT_REFRESH && currentTreePath.isCategory()) {
                            var optionalNode = varResultTree.getNodeView(nodeId);
                            if (optionalNode.isEmpty()) {
                                // A category missing from the result tree, or one marked
                                // expand-by-default, is counted as refreshed, so a missing child
                                // under it throws instead of triggering another rebuild.
                                refreshedPathLength = currentTreePath.components.size();
                            } else {
                                var node = optionalNode.get();
                                if (node.getValue().getOptions().contains(TreeEntityOption.EXPAND_BY_DEFAULT)) {
                                    refreshedPathLength = currentTreePath.components.size();
                                }
                            }
                        }
                    } else {
                        stage = NavigateStage.REFRESH_PARENT_FOR_NOT_FOUND_NODE;
                        // Drops back to the grandparent of the missing node, so the next iteration
                        // appends the parent and rebuilds it.
                        currentTreePath = resetToNotYetRefreshedClosestObjectParentOrCategory(currentTreePath, refreshedPathLength, params.fqn());
                        currentComponentIndex = currentTreePath.components.size();
                    }
                }
            }
            return new ProcessNotLoadedSubtreeForFqnResult(nodeId, varTempNodeIdMapper, varResultTree);
        });
    }

    /**
     * Throws if the missing node is the root (path length 1) or if its parent lies within the
     * refreshed length. Otherwise it returns the prefix of length size-2, for example [a] for
     * [a,b,c].
     */
    private static TreePath resetToNotYetRefreshedClosestObjectParentOrCategory(
            TreePath currentTreePathToCheckForLoad,
            int refreshedPathLength,
            DbObjectFqn fqn) {
        if (currentTreePathToCheckForLoad.components.size() == 1) {
            throw new QuabevelRuntimeException(com.quabevel.pro.platform.api.dbtree.Messages.getRefreshConnectionFailedAsRootNodeIsNotFoundMessage(currentTreePathToCheckForLoad));
        }
        // go back to the closest parent that has not been refreshed yet.
        // If the parent was already refreshed and the node is still missing, we throw, otherwise we would refresh endlessly.
        int parentIndexToRefresh = currentTreePathToCheckForLoad.components.size() - 2; // -2 = ( -1 = currentTreePathToCheckForLoad.length equals to index relation + -1 = get parent)
        if (parentIndexToRefresh <= refreshedPathLength - 1) {
            // the parent is already refreshed, so the path is not found
            throwPathNotFound(fqn);
        }
        return new TreePath(currentTreePathToCheckForLoad.components.subList(0, parentIndexToRefresh));
    }

    /**
     * Only one mapper is searched: the temporary one when present, because it already holds the
     * rebuilt nodes' ids.
     */
    private static Optional<Long> getNodeId(TreePath treePath, @Nonnull TreeNodeIdMapper originalMapper, @Nullable TreeNodeIdMapper temporaryMapper) {
        return temporaryMapper == null ? originalMapper.findNodeId(treePath) : temporaryMapper.findNodeId(treePath);
    }

    /**
     * Always throws, with the fqn in the message.
     */
    private static void throwPathNotFound(DbObjectFqn fqn) {
        throw new QuabevelRuntimeException(com.quabevel.pro.platform.api.dbtree.Messages.getFqnNotFoundMessage(fqn));
    }

    /**
     * Records the parameter names for tools that create instances through the annotated
     * constructor.
     */
    @ConstructorProperties({"buildInitialTree", "mapTreePathToFqn", "nodeBuilderSupplier", "connectAndLoadNode", "tagManager", "extraTextGenerator"})
    protected AbstractViewBuilderRefreshAndNavigationHelper(final Function<BuildInitialTreeParams<P, R>, DbTreeView> buildInitialTree, final Function<TreePath, DbObjectFqn> mapTreePathToFqn,
                                                            final BiFunction<DbObjectFqn, EvalContext<P, R, E>, SpecTreeViewNode> nodeBuilderSupplier,
                                                            final Function<EvalContext<P, R, E>, SpecTreeViewNode> connectAndLoadNode, final BaseDbTreeTagManager tagManager,
                                                            final E extraTextGenerator) {
        this.buildInitialTree = buildInitialTree;
        this.mapTreePathToFqn = mapTreePathToFqn;
        this.nodeBuilderSupplier = nodeBuilderSupplier;
        this.connectAndLoadNode = connectAndLoadNode;
        this.tagManager = tagManager;
        this.extraTextGenerator = extraTextGenerator;
    }
}
