/*
 * Carries one reviewer's feedback on a review: the reviewer's user id, the text and a status.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A reviewer's feedback on a project review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"userId", "feedback", "status"})})
public class ReviewerFeedbackRepresentation {
    private String userId;
    private String feedback;
    private FeedbackStatusRepresentation status;
}
