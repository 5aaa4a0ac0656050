/*
 * A mutable form of one comment's id, status, creation time and details. It can be built empty and
 * filled through setters, or built all at once.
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
 * The names in ConstructorProperties follow field order, which is the parameter order of the
 * constructor Lombok generates, so that constructor can build instances from JSON.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "status", "createdAt", "details"})})
public class CommentDetailsRepresentation {
    private String id;
    private CommentStatus status;
    private Instant createdAt;
    private Map<String, Object> details;
}
