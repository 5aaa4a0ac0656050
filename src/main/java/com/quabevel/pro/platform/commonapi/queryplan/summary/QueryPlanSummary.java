package com.quabevel.pro.platform.commonapi.queryplan.summary;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.Value;

/**
 * The elements shown above a query plan, in display order.
 */
@Value
public class QueryPlanSummary {
  @Nonnull
  List<QueryPlanSummaryElement> elements;
}
