/*
 * Final-field carrier for a Long-keyed tree of TreeEntityView nodes, its metadata, a focused node
 * id and a message; Lombok generates the all-fields constructor and getters.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DbTreeSubTreeView {
    private final TreeView<TreeEntityView, Long> treeView;
    private final DbTreeMetadata metadata;
    private final Long focusedNodeId;
    private final String message;
}
