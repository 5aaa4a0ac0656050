/*
 * Wraps a Long-keyed tree of TreeEntityView nodes with its metadata, a legacy flag and a node id
 * to focus. The public constructor yields a legacy view with no focus, while buildNew yields a
 * non-legacy view carrying the focus id. Both paths set the same fields, and only getters read
 * them back.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

public class DbTreeView {

    private final boolean legacy;
    private final TreeView<TreeEntityView, Long> treeView;
    private final com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata metadata;
    private Long focusedNodeId;

    /**
     * Legacy form: legacy is true and focusedNodeId keeps its default null.
     */
    public DbTreeView(TreeView<TreeEntityView, Long> treeView, DbTreeMetadata metadata) {
        this.legacy = true;
        this.treeView = treeView;
        this.metadata = metadata;
    }

    private DbTreeView(boolean isLegacy, TreeView<TreeEntityView, Long> treeView, DbTreeMetadata metadata, Long focusedNodeId) {
        this.legacy = isLegacy;
        this.treeView = treeView;
        this.metadata = metadata;
        this.focusedNodeId = focusedNodeId;
    }

    /**
     * The only way to get legacy false; nodeIdToFocus may be null, in which case getFocusedNodeId
     * returns null.
     */
    public static DbTreeView buildNew(TreeView<TreeEntityView, Long> treeView, DbTreeMetadata metadata, Long nodeIdToFocus) {
        return new DbTreeView(false, treeView, metadata, nodeIdToFocus);
    }

    public boolean isLegacy() {
        return legacy;
    }

    public TreeView<TreeEntityView, Long> getTreeView() {
        return treeView;
    }

    public DbTreeMetadata getMetadata() {
        return metadata;
    }

    public Long getFocusedNodeId() {
        return focusedNodeId;
    }
}
