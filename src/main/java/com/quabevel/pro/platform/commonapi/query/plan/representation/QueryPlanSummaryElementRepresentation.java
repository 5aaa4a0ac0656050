package com.quabevel.pro.platform.commonapi.query.plan.representation;

import java.util.List;

/**
 * Represents detailed information about a graphical steps.
 *
 * @param id     The ID of the summary element.
 * @param type   The type of the summary element.
 * @param title  The title of the summary element.
 * @param value  The value.
 * @param nodeId The node's identifier related to a link.
 * @param nodes  Node elements list.
 */
public record QueryPlanSummaryElementRepresentation(String id,
                                                    QueryPlanSummaryElementType type,
                                                    String title,
                                                    String value,
                                                    String nodeId,
                                                    List<NodeElementRepresentation> nodes) {
}
