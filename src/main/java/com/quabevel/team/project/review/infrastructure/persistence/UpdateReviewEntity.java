/*
 * Carries the values used to update a review: its id and project, the description, who made the
 * update and when, the new status, and the reviewer and publisher id collections. The constructor
 * fills every field, and there are no setters, so an instance only changes if the caller changes a
 * collection it passed in. The @ConstructorProperties names let bean-aware libraries bind
 * properties to constructor arguments.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.ProjectReviewStatus;

import java.beans.ConstructorProperties;
import java.time.Instant;
import java.util.Collection;

public class UpdateReviewEntity {
    private String id;
    private String projectId;
    private String description;
    private String updatedBy;
    private Instant updatedAt;
    private ProjectReviewStatus status;
    private Collection<String> reviewers;
    private Collection<String> publishers;

    /**
     * These names are matched to constructor parameters by position, so both lists must keep the
     * same order. Swapping two String parameters, such as description and updatedBy, would still
     * compile but would silently swap their values.
     */
    @ConstructorProperties({"id", "projectId", "description", "updatedBy", "updatedAt", "status", "reviewers", "publishers"})
    public UpdateReviewEntity(final String id,
                              final String projectId,
                              final String description,
                              final String updatedBy,
                              final Instant updatedAt,
                              final ProjectReviewStatus status,
                              final Collection<String> reviewers,
                              final Collection<String> publishers) {
        this.id = id;
        this.projectId = projectId;
        this.description = description;
        this.updatedBy = updatedBy;
        this.updatedAt = updatedAt;
        this.status = status;
        // Both collections are stored by reference, not copied, and null is accepted. Later
        // changes made by the caller therefore show through the getters.
        this.reviewers = reviewers;
        this.publishers = publishers;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public Instant getUpdatedAt() {
        return updatedAt;
    }

    public ProjectReviewStatus getStatus() {
        return status;
    }

    public Collection<String> getReviewers() {
        return reviewers;
    }

    public Collection<String> getPublishers() {
        return publishers;
    }
}
