/*
 * The three states a project review can be in.
 */
package com.quabevel.team.project.review.core.model;

public enum ProjectReviewStatus {
  OPENED,
  CLOSED,
  PUBLISHED
}
