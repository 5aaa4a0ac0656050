/*
 * Wraps the per-estimate stats map for plan tree consumers; getEstimateTotal returns the summed
 * total for an estimate, or null when the map holds no stats for it.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan;

import java.math.BigDecimal;
import java.util.Map;

public class OracleQueryPlanTreeContext {
    private final Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats;

    public OracleQueryPlanTreeContext(Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats) {
        this.estimateStats = estimateStats;
    }

    public BigDecimal getEstimateTotal(OracleQueryPlanEstimate estimate) {
        var stats = estimateStats.get(estimate);

        return stats == null ? null : stats.getTotal();
    }
}
