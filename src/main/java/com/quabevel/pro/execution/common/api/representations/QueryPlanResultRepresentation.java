/*
 * Result of a query plan run: one statistics record and a collection of per-provider plan results,
 * exposed through getters under the property names stats and results.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.beans.ConstructorProperties;
import java.util.Collection;

public final class QueryPlanResultRepresentation implements ExecutionResultRepresentation {

    private final ExecutionStatsRepresentation stats;

    /**
     * Omitted from JSON when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final Collection<ProviderQueryPlanResultRepresentation> results;

    /**
     * Names in parameter order for constructor-based deserialization.
     */
    @ConstructorProperties({"stats", "results"})
    public QueryPlanResultRepresentation(final ExecutionStatsRepresentation stats,
                                         final Collection<ProviderQueryPlanResultRepresentation> results) {
        this.stats = stats;
        this.results = results;
    }

    public ExecutionStatsRepresentation getStats() {
        return stats;
    }

    public Collection<ProviderQueryPlanResultRepresentation> getResults() {
        return results;
    }
}
