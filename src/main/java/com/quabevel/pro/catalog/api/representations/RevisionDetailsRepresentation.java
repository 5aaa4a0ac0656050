/*
 * Save details of a revision: what triggered it, who started it and the collaborator names, with
 * snake_case JSON names and null fields dropped.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public record RevisionDetailsRepresentation(
        @JsonProperty("trigger")
        SaveTrigger trigger,

        @JsonProperty("initiated_by_name")
        @Nullable
        String initiatedByName,

        @JsonProperty("collaborator_names")
        @Nullable
        List<String> collaboratorNames) {

    /**
     * Builds details whose trigger is always AUTOSAVE.
     */
    public static RevisionDetailsRepresentation autosave(String initiatedByName, List<String> collaboratorNames) {
        return new RevisionDetailsRepresentation(SaveTrigger.AUTOSAVE, initiatedByName, collaboratorNames);
    }
}
