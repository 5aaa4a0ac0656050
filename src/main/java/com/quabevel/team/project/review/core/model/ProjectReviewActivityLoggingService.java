/*
 * Declares one logging hook per review event: assigning or declining reviewers and publishers,
 * submitting feedback, and publishing. Each hook receives the project and review it concerns.
 * Publishing receives both the draft project and the resulting published project.
 */
package com.quabevel.team.project.review.core.model;

import java.util.Collection;

public interface ProjectReviewActivityLoggingService {
  void logPublishersAssigned(
      final Project project, final ProjectReview review, final Collection<Publisher> publishers);

  void logReviewersAssigned(
      final Project project,
      final ProjectReview review,
      final Collection<Reviewer> reviewers);

  void logReviewerDeclineReview(
      final Project project, final ProjectReview review, final Reviewer reviewer);

  void logPublisherDeclineReview(
      final Project project, final ProjectReview review, final Publisher publisher);

  void logFeedbackSubmitted(final Project project, final ProjectReview review, final Reviewer reviewer);

  void logProjectReviewPublished(
      final Project draftProject, final Project publishedProject, final ProjectReview review, final Publisher publisher);
}
