package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * A plan node whose text could not be parsed; it keeps its raw text, why it failed and its parsed
 * children.
 */
public class QueryPlanErrorNode extends QueryPlanNode {
  @Nonnull
  private final QueryPlanNodeError error;

  public QueryPlanErrorNode(String id, String raw, @Nonnull QueryPlanNodeError error,
                            @Nonnull List<QueryPlanNode> children) {
    super(id, raw, children);
    this.error = error;
  }

  @Nonnull
  public QueryPlanNodeError getError() {
    return error;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && error.equals(((QueryPlanErrorNode) o).error);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), error);
  }
}
