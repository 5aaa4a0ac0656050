/*
 * Record that pairs a view node with the original node it came from. The one-argument constructor
 * leaves originalNode null, which AddCustomNodesContext treats as having no original children.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;

public record NodeWithOriginalNode(BaseTreeNodeView<TreeEntityView, Long> node,
                                   BaseTreeNodeView<Object, Long> originalNode) {
    public NodeWithOriginalNode(BaseTreeNodeView<TreeEntityView, Long> node) {
        this(node, null);
    }
}
