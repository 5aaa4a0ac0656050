package com.quabevel.pro.platform.commonapi.query.plan.representation;

/**
 * The representation for node key/value details.
 *
 * @param title Details title.
 * @param value Details value.
 */
public record QueryPlanNodeDetailRepresentation(String title, String value) {
}
