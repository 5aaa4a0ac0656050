package com.quabevel.team.project.review.core.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The user who opened a project review.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Author extends Collaborator {
  public Author(final String userId) {
    super(userId);
  }
}
