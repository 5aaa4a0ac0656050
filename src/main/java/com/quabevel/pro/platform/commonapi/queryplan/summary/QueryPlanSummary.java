package com.quabevel.pro.platform.commonapi.queryplan.summary;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The elements shown above a query plan, in display order.
 */
public record QueryPlanSummary(@Nonnull List<QueryPlanSummaryElement> elements) {
  @Nonnull
  public List<QueryPlanSummaryElement> getElements() {
    return elements;
  }
}
