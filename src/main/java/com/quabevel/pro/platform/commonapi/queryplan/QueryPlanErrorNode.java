package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A plan node whose text could not be parsed; it keeps its raw text, why it failed and its parsed
 * children.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QueryPlanErrorNode extends QueryPlanNode {
  @Nonnull
  private final QueryPlanNodeError error;

  public QueryPlanErrorNode(String id, String raw, @Nonnull QueryPlanNodeError error,
                            @Nonnull List<QueryPlanNode> children) {
    super(id, raw, children);
    this.error = error;
  }
}
