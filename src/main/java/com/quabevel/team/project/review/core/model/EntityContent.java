package com.quabevel.team.project.review.core.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The text content of a catalog entity.
 */
@Getter
@AllArgsConstructor
public class EntityContent {
  private final String entityId;
  private final String content;
}
