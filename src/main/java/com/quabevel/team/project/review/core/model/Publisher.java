package com.quabevel.team.project.review.core.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A user allowed to publish a reviewed project.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Publisher extends Collaborator {
  public Publisher(final String userId) {
    super(userId);
  }
}
