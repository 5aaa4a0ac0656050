package com.quabevel.team.project.review.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * What a project is published as: its published project (if any), folder and package names,
 * description, latest version and path.
 */
@Data
@AllArgsConstructor
public class ProjectDetails {
  private String id;
  private String publishedProjectId;
  private String folderName;
  private String projectName;
  private String description;
  private String latestVersion;
  private String fqn;
}
