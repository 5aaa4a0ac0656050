package com.quabevel.comment.core.domain.model;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Request body for creating or updating a comment; the constructor property names let bean-aware
 * deserializers bind JSON fields to the all-args constructor in the listed order.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "type",
        "entityId",
        "content",
        "details",
        "parentId",
        "status",
        "associatedId",
})))
public class CreateUpdateCommentRequest {
    /**
     * The type of the comment.
     */
    private String type;
    /**
     * The entity id the comment belongs to.
     */
    private String entityId;
    /**
     * The body of the comment.
     */
    private String content;
    /**
     * The additional details of the comment.
     */
    private Map<String, Object> details;
    /**
     * The parent comment id.
     */
    private String parentId;
    /**
     * The status of the comment.
     */
    private CommentStatus status;
    /**
     * The associated id.
     */
    private String associatedId;
}
