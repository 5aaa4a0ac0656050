/*
 * Concrete tree node created only through static factories. Each factory builds a
 * BaseTreeEntityView for a text row, key-value row, group or database object and wraps it with an
 * id from the context's node id mapper. Nodes with a tree path get their id from
 * getOrGenerateNewId, while path-less nodes consume the next id. Tags are resolved through the
 * context's tag manager in a fixed order: a category or key tag first, then, for objects, one tag
 * per permitted action, then any extra tag keys. Object nodes also fold warnings into a mark on
 * the extra text and lines in the tooltip.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.ValueUtils.isNullOrEmpty;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.CREATABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DELETABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.INSERTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.OPENABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DISTINCT;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DUPLICATE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.SELECTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.UPDATABLE;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Reviewable;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDistinct;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDuplicates;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.BaseTreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class SpecTreeViewNode extends DbObjectsTreeViewNode {
  /**
   * Appended to the extra text of object nodes that carry at least one warning.
   */
  public static final String MARK_WARNING = "?";

  private SpecTreeViewNode(final TreeEntityView value, @NotNull final DbObjectsTreeView tree,
                           final Long id) {
    super(value, tree, id);
  }

  public static SpecTreeViewNode buildForText(EvalContext ctx, String label, List<Tag> tags, String extraText) {
    // Text nodes have no tree path, so each call consumes a fresh id from the mapper.
    final Long nodeId = ctx.getTreeNodeIdMapper().consumeNextNodeId();
    final BaseTreeEntityView treeNodeView = BaseTreeEntityView.builder()
      .text(label)
      .tags(tags)
      .extraText(extraText)
      .build();
    return new SpecTreeViewNode(treeNodeView, ctx.getTree(), nodeId);
  }

  public static SpecTreeViewNode buildForKeyValue(EvalContext ctx, String key, Object value, String error,
                                                  Object tagKey, String tooltip) {
    final Long nodeId = ctx.getTreeNodeIdMapper().consumeNextNodeId();
    final String valueString;
    // Precedence: a non-blank value wins, then a non-blank error, otherwise null. For example,
    // value null with error "timeout" makes valueString "timeout".
    if (!isBlank(value)) {
      valueString = value.toString();
    } else if (!isBlank(error)) {
      valueString = error;
    } else {
      valueString = null;
    }
    // The error is stored on the view even when a value was shown in its place, and the single tag
    // comes from tagKey.
    final BaseTreeEntityView treeNodeView = BaseTreeEntityView.builder()
      .text(CommonStringUtils.joinIfNotBlank(": ", new String[]{key, valueString}))
      .tags(List.of(ctx.getTagManager().getExistingTagForCategoryOrKey(tagKey)))
      .tooltip(tooltip)
      .error(error)
      .build();
    return new SpecTreeViewNode(treeNodeView, ctx.getTree(), nodeId);
  }

  public static SpecTreeViewNode buildForGroup(EvalContext ctx, String text, String extraText, String tooltip,
                                               Object group, Object parentGroup, String errorMessage,
                                               List<Object> extraTagKeys, Set<TreeEntityOption> options,
                                               Integer count, TreePath treePath) {
    final Long nodeId;
    // With a path, the id is looked up or generated for that path with no updated component;
    // without a path, a fresh id is consumed.
    if (treePath == null) {
      nodeId = ctx.getTreeNodeIdMapper().consumeNextNodeId();
    } else {
      nodeId = ctx.getTreeNodeIdMapper().getOrGenerateNewId(treePath, null);
    }
    // Tag order: the group's own tag, then a category-in-category tag when a parent group is
    // given, then the extra tags in list order.
    final ArrayList<Tag> tags = new ArrayList<>();
    tags.add(ctx.getTagManager().getExistingTagForCategoryOrKey(group));
    if (parentGroup != null) {
      tags.add(ctx.getTagManager().getExistingTag(new CategoryInCategoryTagKey(group, parentGroup)));
    }
    // extraTagKeys must be non-null here, unlike buildForObject, which accepts null.
    if (!extraTagKeys.isEmpty()) {
      tags.addAll(extraTagKeys.stream()
        .map(ctx.getTagManager()::getExistingTag)
        .toList());
    }
    final BaseTreeEntityView treeNodeView = BaseTreeEntityView.builder()
      .text(text)
      .tooltip(tooltip)
      .extraText(extraText)
      .tags(tags)
      .error(errorMessage)
      .options(options)
      .count(count)
      .build();
    return new SpecTreeViewNode(treeNodeView, ctx.getTree(), nodeId);
  }

  /**
   * Builds a node for a database object, combining a path-based id, category and action tags,
   * warning marks, and an entity key taken from the last path component.
   */
  public static SpecTreeViewNode buildForObject(EvalContext ctx, DbObject object, TreePath treePath,
                                                TreePathComponent updatedComponent, String text, String extraText,
                                                String errorMessage, String tooltip, Map<String, String> warnings,
                                                Tag categoryTag, List<Object> extraTagKeys, Set<TreeEntityOption> options,
                                                MetadataReader metadataReader) {
    final Long nodeId;
    if (treePath == null) {
      nodeId = ctx.getTreeNodeIdMapper().consumeNextNodeId();
    } else {
      // Unlike groups, object paths pass updatedComponent to the mapper alongside the path.
      nodeId = ctx.getTreeNodeIdMapper().getOrGenerateNewId(treePath, updatedComponent);
    }
    final ArrayList<Tag> tags = new ArrayList<>();
    // An explicit categoryTag overrides the tag looked up from the object's category; the object's
    // category is only read when categoryTag is null.
    tags.add(categoryTag == null ? ctx.getTagManager().getExistingTagForCategory(object.getCategory()) : categoryTag);
    // Action tags depend on both the interfaces the object implements and the metadata reader's
    // answers.
    tags.addAll(getObjectMenuTags(object, ctx.getTagManager(), metadataReader));
    if (extraTagKeys != null && !extraTagKeys.isEmpty()) {
      tags.addAll(extraTagKeys.stream()
        .map(ctx.getTagManager()::getExistingTag)
        .toList());
    }
    final BaseTreeEntityView treeNodeView = BaseTreeEntityView.builder()
      .text(isBlank(text) ? object.getName() : text)
      .tags(tags)
      .options(options)
      .extraText(appendWarningMarkToExtraText(extraText, warnings))
      .error(errorMessage)
      .tooltip(appendWarningsToTooltip(tooltip, warnings))
      .entity(getUniqueIdInTheParent(treePath))
      .build();
    return new SpecTreeViewNode(treeNodeView, ctx.getTree(), nodeId);
  }

  private static String appendWarningMarkToExtraText(String extraText, Map<String, String> warnings) {
    // Returns null only when the extra text is blank and there are no warnings. Otherwise the
    // joined array is {extraText, "?"} when warnings exist and {extraText, ""} when they do not.
    if (isBlank(extraText) && isNullOrEmpty(warnings)) {
      return null;
    }
    return CommonStringUtils.joinIfNotBlank(" ",
      new String[]{extraText, isNullOrEmpty(warnings) ? "" : MARK_WARNING});
  }

  private static String appendWarningsToTooltip(String tooltip, Map<String, String> warnings) {
    // Without warnings the tooltip is returned unchanged, even when it is null.
    if (isNullOrEmpty(warnings)) {
      return tooltip;
    }
    // Each warning becomes a "key - value" line in the map's iteration order. For example, {"len":
    // "too long"} yields the line "len - too long", joined after the tooltip with a newline.
    return CommonStringUtils.joinIfNotBlank("\n", new String[]{tooltip,
      warnings.entrySet().stream()
        .map(entry -> "%s - %s".formatted(entry.getKey(), entry.getValue()))
        .collect(Collectors.joining("\n"))});
  }

  private static String getUniqueIdInTheParent(TreePath treePath) {
    // Path-less nodes carry no entity value.
    if (treePath == null) {
      return null;
    }
    // Requires a non-empty component list; an empty path would make get(-1) throw
    // IndexOutOfBoundsException.
    final TreePathComponent lastComponent = treePath.components.get(treePath.components.size() - 1);
    // Only a last component of type TreePathFqnComponentWithExtraObject supplies a value, via
    // toString of its extra object; any other component type gives null.
    return lastComponent instanceof TreePathFqnComponentWithExtraObject compWithExtraObject ?
      compWithExtraObject.getExtraObject().toString() : null;
  }

  private static List<Tag> getObjectMenuTags(DbObject object, BaseDbTreeTagManager tagManager,
                                             MetadataReader metadataReader) {
    final ArrayList<Tag> tags = new ArrayList<>();
    // Tags are added in the order of these checks. A selectable object gets both the selectable
    // and openable tags. Each other capability adds one tag only when the object implements the
    // interface and the reader allows the action.
    if (object instanceof Selectable selectable && selectable.canSelect(metadataReader)) {
      tags.add(tagManager.getExistingTag(SELECTABLE));
      tags.add(tagManager.getExistingTag(OPENABLE));
    }
    if (object instanceof Reviewable reviewable && reviewable.canReview(metadataReader)) {
      tags.add(tagManager.getExistingTag(REVIEWABLE));
    }
    if (object instanceof ReviewableDistinct reviewableDistinct
      && reviewableDistinct.canReviewDistinct(metadataReader)) {
      tags.add(tagManager.getExistingTag(REVIEWABLE_DISTINCT));
    }
    if (object instanceof ReviewableDuplicates reviewableDuplicates
      && reviewableDuplicates.canReviewDuplicates(metadataReader)) {
      tags.add(tagManager.getExistingTag(REVIEWABLE_DUPLICATE));
    }
    if (object instanceof Insertable insertable && insertable.canInsert(metadataReader)) {
      tags.add(tagManager.getExistingTag(INSERTABLE));
    }
    if (object instanceof Updatable updatable && updatable.canUpdate(metadataReader)) {
      tags.add(tagManager.getExistingTag(UPDATABLE));
    }
    if (object instanceof Deletable deletable && deletable.canDelete(metadataReader)) {
      tags.add(tagManager.getExistingTag(DELETABLE));
    }
    if (object instanceof Creatable creatable && creatable.canCreate(metadataReader)) {
      tags.add(tagManager.getExistingTag(CREATABLE));
    }
    if (object instanceof Renamable renamable && renamable.canRename(metadataReader)) {
      tags.add(tagManager.getExistingTag(RENAMABLE));
    }
    if (object instanceof Droppable droppable && droppable.canDrop(metadataReader)) {
      tags.add(tagManager.getExistingTag(DROPPABLE));
    }
    return tags;
  }

}
