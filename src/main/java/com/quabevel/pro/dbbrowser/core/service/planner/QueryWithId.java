/*
 * Planner input: a query text plus the id sent with it.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

public record QueryWithId(String id, String query) {
}
