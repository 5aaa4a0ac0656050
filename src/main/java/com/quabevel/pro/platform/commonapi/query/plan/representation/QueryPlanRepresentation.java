package com.quabevel.pro.platform.commonapi.query.plan.representation;

import javax.annotation.Nonnull;

/**
 * The representation of data provider's query plan.
 *
 * @param tree The node tree of the structure
 */
public record QueryPlanRepresentation(@Nonnull QueryPlanNodeRepresentation tree,
                                      @Nonnull QueryPlanSummaryRepresentation summary,
                                      @Nonnull String raw) {
}
