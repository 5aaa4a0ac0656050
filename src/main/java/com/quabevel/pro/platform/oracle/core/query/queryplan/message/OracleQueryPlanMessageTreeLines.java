/*
 * Connector shapes for one depth column: branch, last branch, pass-through.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.message;

public enum OracleQueryPlanMessageTreeLines {
    TOP_RIGHT_BOTTOM,
    TOP_RIGHT,
    TOP_BOTTOM
}
