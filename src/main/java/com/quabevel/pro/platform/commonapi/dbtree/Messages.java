/*
 * Static helpers that format error texts for tree refresh, characteristics nodes, tag registration
 * and option set lookups; each takes the offending value and builds one string. The node-ID
 * message relies on CommonTreeViewUtils.getFullDescription to describe both the old and the new
 * node.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOptionsKey;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;

public final class Messages {

    private Messages() {
    }

    /**
     * Reads category.getName(), so a null category throws NullPointerException before any message
     * exists.
     */
    public static String getRefreshIsNotSupportedForFallThroughCategoryMessage(EntityCategory category) {
        return String.format("Refresh is not supported for a fall-through category %s.", category.getName());
    }

    /**
     * Uses a literal \n, so these line breaks are LF on every platform, unlike the %n used below.
     */
    public static String getNodeIdChangedOnRefreshMessage(TreeNodeView<Object, Long> originalView, TreeNodeView<TreeEntityView, Long> newView) {
        return String.format("Node ID changed on refresh. Please report the error to the developers.\n" +
                        "Original node: %s.\n" +
                        "New node: %s."
                , CommonTreeViewUtils.getFullDescription(originalView)
                , CommonTreeViewUtils.getFullDescription(newView));
    }

    /**
     * %n becomes the platform line separator, putting parentPath on its own line.
     */
    public static String getCharacteristicsNodeNotCreatedMessage(String category, String parentPath) {
        return String.format("The %s node not created:%n%s", category, parentPath);
    }

    public static String getTagIsAlreadyRegistered(Object key) {
        return "The tag key is already registered: %s".formatted(key);
    }

    public static String getTreeNodeOptionSetIsNotRegisteredMessage(TreeEntityOptionsKey key) {
        // formatted is the instance form of String.format; the key is printed through its
        // toString, framed by newlines.
        return "A tree node option set key is not registered\n%s\n".formatted(key);
    }
}
