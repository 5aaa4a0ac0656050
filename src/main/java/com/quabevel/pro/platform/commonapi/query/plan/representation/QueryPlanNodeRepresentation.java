package com.quabevel.pro.platform.commonapi.query.plan.representation;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The representation of data provider's query plan node.
 *
 * @param id                  node's id.
 * @param name                The node's name.
 * @param info                The node's info.
 * @param operator            The node's operator.
 * @param estimatesContainer  The node's estimates.
 * @param children            Child nodes.
 * @param details             Node's details list.
 * @param raw                 Node's raw data.
 * @param error               The error related to this node.
 */
public record QueryPlanNodeRepresentation(@Nonnull String id,
                                          @Nullable String name,
                                          @Nullable String info,
                                          @Nullable QueryPlanOperatorRepresentation operator,
                                          @Nullable QueryPlanNodeEstimatesRepresentation estimatesContainer,
                                          @Nullable List<QueryPlanNodeRepresentation> children,
                                          @Nullable List<QueryPlanNodeDetailRepresentation> details,
                                          @Nullable String raw,
                                          @Nullable QueryPlanNodeErrorRepresentation error) {
}
