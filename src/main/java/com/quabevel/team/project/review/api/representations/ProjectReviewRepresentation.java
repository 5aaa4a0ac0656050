/*
 * The outward form of a whole project review, nesting the author, reviewers, publishers and
 * feedbacks as their own representations. The all-args constructor lists all eleven properties in
 * field order.
 */
package com.quabevel.team.project.review.api.representations;

import java.time.Instant;
import java.util.List;
import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A project review with its people, feedback and status.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "projectName", "projectId", "description", "author", "reviewers", "publishers", "feedbacks", "status", "createdAt", "updatedAt"})})
public class ProjectReviewRepresentation {
    private String id;
    private String projectName;
    private String projectId;
    private String description;
    private AuthorRepresentation author;
    private List<ReviewerRepresentation> reviewers;
    private List<PublisherRepresentation> publishers;
    // Holds at most one entry per reviewer, because ProjectReview.submitFeedback replaces a
    // reviewer's earlier feedback.
    private List<ReviewerFeedbackRepresentation> feedbacks;
    private ProjectReviewStatusRepresentation status;
    private Instant createdAt;
    private Instant updatedAt;
}
