/*
 * Lists the seven plan estimates, each tagged with a kind; cumulative ones (cost, CPU, IO, time)
 * get per-node isolated values by subtracting children's values, while singular ones (rows, bytes,
 * temp space) are used as read.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan;

public enum OracleQueryPlanEstimate {
    COST(QueryPlanEstimateKind.CUMULATIVE),
    CPU_COST(QueryPlanEstimateKind.CUMULATIVE),
    IO_COST(QueryPlanEstimateKind.CUMULATIVE),
    TIME_SEC(QueryPlanEstimateKind.CUMULATIVE),
    CARDINALITY(QueryPlanEstimateKind.SINGULAR),
    BYTES(QueryPlanEstimateKind.SINGULAR),
    TEMP_SPACE(QueryPlanEstimateKind.SINGULAR);

    private final QueryPlanEstimateKind kind;

    OracleQueryPlanEstimate(QueryPlanEstimateKind kind) {
        this.kind = kind;
    }

    public boolean isCumulative() {
        return kind == QueryPlanEstimateKind.CUMULATIVE;
    }

    public boolean isSingular() {
        return kind == QueryPlanEstimateKind.SINGULAR;
    }
}
