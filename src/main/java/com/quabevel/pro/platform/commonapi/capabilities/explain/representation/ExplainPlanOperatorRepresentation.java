/*
 * Carries one explain-plan operator as a name paired with a description.
 */
package com.quabevel.pro.platform.commonapi.capabilities.explain.representation;

public record ExplainPlanOperatorRepresentation(String name, String description) {
}
