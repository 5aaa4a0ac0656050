package com.quabevel.team.project.review.core.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A user asked to review a project.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Reviewer extends Collaborator {
  public Reviewer(final String userId) {
    super(userId);
  }
}
