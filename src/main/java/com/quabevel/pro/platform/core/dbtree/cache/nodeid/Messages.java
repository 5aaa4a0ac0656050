/*
 * Builds the error texts used by the node ID mappers. These cover an empty tree path, an unknown
 * node ID, and a missing intermediate parent while walking a tree path.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;

public final class Messages {
    public static final String GENERATING_NODE_ID = "generating node ID";

    private Messages() {}

    public static String getParentNotFoundForTreePathMessage(final TreePath treePath, final int parentIndex) {
        // subList(0, parentIndex + 1) includes the component that was not found. For example, path
        // [a, b, c] with parentIndex 1 reports parent [a, b].
        return "Parent %s\nnot found for the tree path\n%s".formatted(new TreePath(treePath.components.subList(0, parentIndex + 1)), treePath);
    }

    public static String getTreePathNotFoundMessage(final Long nodeId) {
        return "Tree path not found for the node ID %s".formatted(nodeId);
    }

    public static String getTreePathIsEmptyMessage(final String on) {
        return "Empty tree path on %s".formatted(on);
    }
}
