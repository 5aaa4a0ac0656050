/*
 * Holds the fields of one publish request as a mutable data object. Lombok generates accessors,
 * equals, hashCode, toString and an all-arguments constructor; its @ConstructorProperties names
 * let bean-aware deserializers bind constructor arguments by name, in declared field order.
 */
package com.quabevel.team.project.review.core.model;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "projectId", "publishedProjectId", "projectFolderName", "packageName", "releaseNotes",
        "projectVersion", "parentFolderId", "latestVersion",
})))
public class PublishProjectRequest {
    private String projectId;
    @Nullable
    private String publishedProjectId;
    private String projectFolderName;
    private String packageName;
    private String releaseNotes;
    private String projectVersion;
    private String parentFolderId;
    private boolean latestVersion;
}
