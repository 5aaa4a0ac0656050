/*
 * Contract for anything that produces a list of tree view nodes from an evaluation context.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;

import java.util.List;

public interface NodeBuilder {
  List<SpecTreeViewNode> build(EvalContext ctx);
}
