package com.quabevel.pro.platform.commonapi.query.plan.representation;

/**
 * Represents a node estimate.
 *
 * @param title           The estimate's title.
 * @param value           The estimate's value.
 * @param icon            The estimate's icon name.
 * @param includeIndicator Whether the indicator should be visible.
 * @param indicatorValue  The estimate's indicator value.
 * @param additionalValue The estimate's additional value.
 */
public record QueryPlanNodeEstimateRepresentation(String title, String value, String icon, boolean includeIndicator,
                                                  String indicatorValue, String additionalValue) {
}
