package com.quabevel.team.project.review.core.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A reviewer's verdict on a project review with its text.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ReviewerFeedback {
  private final String userId;
  private final String feedback;
  private final FeedbackStatus status;
}
