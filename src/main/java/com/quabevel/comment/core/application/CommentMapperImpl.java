/*
 * Implements CommentMapper by copying fields one by one between requests, representations and
 * Comment models. Each method returns null for a null input. Details maps are copied into a new
 * LinkedHashMap, so the result does not share the source map and keeps its key order. Fields that
 * the source type does not hold are left for callers to fill in.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.representation.CommentDetails;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.core.domain.model.CreateUpdateCommentRequest;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
@Named
public class CommentMapperImpl implements CommentMapper {

    /**
     * Copies only type, entityId, content, details, parentId, status and associatedId. The id,
     * userId and timestamps stay unset, and CommentService.createComment sets them afterwards.
     */
    public Comment toDomain(CreateUpdateCommentRequest request) {
        if (request == null) {
            return null;
        } else {
            Comment comment = new Comment();
            comment.setType(request.getType());
            comment.setEntityId(request.getEntityId());
            comment.setContent(request.getContent());
            Map<String, Object> map = request.getDetails();
            // A null details map stays null on the comment instead of becoming an empty map.
            if (map != null) {
                comment.setDetails(new LinkedHashMap<>(map));
            }

            comment.setParentId(request.getParentId());
            comment.setStatus(request.getStatus());
            comment.setAssociatedId(request.getAssociatedId());
            return comment;
        }
    }

    public CreateUpdateCommentRequest toRequest(CreateUpdateCommentRepresentation representation) {
        if (representation == null) {
            return null;
        } else {
            CreateUpdateCommentRequest createUpdateCommentRequest = new CreateUpdateCommentRequest();
            createUpdateCommentRequest.setType(representation.getType());
            createUpdateCommentRequest.setEntityId(representation.getEntityId());
            createUpdateCommentRequest.setContent(representation.getContent());
            Map<String, Object> map = representation.getDetails();
            // Copying the details means later changes to the representation's map do not reach the
            // request.
            if (map != null) {
                createUpdateCommentRequest.setDetails(new LinkedHashMap<>(map));
            }

            createUpdateCommentRequest.setParentId(representation.getParentId());
            createUpdateCommentRequest.setStatus(representation.getStatus());
            createUpdateCommentRequest.setAssociatedId(representation.getAssociatedId());
            return createUpdateCommentRequest;
        }
    }

    /**
     * Copies every stored field of the comment, including its id, author and both timestamps, into
     * the constructor of CommentRepresentation.
     */
    public CommentRepresentation toRepresentation(Comment comment) {
        if (comment == null) {
            return null;
        } else {
            String id = null;
            String entityId = null;
            String userId = null;

            String type = null;
            String content = null;


            Map<String, Object> details = null;
            Instant createdAt = null;
            Instant updatedAt = null;
            String parentId = null;
            CommentStatus status = null;
            String associatedId = null;
            id = comment.getId();
            entityId = comment.getEntityId();
            userId = comment.getUserId();
            type = comment.getType();
            content = comment.getContent();
            Map<String, Object> map = comment.getDetails();
            if (map != null) {
                details = new LinkedHashMap<>(map);
            }

            createdAt = comment.getCreatedAt();
            updatedAt = comment.getUpdatedAt();
            parentId = comment.getParentId();
            status = comment.getStatus();
            associatedId = comment.getAssociatedId();
            // The title stays null here. CommentMapper's default overloads set it from the user
            // service.
            String title = null;

            // The arguments follow the constructor's positional order, so adding or reordering
            // fields in CommentRepresentation needs a matching change here.
            CommentRepresentation commentRepresentation = new CommentRepresentation(id, entityId, userId, title, type, content, details, createdAt, updatedAt, parentId, status, associatedId);
            return commentRepresentation;
        }
    }

    /**
     * Maps only id, status, createdAt and details, with the same null and copy handling as the
     * other methods.
     */
    public CommentDetailsRepresentation toRepresentation(CommentDetails commentDetails) {
        if (commentDetails == null) {
            return null;
        } else {
            String id = null;
            CommentStatus status = null;
            Instant createdAt = null;
            Map<String, Object> details = null;
            id = commentDetails.getId();
            status = commentDetails.getStatus();
            createdAt = commentDetails.getCreatedAt();
            Map<String, Object> map = commentDetails.getDetails();
            if (map != null) {
                details = new LinkedHashMap<>(map);
            }

            CommentDetailsRepresentation commentDetailsRepresentation = new CommentDetailsRepresentation(id, status, createdAt, details);
            return commentDetailsRepresentation;
        }
    }
}
