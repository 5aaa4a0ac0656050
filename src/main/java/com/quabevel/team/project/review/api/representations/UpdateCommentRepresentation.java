package com.quabevel.team.project.review.api.representations;

import com.quabevel.team.project.review.core.model.ProjectReviewCommentStatus;
import java.util.Map;
import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * New content, status or details of a review comment; null fields keep their value.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"reviewId", "commentId", "content", "status", "details"})})
public class UpdateCommentRepresentation {
    private String reviewId;
    private String commentId;
    private String content;
    private ProjectReviewCommentStatus status;
    private Map<String, Object> details;
}
