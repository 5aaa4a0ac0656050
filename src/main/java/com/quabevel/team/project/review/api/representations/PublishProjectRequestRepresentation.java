/*
 * Carries a request to publish a project from a review: the review id, the target folder, name and
 * version, the parent folder, release notes and a latest-version flag. Lombok puts a getter and
 * setter on each field separately rather than on the class, and the empty constructor lets a
 * binder fill fields afterwards.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class PublishProjectRequestRepresentation {
    @Getter
    @Setter
    private String reviewId;

    /**
     * The only field marked Nullable; the constructor stores a null here unchanged.
     */
    @Nullable
    @Getter
    @Setter
    private String publishedProjectId;

    @Getter
    @Setter
    private String folderName;

    @Getter
    @Setter
    private String projectName;

    @Getter
    @Setter
    private String releaseNotes;

    @Getter
    @Setter
    private String projectVersion;

    @Getter
    @Setter
    private String parentFolderId;

    /**
     * Primitive, so it is false after the empty constructor, and Lombok names its getter
     * isLatestVersion.
     */
    @Getter
    @Setter
    private boolean latestVersion;

    @ConstructorProperties({"reviewId", "publishedProjectId", "folderName", "projectName", "releaseNotes",
            "projectVersion", "parentFolderId", "latestVersion"})
    public PublishProjectRequestRepresentation(final String reviewId, @Nullable final String publishedProjectId,
            final String folderName, final String projectName, final String releaseNotes, final String projectVersion,
            final String parentFolderId, final boolean latestVersion) {
        this.reviewId = reviewId;
        this.publishedProjectId = publishedProjectId;
        this.folderName = folderName;
        this.projectName = projectName;
        this.releaseNotes = releaseNotes;
        this.projectVersion = projectVersion;
        this.parentFolderId = parentFolderId;
        this.latestVersion = latestVersion;
    }
}
