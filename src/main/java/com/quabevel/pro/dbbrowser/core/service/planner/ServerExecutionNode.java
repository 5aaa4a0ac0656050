/*
 * Plan node for platform queries, holding only an id and query text.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

public record ServerExecutionNode(String id, String query) implements QueryNode {
}
