/*
 * Declares storage for reviews: creating and updating single reviews, and looking them up by id,
 * by project, or as a user's own and incoming reviews.
 */
package com.quabevel.team.project.review.core.model;

import java.util.Collection;
import java.util.Optional;

public interface ProjectReviewRepository {
  void create(final ProjectReview projectReview);

  void update(final ProjectReview projectReview);

  Collection<ProjectReview> getOwnAndIncomingForUser(final String userId);

  Collection<ProjectReview> getReviewsByProjectId(final String projectId);

  Optional<ProjectReview> getReviewById(final String reviewId);
}
