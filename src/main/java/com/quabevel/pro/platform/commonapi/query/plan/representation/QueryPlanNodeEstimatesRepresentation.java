package com.quabevel.pro.platform.commonapi.query.plan.representation;

import java.util.List;

/**
 * Represents a container for a plan node estimates.
 *
 * @param estimates Estimates.
 * @param costliest Whether the estimate is the costliest.
 * @param largest   Whether the estimate is the largest.
 */
public record QueryPlanNodeEstimatesRepresentation(List<QueryPlanNodeEstimateRepresentation> estimates, boolean costliest, boolean largest) {
}
