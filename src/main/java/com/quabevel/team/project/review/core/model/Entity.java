/*
 * Mutable record of one catalog entity, returned by CatalogService and passed back into
 * findOriginalEntity. It can be built fully through the annotated constructor, or built empty and
 * filled through setters, so its string fields stay null and revisionId stays zero until set.
 */
package com.quabevel.team.project.review.core.model;

import java.beans.ConstructorProperties;

public class Entity {
  private String id;
  private String parentFolderId;
  private String name;
  /**
   * Kept as a free string rather than the EntityType enum, so nothing here checks its value.
   */
  private String entityType; // asset or folder
  private String owner;
  /**
   * Primitive, so it defaults to zero rather than null.
   */
  private long revisionId;

  @ConstructorProperties({
    "id",
    "parentFolderId",
    "name",
    "entityType",
    "owner",
    "revisionId"
  })
  public Entity(
      final String id,
      final String parentFolderId,
      final String name,
      final String entityType,
      final String owner,
      final long revisionId) {
    this.id = id;
    this.parentFolderId = parentFolderId;
    this.name = name;
    this.entityType = entityType;
    this.owner = owner;
    this.revisionId = revisionId;
  }

  /**
   * No-argument constructor for callers that fill the object through setters.
   */
  public Entity() {}

  public String getId() {
    return this.id;
  }

  public String getParentFolderId() {
    return this.parentFolderId;
  }

  public String getName() {
    return this.name;
  }

  public String getEntityType() {
    return this.entityType;
  }

  public String getOwner() {
    return this.owner;
  }

  public long getRevisionId() {
    return this.revisionId;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setParentFolderId(final String parentFolderId) {
    this.parentFolderId = parentFolderId;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setEntityType(final String entityType) {
    this.entityType = entityType;
  }

  public void setOwner(final String owner) {
    this.owner = owner;
  }

  public void setRevisionId(final long revisionId) {
    this.revisionId = revisionId;
  }
}
