/*
 * Tree view of TreeEntityView values keyed by Long ids. Its root is a DbObjectsTreeViewNode with
 * no value, tree or id. Top-level nodes are added by running node builders against an evaluation
 * context.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.NodeIdSource;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeView;

public final class DbObjectsTreeView extends BaseTreeView<TreeEntityView, Long> {

  public DbObjectsTreeView(final NodeIdSource<Long> nodeIdSource) {
    super(nodeIdSource, TreeEntityView::getEntity, new DbObjectsTreeViewNode(null, null, null));
  }

  public void addRootNodes(EvalContext ctx, NodeBuilder... nodeBuilders) {
    for (NodeBuilder nodeBuilder : nodeBuilders) {
      // Each builder may return several nodes; every one is attached to the root and linked back
      // to it, in builder order and then list order.
      for (SpecTreeViewNode node : nodeBuilder.build(ctx)) {
        getRoot().addChild(node);
        node.setParent((DbObjectsTreeViewNode) getRoot());
      }
    }
  }
}
