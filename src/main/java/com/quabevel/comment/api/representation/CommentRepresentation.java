/*
 * A client-facing comment with getters, setters, a no-argument constructor and an all-argument
 * constructor. The twelve names in ConstructorProperties line up with the twelve fields in
 * declaration order, which is the order Lombok gives that constructor.
 */
package com.quabevel.comment.api.representation;

import com.quabevel.comment.core.domain.model.CommentStatus;

import java.beans.ConstructorProperties;
import java.time.Instant;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A comment as shown to clients; the title is the author's display name.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "entityId", "userId", "title", "type", "content",
        "details", "createdAt", "updatedAt", "parentId", "status", "associatedId"})})
public class CommentRepresentation {
    // Reordering, adding or removing a field shifts the generated constructor's parameters, so the
    // ConstructorProperties list must change with it.
    private String id;
    private String entityId;
    private String userId;
    private String title;
    private String type;
    private String content;
    private Map<String, Object> details;
    private Instant createdAt;
    private Instant updatedAt;
    private String parentId;
    private CommentStatus status;
    private String associatedId;
}
