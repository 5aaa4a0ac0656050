/*
 * Formats a message for a tree path that navigation does not support, with the path on its own
 * line.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;

public final class Messages {
    private Messages() {}

    public static String getNotSupportedTreePathInNavigationMessage(TreePath treePath) {
        return "Tree path is not supported in navigation\n%s".formatted(treePath);
    }
}
