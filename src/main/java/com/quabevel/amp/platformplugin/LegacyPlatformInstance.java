package com.quabevel.amp.platformplugin;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;

/**
 * A platform instance that keeps its database tree as a model of entities (TreeView of Object by
 * long id), which the caller stores and hands back for refreshes and lookups.
 */
public interface LegacyPlatformInstance extends CommonPlatformInstance {

    /**
     * Reads the catalog and builds a new tree; the original tree (null when none is stored) is the
     * one it replaces.
     */
    DbTreeView getCatalogView(TreeView<Object, Long> originalTree, DbTreeType dbTreeType,
                              ExecutorService backgroundRefreshExecutor) throws SQLException;

    TreeNodeView<TreeEntityView, Long> refreshNode(TreeView<Object, Long> tree, long id,
                                                   BackgroundRefresherManager refresherManager,
                                                   boolean forceRefresh, DbTreeType dbTreeType,
                                                   ExecutorService backgroundRefreshExecutor) throws SQLException;

    /**
     * The SQL name of the tree node's entity, or null when the node holds no entity.
     */
    String getSqlFqn(long nodeId, TreeView<Object, Long> tree);

    /**
     * Whether a category node below the parent can be refreshed on its own.
     */
    boolean isRefreshableCategory(ModelEntity parent, EntityCategory category);
}
