/*
 * Backs the review module's CommentService with the external comment service. Each write maps the
 * domain comment into a request through CommentClientMapper, sends it, and maps the service's
 * reply back, so callers receive the stored comment rather than their own input. Each write and
 * each review-scoped query passes COMMENT_TYPE, and queries filter by review id as the associated
 * id, which limits them to this module's comments on one review. Replies and deletes go by comment
 * id alone.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.comment.api.CommentClientService;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.team.project.review.api.PagedCollection;
import com.quabevel.team.project.review.core.model.Collaborator;
import com.quabevel.team.project.review.core.model.CommentService;
import com.quabevel.team.project.review.core.model.ProjectReviewComment;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class ProjectReviewCommentClientService implements CommentService {
    /**
     * This is the type under which comments are stored and queried, so changing it would hide
     * comments already stored under the old value from every typed query.
     */
    public static final String COMMENT_TYPE = "project_review_comment";

    private final CommentClientService commentClientService;
    private final CommentClientMapper commentMapper;

    @Inject
    public ProjectReviewCommentClientService(CommentClientService commentClientService, CommentClientMapper commentMapper) {
        this.commentClientService = commentClientService;
        this.commentMapper = commentMapper;
    }

    @Override
    public ProjectReviewComment postComment(final String reviewId, final ProjectReviewComment comment, final Collaborator author) {
        final CreateUpdateCommentRepresentation request = commentMapper.fromProjectReviewComment(reviewId, comment, COMMENT_TYPE);
        // The author's user id is passed separately here; the comment's own author id is not used
        // when posting.
        final CommentRepresentation postedComment = commentClientService.postComment(request, author.getUserId());
        return commentMapper.toProjectReviewComment(postedComment);
    }

    @Override
    public ProjectReviewComment updateComment(final String reviewId, final ProjectReviewComment reviewComment) {
        final CreateUpdateCommentRepresentation request = commentMapper.fromProjectReviewComment(reviewId, reviewComment, COMMENT_TYPE);
        // Unlike a post, an update takes both the comment id and the author id from the comment
        // itself.
        final CommentRepresentation updatedComment = commentClientService.updateComment(request, reviewComment.getId(), reviewComment.getAuthorId());
        return commentMapper.toProjectReviewComment(updatedComment);
    }

    @Override
    public Optional<ProjectReviewComment> getCommentById(final @Nullable String id) {
        // A null id is passed straight to the comment service; an empty Optional from the service
        // stays empty.
        final Optional<CommentRepresentation> comment = commentClientService.getCommentById(id);
        return comment.map(commentMapper::toProjectReviewComment);
    }

    @Override
    public PagedCollection<ProjectReviewComment> getTopLevelCommentsByReviewId(
            final String reviewId,
            final Collection<String> statuses,
            final int page,
            final int count
    ) {
        // Status strings are parsed with CommentStatus.fromString and collected into a set, so
        // duplicate statuses collapse into one filter value. page and count pass through
        // unchanged.
        final com.quabevel.comment.api.representation.PagedCollection<CommentRepresentation> comments =
                commentClientService.getAllTopLevelCommentsByTypeAndAssociatedId(COMMENT_TYPE, reviewId,
                        statuses.stream()
                                .map(CommentStatus::fromString)
                                .collect(Collectors.toSet()),
                        page,
                        count);

        return commentMapper.toProjectReviewComments(comments);
    }

    @Override
    public Collection<ProjectReviewComment> getTopLevelCommentsByReviewId(final String reviewId) {
        final Collection<CommentRepresentation> comments =
                commentClientService.getAllTopLevelCommentsByTypeAndAssociatedId(COMMENT_TYPE, reviewId);

        return comments.stream()
                .map(commentMapper::toProjectReviewComment)
                .toList();
    }

    @Override
    public Collection<ProjectReviewComment> getTopLevelCommentsByReviewIdAndEntityId(
            final String reviewId,
            final String entityId
    ) {
        final Collection<CommentRepresentation> comments =
                commentClientService.getAllTopLevelCommentsByTypeAndEntityIdAndAssociatedId(COMMENT_TYPE, entityId, reviewId);

        return comments.stream()
                .map(commentMapper::toProjectReviewComment)
                .toList();
    }

    @Override
    public PagedCollection<ProjectReviewComment> getReplies(final String commentId, final int page, final int count) {
        // Replies are looked up by parent comment id only, with no type or review filter; the
        // result is paged through the shared mapper.
        final com.quabevel.comment.api.representation.PagedCollection<CommentRepresentation> comments =
                commentClientService.getReplies(commentId, page, count);
        return commentMapper.toProjectReviewComments(comments);
    }

    @Override
    public void deleteComment(final String commentId) {
        commentClientService.deleteComment(commentId);
    }
}
