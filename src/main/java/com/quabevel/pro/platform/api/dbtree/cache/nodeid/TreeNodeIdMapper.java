/*
 * Maps tree paths to numeric node ids and back, and hands out fresh ids as a node id source. A
 * branch mapper can be taken for one node and later applied back through
 * applyMapperBranchIfNodeIdIsStillRelevant.
 */
package com.quabevel.pro.platform.api.dbtree.cache.nodeid;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.NodeIdSource;

import java.util.Optional;

public interface TreeNodeIdMapper extends NodeIdSource<Long> {

    @Override
    Long consumeNextNodeId();

    Long getOrGenerateNewId(TreePath treePath, TreePathComponent component);

    TreePath getTreePathOrThrow(Long objectId);

    TreeNodeIdMapper branchMapperOrThrow(Long objectId);

    void applyMapperBranchIfNodeIdIsStillRelevant(TreeNodeIdMapper branchMapper);

    void removeNodeMapping(TreePath treePath);

    Optional<Long> findNodeId(TreePath treePath);
}
