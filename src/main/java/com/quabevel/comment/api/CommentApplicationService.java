/*
 * Declares comment operations on single comments and in bulk: create, update, status change, reads
 * and deletes. List reads return a PagedCollection and take page and size. Top-level comments are
 * filtered by type, association id and a list of CommentStatus values, and replies are filtered by
 * parent id.
 */
package com.quabevel.comment.api;

import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.model.CommentStatus;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CommentApplicationService {

    CommentRepresentation postComment(CreateUpdateCommentRepresentation newComment);
    CommentRepresentation updateComment(String id, CreateUpdateCommentRepresentation updatedComment);
    void updateCommentStatus(String id, CommentStatus status);

    CommentRepresentation getComment(String id);
    PagedCollection<CommentRepresentation> getComments(String type, String associationId,
                                                       List<CommentStatus> statuses, int page, int size);
    PagedCollection<CommentRepresentation> getReplies(String parentId, int page, int size);
    Collection<CommentDetailsRepresentation> getCommentDetails(String type);
    void deleteComment(final String commentId);

    /**
     * Applies a list of detail updates to the one comment named by commentId.
     */
    void updateCommentDetails(List<CommentDetailsUpdateRepresentation> details, String commentId);
    void deleteComments(Set<String> ids, String createdBy);
}
