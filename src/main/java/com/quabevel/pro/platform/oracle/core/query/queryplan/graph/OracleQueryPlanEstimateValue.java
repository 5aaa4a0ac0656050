/*
 * One estimate's node value, its isolated part (null unless cumulative) and the plan total.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import java.math.BigDecimal;

public record OracleQueryPlanEstimateValue(
        BigDecimal rawValue,
        BigDecimal isolatedValue,
        BigDecimal total
) {
}
