package com.quabevel.pro.platform.commonapi.queryplan.summary;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanSummaryElementType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One titled entry of a plan summary; the subclass decides what it shows.
 */
@Getter
@EqualsAndHashCode
@ToString
public abstract class QueryPlanSummaryElement {
  private final String id;
  private final String title;

  protected QueryPlanSummaryElement(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public abstract QueryPlanSummaryElementType getType();
}
