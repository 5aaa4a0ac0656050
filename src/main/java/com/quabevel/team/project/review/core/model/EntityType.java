/*
 * Distinguishes folders from assets; ProjectTree derives a FOLDER node's flags from its children.
 */
package com.quabevel.team.project.review.core.model;

public enum EntityType {
  FOLDER,
  ASSET
}
