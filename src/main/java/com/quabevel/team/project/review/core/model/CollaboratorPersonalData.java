package com.quabevel.team.project.review.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A user's display name and email.
 */
@Data
@AllArgsConstructor
public class CollaboratorPersonalData {
  private String userId;
  private String fullName;
  private String email;
}
