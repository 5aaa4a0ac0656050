/*
 * Planner settings; DEFAULT sets the row limit to zero.
 */
package com.quabevel.pro.platform.api.planner;

public record QueryPlannerConfig(
        int rowLimit
) {
    public static final QueryPlannerConfig DEFAULT = new QueryPlannerConfig(0);
}
