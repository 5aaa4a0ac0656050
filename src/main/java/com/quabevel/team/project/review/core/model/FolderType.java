/*
 * Kinds of folder a ProjectTree node may record in its folderType field.
 */
package com.quabevel.team.project.review.core.model;

public enum FolderType {
  REGULAR,
  USER_HOME,
  SCHEDULED_EVENTS,
  PROJECT,
  PUBLISHED_PROJECT,
  PROJECT_DEPENDENCIES,
  PROJECT_ACTIONS
}
