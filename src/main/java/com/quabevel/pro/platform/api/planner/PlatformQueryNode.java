/*
 * Plan node that carries only an id and a query text.
 */
package com.quabevel.pro.platform.api.planner;

public record PlatformQueryNode(String id, String query) implements LogicalPlanNode {
}
