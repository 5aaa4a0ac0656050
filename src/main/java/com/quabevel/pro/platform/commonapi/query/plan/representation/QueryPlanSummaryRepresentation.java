package com.quabevel.pro.platform.commonapi.query.plan.representation;

import java.util.List;

/**
 * Represents a container for query plan summary elements to be shown on a query plan.
 *
 * @param elements The list of query plan summary elements.
 */
public record QueryPlanSummaryRepresentation(List<QueryPlanSummaryElementRepresentation> elements) {
}
