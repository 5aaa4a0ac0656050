/*
 * Immutable row of project_review_reviewer holding a reviewer's user id with optional feedback
 * text and status.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.FeedbackStatus;

import java.beans.ConstructorProperties;

public class ReviewerEntity {
    private final String reviewId;
    private final String userId;
    private final String feedback;
    private final FeedbackStatus status;

    @ConstructorProperties({"reviewId", "userId", "feedback", "status"})
    public ReviewerEntity(
        final String reviewId,
        final String userId,
        final String feedback,
        final FeedbackStatus status
    ) {
        this.reviewId = reviewId;
        this.userId = userId;
        this.feedback = feedback;
        this.status = status;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFeedback() {
        return feedback;
    }

    /**
     * Null until feedback is stored. The repository treats a non-null status as the sign that the
     * reviewer gave feedback.
     */
    public FeedbackStatus getStatus() {
        return status;
    }
}
