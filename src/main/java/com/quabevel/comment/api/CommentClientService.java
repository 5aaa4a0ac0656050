/*
 * Declares client-side access to comments: reads by id, reads by type and association id
 * (optionally with an entity id), replies by parent, plus create, update and delete. Create and
 * update take a token string alongside the representation. getCommentById returns an Optional, so
 * an absent comment is reported as an empty Optional.
 */
package com.quabevel.comment.api;

import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.model.CommentStatus;

import java.util.Collection;
import java.util.Optional;

public interface CommentClientService {

    Collection<CommentDetailsRepresentation> getCommentDetails(final String type, final String associatedId);

    CommentRepresentation postComment(CreateUpdateCommentRepresentation commentRepresentation, String token);
    CommentRepresentation updateComment(CreateUpdateCommentRepresentation commentRepresentation, String commentId,
                                        String token);

    Optional<CommentRepresentation> getCommentById(String commentId);

    /**
     * This paged overload filters by a collection of statuses and takes a page token and page
     * size. The overload below returns every top-level match without paging or a status filter.
     */
    PagedCollection<CommentRepresentation> getAllTopLevelCommentsByTypeAndAssociatedId(String type,
                                                                                       String associatedId,
                                                                                       Collection<CommentStatus> status,
                                                                                       int pageToken, int pageSize);
    Collection<CommentRepresentation> getAllTopLevelCommentsByTypeAndAssociatedId(String type, String associatedId);
    Collection<CommentRepresentation> getAllTopLevelCommentsByTypeAndEntityIdAndAssociatedId(String type,
                                                                                             String entityId,
                                                                                             String associatedId);
    PagedCollection<CommentRepresentation> getReplies(String parentId, int page, int size);
    void deleteComment(String commentId);
}
