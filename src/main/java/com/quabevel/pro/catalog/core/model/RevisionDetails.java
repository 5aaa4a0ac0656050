/*
 * Records what caused a saved revision and who took part, serialized to JSON with snake_case keys
 * and null fields omitted.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.representations.SaveTrigger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public record RevisionDetails(
        @JsonProperty("trigger") SaveTrigger trigger,
        @JsonProperty("initiated_by_id") @Nullable String initiatedById,
        @JsonProperty("collaborator_ids") @Nullable List<String> collaboratorIds) {
    /**
     * Builds the record for an autosave; either argument may be null, and a null one is left out
     * of the JSON.
     */
    public static RevisionDetails autosave(String initiatedById, List<String> collaboratorIds) {
        return new RevisionDetails(SaveTrigger.AUTOSAVE, initiatedById, collaboratorIds);
    }
}
