package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A summary entry with a plain value, e.g. "Bytes Assigned: 1024".
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QueryPlanSummaryTextElement extends QueryPlanSummaryElement {
  private final String value;

  public QueryPlanSummaryTextElement(String id, String title, String value) {
    super(id, title);
    this.value = value;
  }

  /**
   * The title serves as the id.
   */
  public QueryPlanSummaryTextElement(String title, String value) {
    this(title, title, value);
  }

  @Override
  public QueryPlanSummaryElementType getType() {
    return QueryPlanSummaryElementType.TEXT;
  }
}
