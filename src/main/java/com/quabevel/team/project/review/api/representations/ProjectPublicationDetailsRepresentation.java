/*
 * Describes a published project: its record id, the published project's id, folder and project
 * names, description, latest version and fqn. Lombok supplies an empty constructor, getters and
 * setters; the names in the ConstructorProperties annotation must stay in the same order as the
 * parameters, or values land in the wrong properties.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@NoArgsConstructor
@Setter
public class ProjectPublicationDetailsRepresentation {
    private String id;
    private String publishedProjectId;
    private String folderName;
    private String projectName;
    private String description;
    private String latestVersion;
    private String fqn;

    @ConstructorProperties({"id", "publishedProjectId", "folderName", "projectName", "description", "latestVersion",
            "fqn"})
    public ProjectPublicationDetailsRepresentation(final String id, final String publishedProjectId,
            final String folderName, final String projectName, final String description, final String latestVersion,
            final String fqn) {
        this.id = id;
        this.publishedProjectId = publishedProjectId;
        this.folderName = folderName;
        this.projectName = projectName;
        this.description = description;
        this.latestVersion = latestVersion;
        this.fqn = fqn;
    }
}
