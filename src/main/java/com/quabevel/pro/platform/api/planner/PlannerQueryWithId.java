/*
 * Pairs a query text with an id before it is handed to a planner.
 */
package com.quabevel.pro.platform.api.planner;

public record PlannerQueryWithId(String id, String query) {
}
