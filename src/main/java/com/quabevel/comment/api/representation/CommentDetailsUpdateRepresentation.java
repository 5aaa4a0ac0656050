/*
 * A mutable update request with setters and two constructors. Unlike the details form it carries
 * no creation time, so only id, status and details travel.
 */
package com.quabevel.comment.api.representation;

import com.quabevel.comment.core.domain.model.CommentStatus;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * New status and details for the comment with the given id.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "status", "details"})})
public class CommentDetailsUpdateRepresentation {
    // ConstructorProperties lists id, status and details in this order, which must match the field
    // order Lombok uses for the generated constructor.
    private String id;
    private CommentStatus status;
    private Map<String, Object> details;
}
