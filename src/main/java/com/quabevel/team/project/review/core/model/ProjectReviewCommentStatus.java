/*
 * Lifecycle states a review comment can hold, stored in ProjectReviewComment.status.
 */
package com.quabevel.team.project.review.core.model;

public enum ProjectReviewCommentStatus {
  OPEN,
  RESOLVED,
  ORIGINAL_CONTENT_DELETED
}
