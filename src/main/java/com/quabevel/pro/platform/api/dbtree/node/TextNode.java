/*
 * A node builder with a text label, optional extra text and tags that builds exactly one
 * SpecTreeViewNode and attaches beneath it the nodes built by its children, recursively. Instances
 * come from the Lombok builder or the static factories. Tags are either given explicitly or
 * resolved at build time from tagKey through the context's tag manager.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import static com.quabevel.pro.common.utils.ValueUtils.isNullOrEmpty;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import lombok.Builder;

public final class TextNode implements NodeBuilder {
  private final String text;
  private final String extraText;
  private final List<Tag> tags;
  private final Object tagKey;
  private final List<NodeBuilder> children;
  /**
   * Only settable through the builder; none of the static factories set it.
   */
  private final boolean focused;

  @Builder(builderClassName = "TextNodeBuilder")
  private TextNode(String text, String extraText, List<Tag> tags, Object tagKey, List<NodeBuilder> children,
                   boolean focused) {
    this.text = text;
    this.extraText = extraText;
    this.tags = tags;
    this.tagKey = tagKey;
    // Null entries are dropped and the rest are copied into a mutable list. A null list stays
    // null, and build skips children when the list is null or empty.
    if (children != null) {
      this.children = new ArrayList<>(children.stream()
        .filter(Objects::nonNull)
        .toList());
    } else {
      this.children = null;
    }
    this.focused = focused;
  }

  public static TextNode text(String text, Tag... tags) {
    // List.of rejects null elements, so a null tag among the varargs throws NullPointerException.
    return text(text, List.of(tags));
  }

  public static TextNode text(String text, List<Tag> tags) {
    return builder().text(text).tags(tags).build();
  }

  public static TextNode withExtraTextAndTagKey(String text, String extraText, Object tagKey) {
    return builder().text(text).extraText(extraText).tagKey(tagKey).build();
  }

  public static TextNode withExtraText(String text, String extraText, Tag... tags) {
    return builder().text(text).extraText(extraText).tags(List.of(tags)).build();
  }

  public static TextNode withTagKey(String text, Object tagKey, NodeBuilder... children) {
    return withExtraTextAndTagKey(text, null, tagKey, children);
  }

  public static TextNode withExtraTextAndTagKey(String text, String extraText, Object tagKey,
                                                NodeBuilder... children) {
    // Null children are filtered here and again in the constructor, so either path ends with a
    // null-free list.
    return builder().text(text)
      .extraText(extraText)
      .tagKey(tagKey)
      .children(Stream.of(children)
        .filter(Objects::nonNull)
        .toList())
      .build();
  }

  @Override
  public List<SpecTreeViewNode> build(EvalContext ctx) {
    // Without explicit tags, fall back to the tag registered for the tag key
    final List<Tag> actualTags = isNullOrEmpty(tags) ?
      List.of(ctx.getTagManager().getExistingTagForCategoryOrKey(tagKey)) : tags;
    final SpecTreeViewNode node = SpecTreeViewNode.buildForText(ctx, text, actualTags, extraText);
    // Each child may yield several nodes. All of them are attached under this node in child order,
    // with the parent link set in both directions.
    if (!isNullOrEmpty(children)) {
      children.stream()
        .flatMap(n -> n.build(ctx).stream())
        .forEach(subNode -> {
          node.addChild(subNode);
          subNode.setParent(node);
        });
    }
    // This runs after the children are built, so this node's id is passed to the context after any
    // focus set by its descendants.
    if (focused) {
      ctx.setFocusedNodeId(node.getId());
    }
    return List.of(node);
  }

}
