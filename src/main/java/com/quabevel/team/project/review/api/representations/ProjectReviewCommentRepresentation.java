/*
 * The outward form of a stored review comment, with its thread position, author, text, timestamps,
 * status and free-form details.
 */
package com.quabevel.team.project.review.api.representations;

import java.time.Instant;
import java.util.Map;
import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A comment on an entity of a reviewed project; the title is the author's name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "entityId", "parentId", "authorId", "title", "content", "createdAt", "updatedAt", "status", "details"})})
public class ProjectReviewCommentRepresentation {
    private String id;
    private String entityId;
    // Null for a top-level comment; otherwise the id of the comment this one replies to.
    private String parentId;
    private String authorId;
    // ProjectReview sets this to the comment author's full name when it posts or updates a
    // comment.
    private String title;
    private String content;
    private Instant createdAt;
    private Instant updatedAt;
    private String status;
    private Map<String, Object> details;
}
