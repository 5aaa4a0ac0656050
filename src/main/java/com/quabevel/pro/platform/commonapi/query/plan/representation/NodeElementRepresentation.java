package com.quabevel.pro.platform.commonapi.query.plan.representation;

/**
 * Represents the information related to one of many possible elements related to a node,
 * that may or may not include the node to which this is linked to.
 *
 * @param title  The title of this query plan node.
 * @param value  The value.
 * @param nodeId The node's identifier related to a link.
 */
public record NodeElementRepresentation(String title, String value, String nodeId) {
}
