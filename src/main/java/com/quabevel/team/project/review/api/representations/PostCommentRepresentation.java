package com.quabevel.team.project.review.api.representations;

import java.util.Map;
import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A new comment (or a reply, with its parent id) on an entity of a reviewed project.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"reviewId", "entityId", "parentId", "content", "details"})})
public class PostCommentRepresentation {
    private String reviewId;
    private String entityId;
    private String parentId;
    private String content;
    private Map<String, Object> details;
}
