/*
 * Static helpers for building and refreshing a view tree of TreeEntityView nodes alongside an
 * object tree of raw entities. Option sets are chosen from an entity's loaded and refreshable
 * state, and parent lookups climb to the nearest ModelEntity before falling back to the server
 * entity. Built view subtrees are copied into the object tree with the same ids and keys. Existing
 * children can be keyed for matching during a refresh, and a refresh throws if a matched node's id
 * changes.
 */
package com.quabevel.amp.platformplugin.view.utils;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dbtree.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.BaseTreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeView;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class ViewBuilderUtils {
  /**
   * Appended only when warnings exist and errors do not.
   */
  private static final String WARNING_SUFFIX = "?";

  private ViewBuilderUtils() {
  }

  /**
   * True only for a lazily loaded category directly under a ModelEntity; null options give false
   * instead of throwing.
   */
  public static boolean needGetCategoryCountFromParentEntity(Set<TreeEntityOption> options, Object entity, Object parentEntity) {
    return options != null &&
        options.contains(TreeEntityOption.TO_BE_LAZY_LOADED) &&
        entity instanceof EntityCategory &&
        parentEntity instanceof ModelEntity;
  }

  public static boolean isUnnecessaryRootCategoryNode(Object parent) {
    if (!(parent instanceof ModelEntity)) {
      return false;
    }

    ModelEntity entity = (ModelEntity) parent;
    // A Servers entity whose children support a single category gets no separate category node.
    return (entity.getCategory() == EntityCategory.SERVERS) && (entity).getChildren().onlyOneCategorySupported();
  }

  public static boolean isUnnecessarySchemasCategoryNode(EntityCategory category) {
    return category == EntityCategory.SCHEMAS;
  }

  /**
   * Not loaded and refreshable gives the lazy, refreshable, unnecessary set; not loaded alone
   * gives lazy unnecessary; loaded and refreshable gives refreshable unnecessary; loaded and not
   * refreshable gives NONE_SET.
   */
  public static Set<TreeEntityOption> getUnnecessaryModelEntityViewOptions(ModelEntity entity) {
    Set<TreeEntityOption> result = TreeEntityOption.NONE_SET;
    if (!entity.isLoaded()) {
      result = entity.canBeRefreshed()
          ? TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_UNNECESSARY_SET
          : TreeEntityOption.TO_BE_LAZY_LOADED_UNNECESSARY_SET;
    } else if (entity.canBeRefreshed()) {
      result = TreeEntityOption.CAN_BE_REFRESHED_UNNECESSARY_SET;
    }
    return result;
  }

  /**
   * Same four-way choice as the unnecessary variant, but with sets lacking the unnecessary flag.
   */
  public static Set<TreeEntityOption> getNecessaryModelEntityViewOptions(ModelEntity entity) {
    Set<TreeEntityOption> result = TreeEntityOption.NONE_SET;
    if (!entity.isLoaded()) {
      result = entity.canBeRefreshed()
          ? TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET
          : TreeEntityOption.TO_BE_LAZY_LOADED_SET;
    } else if (entity.canBeRefreshed()) {
      result = TreeEntityOption.CAN_BE_REFRESHED_SET;
    }
    return result;
  }

  public static ModelEntity getServerEntityInViewTree(TreeView<TreeEntityView, Long> tree) {
    if (tree == null) {
      return null;
    }

    TreeNodeView<TreeEntityView, Long> root = tree.getRoot();
    // Missing or empty root children give null before any stream is opened.
    if (root == null || root.getChildren() == null || root.getChildren().isEmpty()) {
      return null;
    }

    return (ModelEntity) root.getChildren().stream()
        .map(n -> n.getValue().getEntity())
        .filter(Server.class::isInstance)
        .findFirst()
        .orElse(null);
  }

  /**
   * A separator already ending text1 is dropped, so ("a,", ",", "b") and ("a", ",", "b") both give
   * "a,b"; an empty text2 returns text1 unchanged, even if it is null.
   */
  public static String appendText(String text1, String separator, String text2) {
    if (CommonStringUtils.isNullOrEmpty(text2)) {
      return text1;
    }
    if (CommonStringUtils.isNullOrEmpty(text1)) {
      return text2;
    }
    if (text1.endsWith(separator)) {
      separator = "";
    }
    return String.format("%s%s%s", text1, separator, text2);
  }

  public static String getWarningSuffix(ExtraTextContext context) {
    // Errors are checked first, so an entity with both errors and warnings gets no suffix.
    if (context.getEntity() instanceof ModelEntity) {
      ModelEntity modelEntity = (ModelEntity) context.getEntity();
      if (modelEntity.hasEntityErrors()) {
        return null;
      }
      if (modelEntity.hasEntityWarnings()) {
        return WARNING_SUFFIX;
      }
    } else if (context.getParentEntity() instanceof ModelEntity) {
      ModelEntity modelParent = (ModelEntity) context.getParentEntity();
      if (modelParent.hasErrors(context.getEntity())) {
        return null;
      }
      if (modelParent.hasWarnings(context.getEntity())) {
        return WARNING_SUFFIX;
      }
    }

    return null;
  }

  public static void verifyRefreshedCategoryIsNotFallenThrough(EntityCategory refreshedCategory) {
    // Any non-null category throws; only null passes.
    if (refreshedCategory != null) {
      throw new IllegalArgumentException(Messages.getRefreshIsNotSupportedForFallThroughCategoryMessage(refreshedCategory));
    }
  }

  public static ModelEntity getParentEntity(BaseTreeNodeView<Object, Long> parentNode) {
    BaseTreeNodeView<Object, Long> node = parentNode;

    // The do-while tests parentNode itself first, so parentNode must not be null.
    do {
      if (node.getValue() instanceof ModelEntity) {
        return (ModelEntity) node.getValue();
      }
      node = node.getParent();
    } while (node != null);

    // Reached only when no ancestor holds a ModelEntity.
    return (ModelEntity) ModelEntityUtils.getServerEntity(parentNode.getTree());
  }

  public static void addToOriginalTree(
      BaseTreeNodeView<Object, Long> originalParentNode, BaseTreeNodeView<TreeEntityView, Long> viewNode) {
    addToOriginalParentNode(originalParentNode, viewNode);
  }

  public static void addToOriginalParentNode(
      BaseTreeNodeView<Object, Long> originalParentNode, BaseTreeNodeView<TreeEntityView, Long> viewNode) {
    // The copy keeps the view node's id and key, then each view child is added below it
    // depth-first; each child is cast to BaseTreeNodeView.
    BaseTreeNodeView<Object, Long> originalViewNode =
        originalParentNode.addChild(viewNode.getValue().getEntity(), viewNode.getId(), viewNode.getKey());
    for (TreeNodeView<TreeEntityView, Long> viewChildNode : viewNode.getChildren()) {
      addToOriginalParentNode(originalViewNode, (BaseTreeNodeView<TreeEntityView, Long>) viewChildNode);
    }
  }

  public static void enforceEqualId(TreeNodeView<Object, Long> originalView, TreeNodeView<TreeEntityView, Long> newView) {
    // A missing new node is accepted; Objects.equals also treats two null ids as equal.
    if (newView == null) {
      return;
    }
    if (Objects.equals(originalView.getId(), newView.getId())) {
      return;
    }
    throw new QuabevelRuntimeException(Messages.getNodeIdChangedOnRefreshMessage(originalView, newView));
  }

  public static boolean isCustomCategoryToRefresh(
      EntityCategory entityCategoryToRefresh, Object forceObjectToRefresh) {
    // True only for a non-null object outside the ModelEntity hierarchy when no category is being
    // refreshed.
    return forceObjectToRefresh != null &&
        entityCategoryToRefresh == null &&
        !(forceObjectToRefresh instanceof ModelEntity);
  }

  public static Map<Object, BaseTreeNodeView<Object, Long>> getChildrenByEntity(TreeNodeView<Object, Long> parentNode) {
    return parentNode == null
        ? null
        : parentNode.getChildren()
        .stream()
        .map(BaseTreeNodeView.class::cast)
        .collect(Collectors.toMap(BaseTreeNodeView::getKeyOrValue, tnv -> tnv));
  }

  public static BaseTreeNodeView<Object, Long> getOriginalChildNode(
      Map<Object, BaseTreeNodeView<Object, Long>> children, Object entity) {
    return children == null
        ? null
        : children.get(entity);
  }

  public static BaseTreeNodeView<TreeEntityView, Long> buildTemporaryParentNode(
      BaseTreeNodeView<Object, Long> originalParentNode) {

    // Pushing puts the root-most ancestor first; for root -> A -> B with B given, the deque
    // iterates A then B, and the root itself is left out.
    Deque<BaseTreeNodeView<Object, Long>> path = new ArrayDeque<>();
    BaseTreeNodeView<Object, Long> parent = originalParentNode;
    while (parent.getParent() != null) {
      path.push(parent);
      parent = parent.getParent();
    }

    // The temporary tree draws ids from the original tree's id source.
    BaseTreeView<TreeEntityView, Long> temporaryTree =
        new BaseTreeView<>(
            originalParentNode.getTree().getNodeIdSource(),
            CommonTreeViewUtils.TREE_ENTITY_TO_KEY,
            0L);
    BaseTreeNodeView<TreeEntityView, Long> result = temporaryTree.getRoot();

    // Each ancestor is copied with its id and key, so the returned node mirrors
    // originalParentNode's position.
    for (BaseTreeNodeView<Object, Long> child : path) {
      result = result.addChild(BaseTreeEntityView
              .builder()
              .entity(child.getValue())
              .build(),
          child.getId(),
          child.getKey());
    }
    return result;
  }

  public static Map<Object, BaseTreeNodeView<Object, Long>> getChildrenByEntity(
      BaseTreeNodeView<Object, Long> originalNode, EntityCategory refreshedCategory) {
    // When a category was refreshed no map is built, so getOriginalChildNode then returns null for
    // every entity.
    return refreshedCategory == null ? getChildrenByEntity(originalNode) : null;
  }

  public static ModelEntity getParentEntityInViewTree(TreeNodeView<TreeEntityView, Long> parentNode) {
    TreeNodeView<TreeEntityView, Long> node = parentNode;

    // Climbing stops at a node without a value or at the top, then falls back to the server in the
    // view tree.
    while (node.getValue() != null) {
      if (node.getValue().getEntity() instanceof ModelEntity) {
        return (ModelEntity) node.getValue().getEntity();
      }
      else {
        node = node.getParent();
        if (node == null) {
          break;
        }
      }
    }
    return getServerEntityInViewTree(parentNode.getTree());
  }

  public static Tag ofCategory(EntityCategory category) {
    // The category id fills both the first and last arguments, and its string form the second.
    return new Tag(
        category.getId(),
        category.toString(),
        category.getIconSet(),
        category.getId());
  }

}
