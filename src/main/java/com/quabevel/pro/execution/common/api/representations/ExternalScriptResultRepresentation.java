/*
 * Result of a script run against an external target: its statistics plus a collection of external
 * query results; Lombok generates a getter per field, so the JSON property is named result, not
 * results.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Getter;

@SuppressWarnings("ClassCanBeRecord")
@Getter
public class ExternalScriptResultRepresentation implements ExecutionResultRepresentation {

    private final ExecutionStatsRepresentation stats;

    /**
     * Omitted from JSON when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final Collection<ProviderQueryExternalResultRepresentation> result;

    @ConstructorProperties({"stats", "result"})
    public ExternalScriptResultRepresentation(final ExecutionStatsRepresentation stats,
                                              final Collection<ProviderQueryExternalResultRepresentation> result) {
        this.stats = stats;
        this.result = result;
    }
}
