/*
 * Common type of all plan nodes, each exposing a string id.
 */
package com.quabevel.pro.platform.api.planner;

public interface LogicalPlanNode {
    String id();
}
