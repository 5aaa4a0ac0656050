/*
 * Publishes comment operations as snake_case JSON-RPC methods. Each method passes its named
 * parameters straight to CommentApplicationService, with no extra checks or conversion. Failures
 * are translated by an exception mapping given to the AbstractJsonRpcService base at construction.
 * Permission failures become ForbiddenException, missing comments become
 * CommentNotFoundRpcException, and JDBI statement failures become MalformedInputRpcException.
 * Guice creates instances through the package-private injected constructor, and
 * CommentDispatcherResource hands incoming requests to this service.
 */
package com.quabevel.comment.infrastructure.rpc.service;

import com.quabevel.comment.api.CommentApplicationService;
import com.quabevel.comment.api.exception.CommentNotFoundException;
import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.representation.CommentDetailsRepresentation;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.infrastructure.rpc.exception.CommentNotFoundRpcException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.MalformedInputRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;

import org.jdbi.v3.core.statement.UnableToExecuteStatementException;

@JsonRpcService
public class CommentService extends AbstractJsonRpcService {

    private final CommentApplicationService commentApplicationService;

    @Inject
    CommentService(final CommentApplicationService commentApplicationService) {
        // The mapping is built inside the super call because the base class receives it before
        // this constructor's body runs.
        super(createRpcExceptionsBuilder().build());
        this.commentApplicationService = commentApplicationService;
    }

    @JsonRpcMethod("create_comment")
    public CommentRepresentation createComment(@JsonRpcParam("comment") CreateUpdateCommentRepresentation commentRepresentation) {
        return commentApplicationService.postComment(commentRepresentation);
    }

    /**
     * Reuses the create payload type; the comment to change is picked by the separate id
     * parameter.
     */
    @JsonRpcMethod("update_comment")
    public CommentRepresentation updateComment(@JsonRpcParam("id") String commentId,
                                               @JsonRpcParam("comment") CreateUpdateCommentRepresentation commentRepresentation) {
        return commentApplicationService.updateComment(commentId, commentRepresentation);
    }

    /**
     * Changes only the status and returns nothing, so callers get no updated representation back.
     */
    @JsonRpcMethod("update_comment_status")
    public void updateStatus(@JsonRpcParam("id") String id,
                             @JsonRpcParam("status") CommentStatus status) {
        commentApplicationService.updateCommentStatus(id, status);
    }

    @JsonRpcMethod("get_comment")
    public CommentRepresentation getComment(@JsonRpcParam("id") String commentId) {
        return commentApplicationService.getComment(commentId);
    }

    /**
     * page and count are forwarded unchanged, with no bounds check in this layer.
     */
    @JsonRpcMethod("get_replies")
    public PagedCollection<CommentRepresentation> getReplies(@JsonRpcParam("id") String commentId,
                                                             @JsonRpcParam("page") int page,
                                                             @JsonRpcParam("count") int count) {
        return commentApplicationService.getReplies(commentId, page, count);
    }

    /**
     * Filters one entity's comments by type and statuses. The statuses list is forwarded as
     * received, so a null or empty list is left to the application service to interpret.
     */
    @JsonRpcMethod("get_comments")
    public PagedCollection<CommentRepresentation> getComments(@JsonRpcParam("type") String type,
                                                              @JsonRpcParam("entity_id") String entityId,
                                                              @JsonRpcParam("statuses") List<CommentStatus> statuses,
                                                              @JsonRpcParam("page") int page,
                                                              @JsonRpcParam("count") int count) {
        return commentApplicationService.getComments(type, entityId, statuses, page, count);
    }

    @JsonRpcMethod("get_comment_details")
    public Collection<CommentDetailsRepresentation> getCommentDetails(@JsonRpcParam("entity_id") String entityId) {
        return commentApplicationService.getCommentDetails(entityId);
    }

    @JsonRpcMethod("delete_comment")
    public void deleteComment(@JsonRpcParam("id") String commentId) {
        commentApplicationService.deleteComment(commentId);
    }

    /**
     * Static because it is called as a super-constructor argument, where instance methods cannot
     * be used yet. Each put pairs a source exception class with a factory for its RPC form. The
     * JDBI case takes its message from the exception's cause rather than from the exception
     * itself.
     */
    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder()
                .put(CommentPermissionDeniedException.class, t -> new ForbiddenException(t.getMessage()))
                .put(CommentNotFoundException.class, t -> new CommentNotFoundRpcException(t.getMessage()))
                .put(UnableToExecuteStatementException.class, t -> new MalformedInputRpcException(t.getCause().getMessage()));
    }
}
