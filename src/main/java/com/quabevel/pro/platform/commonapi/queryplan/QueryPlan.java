/*
 * Holds a plan's root node, summary and raw text; Lombok @Data generates getters and a constructor
 * for the final fields.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;

import javax.annotation.Nonnull;

import lombok.Data;

@Data
public class QueryPlan {
  @Nonnull
  private final QueryPlanNode tree;

  @Nonnull
  private final QueryPlanSummary summary;

  private final String raw;
}
