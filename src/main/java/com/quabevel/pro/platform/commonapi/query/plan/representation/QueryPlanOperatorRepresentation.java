package com.quabevel.pro.platform.commonapi.query.plan.representation;

import javax.annotation.Nonnull;

/**
 * The representation of node's operator.
 */
public record QueryPlanOperatorRepresentation(@Nonnull String name, @Nonnull String type, @Nonnull String subType) {
}
