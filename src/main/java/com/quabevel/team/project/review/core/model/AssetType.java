/*
 * Lists the asset kinds a ProjectTree node may record in assetType.
 */
package com.quabevel.team.project.review.core.model;

public enum AssetType {
  SQL,
  CSL,
  UPLOAD_TEMPLATE,
  DATA_INSERT_TEMPLATE,
  SCHEDULED_EVENT,
  PROJECT_MANIFEST,
  PROJECT_DEPENDENCY,
  PROJECT_ACTION
}
