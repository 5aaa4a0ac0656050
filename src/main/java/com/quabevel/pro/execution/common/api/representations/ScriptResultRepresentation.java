/*
 * Result of a script run: one statistics record and a collection of per-provider query results,
 * each with its messages, columns and rows.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.beans.ConstructorProperties;
import java.util.Collection;

public final class ScriptResultRepresentation implements ExecutionResultRepresentation {

    private final ExecutionStatsRepresentation stats;

    /**
     * Omitted from JSON when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final Collection<ProviderQueryResultRepresentation> results;

    /**
     * Names in parameter order, so a deserializer can call this constructor.
     */
    @ConstructorProperties({"stats", "results"})
    public ScriptResultRepresentation(final ExecutionStatsRepresentation stats,
                                      final Collection<ProviderQueryResultRepresentation> results) {
        this.stats = stats;
        this.results = results;
    }

    public ExecutionStatsRepresentation getStats() {
        return stats;
    }

    public Collection<ProviderQueryResultRepresentation> getResults() {
        return results;
    }
}
