/*
 * Carries the id of the project a review was published as, for an activity registered as the
 * "project_review_published" subtype of ActivityDetails. A serializer can build it either through
 * the no-argument constructor and setter, or through the constructor that names its one property.
 */
package com.quabevel.team.project.review.api.activity;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

import java.beans.ConstructorProperties;

/**
 * Details of a "project_review_published" activity: the project it was published as.
 */
@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "project_review_published")
public class PublishedProjectReviewActivityDetails implements ActivityDetails {
    private String publishedProjectId;

    public PublishedProjectReviewActivityDetails() {}

    /**
     * The listed name binds the single constructor argument to the publishedProjectId property
     * when the object is built by property name.
     */
    @ConstructorProperties({"publishedProjectId"})
    public PublishedProjectReviewActivityDetails(final String publishedProjectId) {
        this.publishedProjectId = publishedProjectId;
    }

    public String getPublishedProjectId() {
        return publishedProjectId;
    }

    public void setPublishedProjectId(final String publishedProjectId) {
        this.publishedProjectId = publishedProjectId;
    }
}
