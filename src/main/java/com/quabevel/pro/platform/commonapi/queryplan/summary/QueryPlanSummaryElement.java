package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

/**
 * One titled entry of a plan summary; the subclass decides what it shows.
 */
public abstract class QueryPlanSummaryElement {
  private final String id;
  private final String title;

  protected QueryPlanSummaryElement(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public abstract QueryPlanSummaryElementType getType();
}
