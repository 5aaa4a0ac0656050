package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

/**
 * A summary entry with a plain value, e.g. "Bytes Assigned: 1024".
 */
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

  public String getValue() {
    return value;
  }

  @Override
  public QueryPlanSummaryElementType getType() {
    return QueryPlanSummaryElementType.TEXT;
  }
}
