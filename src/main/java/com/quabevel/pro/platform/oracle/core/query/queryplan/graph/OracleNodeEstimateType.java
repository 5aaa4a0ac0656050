/*
 * Lists the estimate kinds shown on graph nodes, each tied to an Oracle estimate. Every constant
 * carries a display title derived from that estimate, an icon key, whether the value appears as a
 * percentage indicator, and whether it is cumulative or singular. Percentages for cumulative types
 * use the node's isolated value, while singular types use the raw value.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimateType;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;
import com.quabevel.pro.platform.oracle.core.query.queryplan.QueryPlanEstimateKind;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum OracleNodeEstimateType implements QueryPlanNodeEstimateType {
    COST(OracleQueryPlanEstimate.COST, "cost", true, QueryPlanEstimateKind.CUMULATIVE),
    CPU_COST(OracleQueryPlanEstimate.CPU_COST, "cpuCost", true, QueryPlanEstimateKind.CUMULATIVE),
    IO_COST(OracleQueryPlanEstimate.IO_COST, "ioCost", true, QueryPlanEstimateKind.CUMULATIVE),
    TIME_SEC(OracleQueryPlanEstimate.TIME_SEC, "time", true, QueryPlanEstimateKind.CUMULATIVE),
    ROWS(OracleQueryPlanEstimate.CARDINALITY, "rows", false, QueryPlanEstimateKind.SINGULAR),
    BYTES(OracleQueryPlanEstimate.BYTES, "bytesAssigned", false, QueryPlanEstimateKind.SINGULAR),
    TEMP_SPACE(OracleQueryPlanEstimate.TEMP_SPACE, "memory", false, QueryPlanEstimateKind.SINGULAR),;

    @Getter
    private final String title;

    @Getter
    private final String icon;

    @Getter
    private final boolean indicatorIncluded;

    @Getter
    private final QueryPlanEstimateKind kind;

    /**
     * The title is not passed in; it comes from estimateToGraphLabel, so COST gets "Cost" and ROWS
     * gets "Rows". The second argument is the icon key.
     */
    private OracleNodeEstimateType(
            final OracleQueryPlanEstimate estimate,
            final String icon,
            final boolean indicatorIncluded,
            final QueryPlanEstimateKind kind
    ) {
        this.title = estimateToGraphLabel(estimate);
        this.icon = icon;
        this.indicatorIncluded = indicatorIncluded;
        this.kind = kind;
    }

    /**
     * Exhaustive over the estimates, so a new estimate constant fails to compile until it has a
     * label.
     */
    public static String estimateToGraphLabel(final OracleQueryPlanEstimate estimate) {
        return switch (estimate) {
            case COST -> "Cost";
            case CPU_COST -> "CPU cost";
            case IO_COST -> "IO cost";
            case CARDINALITY -> "Rows";
            case TIME_SEC -> "Time";
            case BYTES -> "Bytes";
            case TEMP_SPACE -> "Temp space bytes";};
    }

    /**
     * Tells callers whether to use a node's isolated value rather than its raw value when
     * computing a percentage.
     */
    public boolean isCumulative() {
        return this.kind == QueryPlanEstimateKind.CUMULATIVE;
    }
}
