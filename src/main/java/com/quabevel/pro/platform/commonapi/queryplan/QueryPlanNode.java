package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * A node of a query plan tree. Used as is, it is the unnamed root that holds the top-level nodes;
 * parsed nodes are success or error nodes.
 */
public class QueryPlanNode {
  private final String id;
  private final String raw;
  @Nonnull
  private final List<QueryPlanNode> children;

  public QueryPlanNode(@Nonnull List<QueryPlanNode> children) {
    this(null, null, children);
  }

  public QueryPlanNode(String id, String raw, @Nonnull List<QueryPlanNode> children) {
    this.id = id;
    this.raw = raw;
    this.children = children;
  }

  public String getId() {
    return id;
  }

  public String getRaw() {
    return raw;
  }

  @Nonnull
  public List<QueryPlanNode> getChildren() {
    return children;
  }

  /**
   * The success nodes of this subtree, each after its descendants (so a success node calling this
   * comes last).
   */
  public List<? extends QueryPlanSuccessNode<?>> getSubtreeSuccessNodes() {
    List<QueryPlanSuccessNode<?>> result = new ArrayList<>();
    for (QueryPlanNode child : children) {
      result.addAll(child.getSubtreeSuccessNodes());
    }
    if (this instanceof QueryPlanSuccessNode<?> successNode) {
      result.add(successNode);
    }
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    QueryPlanNode other = (QueryPlanNode) o;
    return Objects.equals(id, other.id) && Objects.equals(raw, other.raw) && children.equals(other.children);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, raw, children);
  }
}
