package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A plan node that was parsed: the operation's name, its condition, its operator, its estimates
 * and the details shown for it.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QueryPlanSuccessNode<T extends QueryPlanNodeEstimatesContainer> extends QueryPlanNode {
  @Setter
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
}
