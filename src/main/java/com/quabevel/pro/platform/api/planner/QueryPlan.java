/*
 * Holds the ordered list of nodes that make up one query plan.
 */
package com.quabevel.pro.platform.api.planner;

import java.util.List;

public record QueryPlan(List<? extends LogicalPlanNode> nodes) {
}
