package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * A plan node that was parsed: the operation's name, its condition, its operator, its estimates
 * and the details shown for it.
 */
public class QueryPlanSuccessNode<T extends QueryPlanNodeEstimatesContainer> extends QueryPlanNode {
  @Nonnull
  private String name;
  private final String condition;
  private final QueryPlanOperator operator;
  @Nonnull
  private final T estimatesContainer;
  @Nonnull
  private final Map<String, String> details;

  public QueryPlanSuccessNode(@Nonnull String id, @Nonnull String name, String condition,
                              QueryPlanOperator operator, @Nonnull T estimatesContainer,
                              @Nonnull List<QueryPlanNode> children, @Nonnull Map<String, String> details,
                              String raw) {
    super(id, raw, children);
    this.name = name;
    this.condition = condition;
    this.operator = operator;
    this.estimatesContainer = estimatesContainer;
    this.details = details;
  }

  @Nonnull
  public String getName() {
    return name;
  }

  public void setName(@Nonnull String name) {
    this.name = name;
  }

  public String getCondition() {
    return condition;
  }

  public QueryPlanOperator getOperator() {
    return operator;
  }

  @Nonnull
  public T getEstimatesContainer() {
    return estimatesContainer;
  }

  @Nonnull
  public Map<String, String> getDetails() {
    return details;
  }

  @Override
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    QueryPlanSuccessNode<?> other = (QueryPlanSuccessNode<?>) o;
    return name.equals(other.name) && Objects.equals(condition, other.condition)
        && Objects.equals(operator, other.operator) && estimatesContainer.equals(other.estimatesContainer)
        && details.equals(other.details);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), name, condition, operator, estimatesContainer, details);
  }

  /** Lets a platform's subclass check, in its equals, that the other node accepts it back. */
  protected boolean canEqual(final Object other) {
    return other instanceof QueryPlanSuccessNode;
  }
}
