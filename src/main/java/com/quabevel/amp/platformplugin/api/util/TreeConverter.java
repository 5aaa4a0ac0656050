package com.quabevel.amp.platformplugin.api.util;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.BaseTreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeView;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * This class provides API to convert TreeView of TreeEntityViews to TreeView of Object.
 */
public final class TreeConverter {

  private TreeConverter() {
    // Utility class
  }

  /**
   * Converts TreeView of TreeEntityView to TreeView of Object.
   *
   * @param treeView TreeView to be converted
   * @return Converted TreeView
   */
  public static TreeView<Object, Long> mapToObjectTreeView(TreeView<TreeEntityView, Long> treeView) {
    // Passing null as the node to find makes the search a no-op, so only the converted tree in the
    // result is used.
    return mapToObjectTreeView(treeView, null).objectTreeView;
  }

  /**
   * Converts the tree of the given node to TreeView of Object and returns the node matching the given one.
   *
   * @param oldNodeToFind TreeNodeView whose counterpart in the converted tree is returned
   * @return Converted TreeNodeView
   */
  public static TreeNodeView<Object, Long> mapToObjectTreeViewAndReturnNode(
      TreeNodeView<TreeEntityView, Long> oldNodeToFind) {
    // Returns null when the given node is not reached from the root's children, for example when
    // it is the root itself.
    return mapToObjectTreeView(oldNodeToFind).foundNewNode;
  }

  /**
   * Builds a new tree holding copies of the path from the root to the parent of the given node, copies the node
   * with its whole subtree under that path and returns the copied node.
   *
   * @param nodeToRefresh TreeNodeView to be refreshed
   * @return Refreshed subnode of TreeNodeView to be refreshed
   */
  public static BaseTreeNodeView<TreeEntityView, Long> mapToRefreshedTreeViewAndReturnNode(
      BaseTreeNodeView<TreeEntityView, Long> nodeToRefresh) {
    // Must run before the copy so the subtree has a fresh parent chain to attach to; the original
    // tree is never modified.
    BaseTreeNodeView<TreeEntityView, Long> refreshedParentNode = generateRefreshedParentNode(nodeToRefresh);
    return copyNodeDeepToParent(nodeToRefresh, refreshedParentNode);
  }

  private record ObjectTreeViewWithFoundNewNode(TreeView<Object, Long> objectTreeView,
                                                TreeNodeView<Object, Long> foundNewNode) {
  }

  private static ObjectTreeViewWithFoundNewNode mapToObjectTreeView(TreeNodeView<TreeEntityView, Long> oldNodeToFind) {

    // The whole tree of the node is converted, not just its subtree, so node ids and keys keep
    // their places in the full hierarchy.
    return mapToObjectTreeView(oldNodeToFind.getTree(), oldNodeToFind);
  }

  private static ObjectTreeViewWithFoundNewNode mapToObjectTreeView(
      TreeView<TreeEntityView, Long> treeView, TreeNodeView<TreeEntityView, Long> oldNodeToFind) {
    // The new tree reuses the source's node id source, so the converted nodes get ids from the
    // same source as the original tree.
    TreeView<Object, Long> objectTree = new BaseTreeView<>(
        treeView.getNodeIdSource(), o -> o, 0L);

    // The roots are not copied; only their descendants are added under the new tree's own root.
    TreeNodeView<Object, Long> foundNewNode = mapChildren(objectTree.getRoot(), treeView.getRoot(), oldNodeToFind);

    return new ObjectTreeViewWithFoundNewNode(objectTree, foundNewNode);
  }

  private static TreeNodeView<Object, Long> mapChildren(TreeNodeView<Object, Long> targetParent,
                                                        TreeNodeView<TreeEntityView, Long> sourceParent,
                                                        TreeNodeView<TreeEntityView, Long> oldNodeToFind) {
    // Stays null until the searched node is met; once found, later siblings and subtrees are still
    // converted but no longer searched.
    TreeNodeView<Object, Long> foundNewNode = null;
    for (TreeNodeView<TreeEntityView, Long> sourceChild : sourceParent.getChildren()) {
      TreeNodeView<Object, Long> targetChild = targetParent.addChild(sourceChild.getValue().getEntity(),
          sourceChild.getId(), sourceChild.getKey());
      // Identity comparison: the caller must pass the very node instance from this tree, an equal
      // copy will not match.
      if (oldNodeToFind == sourceChild) {
        foundNewNode = targetChild;
      }
      if (foundNewNode == null) {
        foundNewNode = mapChildren(targetChild, sourceChild, oldNodeToFind);
      } else {
        // To generate all children, if found newNode is not null.
        mapChildren(targetChild, sourceChild, null);
      }
    }
    return foundNewNode;
  }

  private static BaseTreeNodeView<TreeEntityView, Long> generateRefreshedParentNode(
      BaseTreeNodeView<TreeEntityView, Long> node) {

    // The new root takes the id of the original root so ids along the copied path line up with the
    // source tree.
    BaseTreeView<TreeEntityView, Long> refreshedTree = new BaseTreeView<>(TreeEntityView::getEntity,
                                                                          node.getTree().getRoot().getId());

    // The loop pushes while walking upward, so iterating the deque yields the path top-down. For a
    // node at depth 3, the path holds its depth-1 and depth-2 ancestors.
    Deque<BaseTreeNodeView<TreeEntityView, Long>> path = new ArrayDeque<>();
    // Omit the root of the original tree.
    for (BaseTreeNodeView<TreeEntityView, Long> parentNode = node.getParent(); parentNode.getParent() != null;
         parentNode = parentNode.getParent()) {
      path.push(parentNode);
    }

    // When the node is a direct child of the root, the path is empty and the new root itself
    // becomes the parent.
    BaseTreeNodeView<TreeEntityView, Long> result = refreshedTree.getRoot();
    for (BaseTreeNodeView<TreeEntityView, Long> prnt : path) {
      // Ancestors get fresh views carrying only the entity, so other state on the original views
      // is not carried over; the refreshed node and its subtree reuse the original views.
      result = result.addChild(BaseTreeEntityView.builder()
                                   .entity(prnt.getValue().getEntity())
                                   .build(), prnt.getId(), prnt.getKey());
    }
    return result;
  }

  private static BaseTreeNodeView<TreeEntityView, Long> copyNodeDeepToParent(
      BaseTreeNodeView<TreeEntityView, Long> node, BaseTreeNodeView<TreeEntityView, Long> refreshedParentNode) {

    BaseTreeNodeView<TreeEntityView, Long> result = refreshedParentNode.addChild(node.getValue(), node.getId(),
                                                                                 node.getKey());
    // Children are cast to BaseTreeNodeView, so every child in the subtree must be of that type or
    // a ClassCastException is thrown.
    for (BaseTreeNodeView<TreeEntityView, Long> child : node.getChildren().stream()
        .map(BaseTreeNodeView.class::cast).toList()) {
      copyNodeDeepToParent(child, result);
    }

    return result;
  }
}
