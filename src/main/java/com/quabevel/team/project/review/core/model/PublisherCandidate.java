package com.quabevel.team.project.review.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user who may be chosen as Publisher of a project review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PublisherCandidate {
  private String userId;
  private String fullName;
}
