/*
 * Tree node holding a TreeEntityView under a Long id. setParent narrows the parent type to this
 * node class and delegates to the base class.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;

public class DbObjectsTreeViewNode extends BaseTreeNodeView<TreeEntityView, Long> {

  public DbObjectsTreeViewNode(final TreeEntityView value, final DbObjectsTreeView tree, final Long id) {
    super(value, null, tree, id);
  }

  public void setParent(DbObjectsTreeViewNode parent) {
    super.setParent(parent);
  }
}
