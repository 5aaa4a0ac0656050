/*
 * Declares posting, editing, reading and deleting review comments, with top-level comments listed
 * per review and replies fetched per parent comment.
 */
package com.quabevel.team.project.review.core.model;

import com.quabevel.team.project.review.api.PagedCollection;

import java.util.Collection;
import java.util.Optional;

public interface CommentService {

  public ProjectReviewComment postComment(
      final String reviewId, final ProjectReviewComment comment, final Collaborator author);

  public ProjectReviewComment updateComment(final String commentId, final ProjectReviewComment comment);

  public Optional<ProjectReviewComment> getCommentById(final String commentId);

  /**
   * This paged variant is narrowed to the given entity ids, and page and pageSize are passed
   * through to the implementation.
   */
  public PagedCollection<ProjectReviewComment> getTopLevelCommentsByReviewId(
      final String reviewId, final Collection<String> entityIds, final int page, final int pageSize);

  public Collection<ProjectReviewComment> getTopLevelCommentsByReviewId(final String reviewId);

  public Collection<ProjectReviewComment> getTopLevelCommentsByReviewIdAndEntityId(
      final String reviewId, final String entityId);

  /**
   * Fetches replies to one comment in pages, unlike the top-level queries, which are keyed by
   * review.
   */
  PagedCollection<ProjectReviewComment> getReplies(
          final String commentId, final int page, final int pageSize);

  public void deleteComment(final String commentId);
}
