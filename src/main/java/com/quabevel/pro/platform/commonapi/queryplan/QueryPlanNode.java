package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A node of a query plan tree. Used as is, it is the unnamed root that holds the top-level nodes;
 * parsed nodes are success or error nodes.
 */
@Getter
@EqualsAndHashCode
@ToString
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
}
