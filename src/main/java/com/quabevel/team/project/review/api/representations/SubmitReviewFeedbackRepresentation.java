/*
 * Request body for a reviewer's feedback on the review given by reviewId, holding the text and a
 * status.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A reviewer's feedback to submit for a review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"reviewId", "feedback", "status"})})
public class SubmitReviewFeedbackRepresentation {
    private String reviewId;
    private String feedback;
    private FeedbackStatusRepresentation status;
}
