/*
 * Carries one review comment whose fields are assigned only in the constructor and read through
 * getters, with no setters. A comment points to a catalog entity by entityId and to another
 * comment by parentId. ProjectTree.addCommentIdentifier collects the entityId values to flag tree
 * nodes that have comments.
 */
package com.quabevel.team.project.review.core.model;

import java.beans.ConstructorProperties;
import java.time.Instant;
import java.util.Map;

public class ProjectReviewComment {
  private String id;
  /**
   * Matched against ProjectTree node ids to set haveComments on the node that carries this
   * comment.
   */
  private String entityId;
  private String parentId;
  private String authorId;
  private String title;
  private String content;
  private Instant createdAt;
  private Instant updatedAt;

  /**
   * Holds one of the ProjectReviewCommentStatus values.
   */
  private ProjectReviewCommentStatus status;

  // key-value pairs
  private Map<String, Object> details;

  /**
   * The details map is stored as passed, so later changes to the caller's map show through
   * getDetails.
   */
  @ConstructorProperties({
    "id",
    "entityId",
    "parentId",
    "authorId",
    "title",
    "content",
    "createdAt",
    "updatedAt",
    "status",
    "details"
  })
  public ProjectReviewComment(
      final String id,
      final String entityId,
      final String parentId,
      final String authorId,
      final String title,
      final String content,
      final Instant createdAt,
      final Instant updatedAt,
      final ProjectReviewCommentStatus status,
      final Map<String, Object> details) {
    this.id = id;
    this.entityId = entityId;
    this.parentId = parentId;
    this.authorId = authorId;
    this.title = title;
    this.content = content;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.status = status;
    this.details = details;
  }

  public String getId() {
    return this.id;
  }

  public String getEntityId() {
    return this.entityId;
  }

  public String getParentId() {
    return this.parentId;
  }

  public String getAuthorId() {
    return this.authorId;
  }

  public String getTitle() {
    return this.title;
  }

  public String getContent() {
    return this.content;
  }

  public Instant getCreatedAt() {
    return this.createdAt;
  }

  public Instant getUpdatedAt() {
    return this.updatedAt;
  }

  public ProjectReviewCommentStatus getStatus() {
    return status;
  }

  public Map<String, Object> getDetails() {
    return details;
  }
}
