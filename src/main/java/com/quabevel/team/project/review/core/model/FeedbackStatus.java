/*
 * The two outcomes a reviewer's feedback can carry: approval or a change request.
 */
package com.quabevel.team.project.review.core.model;

public enum FeedbackStatus {
  APPROVED,
  REQUEST_TO_CHANGE
}
