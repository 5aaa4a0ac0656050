/*
 * Translates project review comments to and from the comment service's representations, for single
 * comments and for paged results. Every method is a default method, so an implementing class
 * inherits all of this behaviour.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.api.representation.CreateUpdateCommentRepresentation;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.team.project.review.api.PagedCollection;
import com.quabevel.team.project.review.core.model.ProjectReviewComment;
import com.quabevel.team.project.review.core.model.ProjectReviewCommentStatus;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface CommentClientMapper {

    /**
     * reviewId goes in the last argument, which ties the comment to its review. Status converts by
     * name, so a status name with no matching CommentStatus constant makes valueOf throw
     * IllegalArgumentException.
     */
    default CreateUpdateCommentRepresentation fromProjectReviewComment(final String reviewId, final ProjectReviewComment comment, final String type) {
        return new CreateUpdateCommentRepresentation(
                type,
                comment.getEntityId(),
                comment.getContent(),
                comment.getDetails(),
                comment.getParentId(),
                CommentStatus.valueOf(comment.getStatus().name()),
                reviewId);
    }

    default ProjectReviewComment toProjectReviewComment(final CommentRepresentation comment) {
        return new ProjectReviewComment(
                comment.getId(),
                comment.getEntityId(),
                comment.getParentId(),
                comment.getUserId(),
                comment.getTitle(),
                comment.getContent(),
                comment.getCreatedAt(),
                comment.getUpdatedAt(),
                ProjectReviewCommentStatus.valueOf(comment.getStatus().name()),
                comment.getDetails()
        );
    }

    default PagedCollection<ProjectReviewComment> toProjectReviewComments(final com.quabevel.comment.api.representation.PagedCollection<CommentRepresentation> comments) {
        // An empty page comes back with total, page and page size all set to zero, so the
        // requested page number is not echoed back. A non-empty page keeps the service's paging
        // values.
        if (comments.items().isEmpty()) {
            return new PagedCollection<>(List.of(), 0, 0, 0);
        }
        final var representations = comments.items().stream()
                .map(this::toProjectReviewComment)
                .toList();
        return new PagedCollection<>(representations, comments.totalCount(), comments.page(), comments.pageSize());
    }
}
