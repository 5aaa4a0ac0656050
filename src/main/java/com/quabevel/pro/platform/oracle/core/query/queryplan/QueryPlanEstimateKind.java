/*
 * Marks whether an estimate covers only its own node or also includes its children's values.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan;

public enum QueryPlanEstimateKind {
    SINGULAR,
    CUMULATIVE
}
