package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

import java.util.List;

/**
 * A summary entry that links to several plan nodes, each with its own value.
 */
public class QueryPlanSummaryMultipleNodeElement extends QueryPlanSummaryElement {
  private final List<NodeElement> nodes;

  public QueryPlanSummaryMultipleNodeElement(String id, String title, List<NodeElement> nodes) {
    super(id, title);
    this.nodes = nodes;
  }

  public List<NodeElement> getNodes() {
    return nodes;
  }

  @Override
  public QueryPlanSummaryElementType getType() {
    return QueryPlanSummaryElementType.MULTIPLE_NODE;
  }
}
