/*
 * An immutable notification, registered as the "project_review_created_event" subtype of
 * Notification, naming the user who opened a review, the review and its project. Lombok generates
 * its getters and toString.
 */
package com.quabevel.team.project.review.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.ToString;

/**
 * Published when a user opens a review of a project. Identified as "project_review_created_event".
 */
@Getter
@ToString
@SubtypeIdentifier(identifier = "project_review_created_event", baseType = Notification.class)
public class ProjectReviewCreatedEvent implements Notification {
    private final String triggeredByUserId;
    private final String reviewId;
    private final String projectId;

    /**
     * Jackson builds the event through this constructor, binding each argument by the JSON key in
     * its JsonProperty annotation, so a renamed JSON key needs a matching change here.
     */
    @JsonCreator
    public ProjectReviewCreatedEvent(@JsonProperty("triggeredByUserId") final String triggeredByUserId,
                                     @JsonProperty("reviewId") final String reviewId,
                                     @JsonProperty("projectId") final String projectId) {
        this.triggeredByUserId = triggeredByUserId;
        this.reviewId = reviewId;
        this.projectId = projectId;
    }
}
