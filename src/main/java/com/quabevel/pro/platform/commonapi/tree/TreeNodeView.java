/*
 * Defines the contract for one tree node: its id, value, key, owning tree, parent and children,
 * plus adding, removing and replacing children. IdInfoTreeBuilder reads nodes through getChildren
 * and getValue.
 */
package com.quabevel.pro.platform.commonapi.tree;

import java.util.Collection;
import java.util.List;

public interface TreeNodeView<E, ID> {
    ID getId();

    E getValue();

    Object getKey();

    TreeView<E, ID> getTree();

    void setTree(TreeView<E, ID> tree);

    TreeNodeView<E, ID> getParent();

    List<TreeNodeView<E, ID>> getChildren();

    List<TreeNodeView<E, ID>> getAllChildren();

    List<ID> getAllChildrenIds();

    int getChildrenCount();

    TreeNodeView<E, ID> addChild(E value, ID id, Object key);

    TreeNodeView<E, ID> addChild(E value, ID id);

    TreeNodeView<E, ID> addChild(E value);

    void addChild(TreeNodeView<E, ID> child);

    boolean removeChild(ID id);

    boolean removeChildren(Collection<ID> ids);

    boolean removeChildNode(TreeNodeView<E, ID> child);

    void replaceNodeWithChildren(ID id, TreeNodeView<E, ID> node);
}
