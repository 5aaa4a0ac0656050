package com.quabevel.pro.platform.commonapi.query.plan.representation;

import javax.annotation.Nonnull;

/**
 * The representation of error state.
 */
public record QueryPlanNodeErrorRepresentation(@Nonnull String reason) {
}
