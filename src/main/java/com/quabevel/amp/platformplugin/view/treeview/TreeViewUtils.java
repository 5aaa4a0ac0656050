/*
 * Searches an object tree whose node values are raw entities, categories or strings. Entity lookup
 * first picks the child node holding the wanted category, or stays on the parent when there is
 * none. It then scans that node's children for a ModelEntity matching both id and category,
 * looking one level below string nodes for overloadable categories.
 */
package com.quabevel.amp.platformplugin.view.treeview;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;

public final class TreeViewUtils {
  private TreeViewUtils() {
  }

  public static <T, ID> Object findServer(TreeNodeView<T, ID> rootTree) {
    return rootTree.getChildren().stream()
        .map(TreeNodeView::getValue)
        .filter(Server.class::isInstance)
        .findFirst()
        .orElse(null);
  }

  public static TreeNodeView<Object, Long> findChildEntity(
      TreeNodeView<Object, Long> node, EntityCategory childCategory, String childId) {
    // A leaf has nothing to search, so null is returned without looking for a category node.
    if (node.getChildrenCount() == 0) {
      return null;
    }
    return findCategoryChildNode(childCategory, childId, findChildCategoryNode(node, childCategory));
  }

  public static TreeNodeView<Object, Long> findChildCategoryNode(
      TreeNodeView<Object, Long> node, EntityCategory childCategory) {
    // Falls back to the node itself, so entities placed directly under the parent are still found.
    return node
        .getChildren()
        .stream()
        .filter(child -> childCategory == child.getValue())
        .findAny()
        .orElse(node);
  }

  public static TreeNodeView<Object, Long> findCategoryChildNode(
      EntityCategory childCategory, String childId, TreeNodeView<Object, Long> categoryNode) {
    for (TreeNodeView<Object, Long> childNode : categoryNode.getChildren()) {
      if (childNode.getValue() instanceof ModelEntity) {
        ModelEntity modelEntity = (ModelEntity) childNode.getValue();
        if (!childId.equals(modelEntity.getEntityId()) || modelEntity.getCategory() != childCategory) {
          continue;
        }
        return childNode;
      } else {
        // Overloadable categories may hold intermediate string nodes; search below them
        if (categoryNode.getValue() instanceof EntityCategory &&
            CommonTreeViewUtils.isOverloadable(childCategory) &&
            childNode.getValue() instanceof String) {
          // The recursive call passes the string node as the category node, so the category test
          // above fails there and no deeper string level is searched.
          TreeNodeView<Object, Long> result = findCategoryChildNode(childCategory, childId, childNode);
          if (result != null) {
            return result;
          }
          else {
            continue;
          }
        }
      }
    }

    return null;
  }
}
