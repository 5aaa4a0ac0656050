package com.quabevel.pro.platform.oracle.core.query.queryplan;

import java.math.BigDecimal;

/**
 * Plan-wide total of one estimate (of the isolated values for cumulative estimates).
 */
public class QueryPlanEstimateStats {
    private BigDecimal total;

    public QueryPlanEstimateStats(final BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }
}
