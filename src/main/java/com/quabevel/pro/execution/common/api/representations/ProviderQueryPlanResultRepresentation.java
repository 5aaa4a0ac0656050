/*
 * Provider result for a query plan request: the inherited messages, the plan itself and an error
 * string.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public final class ProviderQueryPlanResultRepresentation extends ProviderResultRepresentation {
    /**
     * Marked non-null as a contract only; the constructor stores whatever it is given without
     * checking.
     */
    @Nonnull
    private final QueryPlanRepresentation queryPlan;
    private final String error;

    public ProviderQueryPlanResultRepresentation(final List<OutputMessageRepresentation> messages,
                                                 @Nonnull final QueryPlanRepresentation queryPlan,
                                                 final String error) {
        super(messages);
        this.queryPlan = queryPlan;
        this.error = error;
    }
}
