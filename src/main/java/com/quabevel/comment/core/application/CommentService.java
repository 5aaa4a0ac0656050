/*
 * Handles the domain side of comments. It validates and saves new comments with a generated id and
 * timestamps, replaces existing comments on behalf of their author, and pages top-level comments
 * and replies through CommentRepository. It can also update the details and statuses of many
 * comments at once. Results are returned as Comment models, and CommentClientServiceImpl maps them
 * to representations.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.exception.CommentNotFoundException;
import com.quabevel.comment.api.exception.CommentPermissionDeniedException;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.comment.api.representation.PagedCollection;
import com.quabevel.comment.core.domain.CommentRepository;
import com.quabevel.comment.core.domain.CommentValidationService;
import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.core.domain.model.CreateUpdateCommentRequest;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommentService {

    private static final Logger log = LoggerFactory.getLogger(CommentService.class);
    private final CommentRepository commentRepository;
    private final CommentMapper commentMapper;
    private final IdGenerator idGenerator;
    private final CommentValidationService commentValidationService;

    @Inject
    public CommentService(final CommentRepository commentRepository,
                          final CommentMapper commentMapper,
                          final IdGenerator idGenerator,
                          final CommentValidationService commentValidationService
    ) {
        this.commentRepository = commentRepository;
        this.commentMapper = commentMapper;
        this.idGenerator = idGenerator;
        this.commentValidationService = commentValidationService;
    }

    /**
     * Validation runs before anything is mapped, before an id is generated and before anything is
     * saved. The returned model is the same instance that was passed to save.
     */
    public Comment createComment(final CreateUpdateCommentRequest request,
                                                   final String currentUserId
    ) {
        commentValidationService.validateRequest(request);

        Comment commentModel = commentMapper.toDomain(request);
        // A single Instant is used for both timestamps, so a new comment has createdAt equal to
        // updatedAt.
        Instant now = Instant.now();
        commentModel.setId(idGenerator.generate());
        commentModel.setUserId(currentUserId);
        commentModel.setCreatedAt(now);
        commentModel.setUpdatedAt(now);
        commentRepository.save(commentModel);

        return commentModel;
    }

    /**
     * Throws CommentNotFoundException for an unknown id and CommentPermissionDeniedException when
     * the current user is not the stored author. Otherwise it builds a fresh Comment from the
     * request instead of changing the stored one.
     */
    public Comment updateComment(final CreateUpdateCommentRequest request,
                                         final String commentId,
                                         final UserRepresentation currentUser
    ) {
        return commentRepository.findById(commentId)
                .map(c -> {
                    if (!currentUser.getUniqueId().equals(c.getUserId())) {
                        throw new CommentPermissionDeniedException("You don't have permission to delete/edit comment/reply");
                    }
                    Comment comment = commentMapper.toDomain(request);
                    comment.setUserId(currentUser.getUniqueId());
                    commentRepository.update(commentId, comment);
                    comment.setCreatedAt(c.getCreatedAt());
                    comment.setId(commentId);
                    return comment;
                }).orElseThrow(() -> new CommentNotFoundException(commentId));
    }

    /**
     * Unlike CommentClientServiceImpl.getCommentById, this throws CommentNotFoundException instead
     * of returning an empty Optional.
     */
    public Comment getComment(final String commentId) {
        return commentRepository.findById(commentId)
                .orElseThrow(() -> new CommentNotFoundException(commentId));
    }

    public PagedCollection<Comment> getComments(
            final String type,
            final String entityId,
            final List<CommentStatus> statuses,
            final int page,
            final int count
    ) {
        return commentRepository.findAllTopLevelByEntityIdTypeAndStatus(type, entityId, statuses, page, count);
    }

    /**
     * Pages through the comments whose parentId equals commentId, passing page and count to the
     * repository unchanged.
     */
    public PagedCollection<Comment> getReplies(final String commentId,
                                               final int page,
                                               final int count
    ) {
        return commentRepository.findAllByParentId(commentId, page, count);
    }

    /**
     * Builds two maps keyed by comment id, one for details and one for status, and writes details
     * before statuses. Collectors.toMap throws IllegalStateException on a duplicate id and
     * NullPointerException on a null details or status value, so both failures happen before
     * either repository call.
     */
    public void batchUpdateCommentDetails(List<CommentDetailsUpdateRepresentation> commentDetails) {
        Map<String, Map<String, Object>> detailsToUpdate = commentDetails.stream()
                .collect(Collectors.toMap(
                        CommentDetailsUpdateRepresentation::getId,
                        CommentDetailsUpdateRepresentation::getDetails));

        Map<String, CommentStatus> statusesToUpdate = commentDetails.stream()
                .collect(Collectors.toMap(
                        CommentDetailsUpdateRepresentation::getId,
                        CommentDetailsUpdateRepresentation::getStatus));

        commentRepository.batchUpdateCommentDetails(detailsToUpdate);
        commentRepository.batchUpdateCommentStatuses(statusesToUpdate);
    }
}
