package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A summary entry that links to one plan node, e.g. the costliest node with its cost share.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QueryPlanSummaryNodeElement extends QueryPlanSummaryElement {
  private final String value;
  private final String nodeId;

  public QueryPlanSummaryNodeElement(String id, String title, String value, String nodeId) {
    super(id, title);
    this.value = value;
    this.nodeId = nodeId;
  }

  @Override
  public QueryPlanSummaryElementType getType() {
    return QueryPlanSummaryElementType.NODE;
  }
}
