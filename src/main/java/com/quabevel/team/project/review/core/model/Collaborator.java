package com.quabevel.team.project.review.core.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A user taking part in a project review.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Collaborator {
  private final String userId;

  public Collaborator(final String userId) {
    this.userId = userId;
  }
}
