/*
 * Chooses between the concise and the full-detail text plan tree.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.message;

public enum QueryPlanMessageTreeMode {
    SIMPLIFIED,
    VERBOSE
}
