/*
 * Declares a tracking hook for each change to a review: creation, feedback, the comment lifecycle,
 * closing, declined assignments and publishing. Every method takes the affected ProjectReview
 * first. Publishing also takes the publisher and the marketplace project id and name.
 */
package com.quabevel.team.project.review.core.model;

public interface ProjectReviewTrackingService {
  void createReview(final ProjectReview projectReview);

  void publishProject(
      final ProjectReview projectReview,
      Publisher publisher,
      final String marketplaceProjectId,
      final String name);

  void addFeedback(final ProjectReview projectReview, final ReviewerFeedback reviewerFeedback);

  void postComment(final ProjectReview projectReview, final ProjectReviewComment projectReviewComment);

  void updateComment(final ProjectReview projectReview, final ProjectReviewComment projectReviewComment);

  void deleteComment(final ProjectReview projectReview, final ProjectReviewComment projectReviewComment);

  void closeReview(final ProjectReview projectReview);

  void declineReviewerAssignment(final ProjectReview projectReview, final String reviewerId);

  void declinePublisherAssignment(final ProjectReview projectReview, final String publisherId);
}
