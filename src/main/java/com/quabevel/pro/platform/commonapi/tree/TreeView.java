/*
 * Defines read access to a whole tree: its root, its node count, all of its nodes, lookup of a
 * node by id, and the source of node ids.
 */
package com.quabevel.pro.platform.commonapi.tree;

import com.quabevel.pro.platform.commonapi.dbtree.treeview.NodeIdSource;

import java.util.Collection;
import java.util.Optional;

public interface TreeView<E, NODE_ID_TYPE> {
    String ERROR_NODE_NOT_FOUND_WITH_ID = "Tree node not found (ID = \"%s\")";

    int getCount();

    TreeNodeView<E, NODE_ID_TYPE> getRoot();

    Optional<TreeNodeView<E, NODE_ID_TYPE>> getNodeView(NODE_ID_TYPE id);

    NodeIdSource<NODE_ID_TYPE> getNodeIdSource();

    /**
     * Use this instead of getNodeView when absence is an error. A missing id throws
     * RuntimeException with the id in the message.
     */
    default TreeNodeView<E, NODE_ID_TYPE> getExistingNodeView(NODE_ID_TYPE id) {
        return getNodeView(id)
                .orElseThrow(() -> new RuntimeException(String.format(ERROR_NODE_NOT_FOUND_WITH_ID, id)));
    }

    Collection<TreeNodeView<E, NODE_ID_TYPE>> getNodes();
}
