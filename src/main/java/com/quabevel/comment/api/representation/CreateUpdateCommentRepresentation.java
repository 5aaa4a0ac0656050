/*
 * Mutable request body for creating or updating a comment, filled either through setters or
 * through the annotated all-arguments constructor. Type and entity id are required: their setters
 * and the constructor throw NullPointerException when either is null, while the other fields may
 * stay null. Details start as an empty map and read back as an empty map when set to null.
 */
package com.quabevel.comment.api.representation;

import com.quabevel.comment.core.domain.model.CommentStatus;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class CreateUpdateCommentRepresentation {

    @Nonnull
    private String type;
    @Nonnull
    private String entityId;
    private String content;
    private Map<String, Object> details = new HashMap<>();
    private String parentId;
    private CommentStatus status;
    private String associatedId;

    public Map<String, Object> getDetails() {
        // A null details value, from setDetails(null) or the constructor, reads back as an
        // immutable empty map, so callers must not add entries to what they get here.
        return details == null ? Map.of() : details;
    }

    public @Nonnull String getType() {
        return type;
    }

    public @Nonnull String getEntityId() {
        return entityId;
    }

    public String getContent() {
        return content;
    }

    public String getParentId() {
        return parentId;
    }

    public CommentStatus getStatus() {
        return status;
    }

    public String getAssociatedId() {
        return associatedId;
    }

    public void setType(@Nonnull final String type) {
        if (type == null) {
            throw new NullPointerException("type is marked non-null but is null");
        } else {
            this.type = type;
        }
    }

    public void setEntityId(@Nonnull final String entityId) {
        if (entityId == null) {
            throw new NullPointerException("entityId is marked non-null but is null");
        } else {
            this.entityId = entityId;
        }
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDetails(final Map<String, Object> details) {
        this.details = details;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(final CommentStatus status) {
        this.status = status;
    }

    public void setAssociatedId(final String associatedId) {
        this.associatedId = associatedId;
    }

    /**
     * Leaves type and entity id null until their setters run, so getType can return null despite
     * the annotation.
     */
    public CreateUpdateCommentRepresentation() {
    }

    /**
     * The listed names give, in order, the property each constructor argument maps to, so
     * libraries that read ConstructorProperties can build the object from named fields; keep this
     * list in step with the parameters.
     */
    @ConstructorProperties({"type", "entityId", "content", "details", "parentId", "status", "associatedId"})
    public CreateUpdateCommentRepresentation(@Nonnull final String type, @Nonnull final String entityId, final String content, final Map<String, Object> details, final String parentId, final CommentStatus status, final String associatedId) {
        if (type == null) {
            throw new NullPointerException("type is marked non-null but is null");
        } else if (entityId == null) {
            throw new NullPointerException("entityId is marked non-null but is null");
        } else {
            this.type = type;
            this.entityId = entityId;
            this.content = content;
            this.details = details;
            this.parentId = parentId;
            this.status = status;
            this.associatedId = associatedId;
        }
    }
}
