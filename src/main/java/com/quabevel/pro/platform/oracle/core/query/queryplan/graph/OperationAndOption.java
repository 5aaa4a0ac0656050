/*
 * Pairs an operation with an option, equal when both components match.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

public record OperationAndOption(
        String operation,
        String option
) {
}
