package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

/**
 * A summary entry that links to one plan node, e.g. the costliest node with its cost share.
 */
public class QueryPlanSummaryNodeElement extends QueryPlanSummaryElement {
  private final String value;
  private final String nodeId;

  public QueryPlanSummaryNodeElement(String id, String title, String value, String nodeId) {
    super(id, title);
    this.value = value;
    this.nodeId = nodeId;
  }

  public String getValue() {
    return value;
  }

  public String getNodeId() {
    return nodeId;
  }

  @Override
  public QueryPlanSummaryElementType getType() {
    return QueryPlanSummaryElementType.NODE;
  }
}
