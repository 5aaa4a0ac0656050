/*
 * Contract a platform implements to produce database trees. The type parameters tie each request's
 * parameter object to the same platform instance and metadata reader types, so a builder only
 * accepts parameters made for its own platform. Besides the three build operations, it exposes the
 * extra-text generator and the node action manager it works with.
 */
package com.quabevel.pro.platform.api.dbtree;

import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;

/**
 * Builds a platform's database tree: the initial tree, a refreshed node and the not yet loaded
 * subtree down to an FQN.
 */
public interface ViewBuilder<P extends PlatformInstance, R extends MetadataReader> {
    DbTreeView buildInitialTree(BuildInitialTreeParams<P, R> params);

    SpecTreeViewNode refreshNode(RefreshNodeParams<P, R> params);

    DbTreeSubTreeView buildNotLoadedSubtreeForFqn(BuildSubtreeParams<P, R> params);

    BaseExtraTextGenerator getExtraTextGenerator();

    DbTreeNodeActionManager getDbTreeNodeActionManager();
}
