/*
 * Groups a node's estimates with costliest and largest flags; Lombok @Data adds getters, and
 * setters for the two flags.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class QueryPlanNodeEstimatesContainer {
  private final List<QueryPlanNodeEstimate> estimates;
  private boolean costliest;
  private boolean largest;

  public QueryPlanNodeEstimatesContainer() {
    this.estimates = new ArrayList<>();
  }

  public QueryPlanNodeEstimatesContainer(List<QueryPlanNodeEstimate> estimates, boolean costliest, boolean largest) {
    // List.copyOf keeps an immutable copy and throws on a null list or null elements.
    this.estimates = List.copyOf(estimates);
    this.costliest = costliest;
    this.largest = largest;
  }
}
