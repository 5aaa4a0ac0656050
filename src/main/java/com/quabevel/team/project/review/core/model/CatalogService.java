/*
 * Declares catalog lookups and actions over projects, entities and their content, with no
 * implementation here. ProjectTree.addModifiedFlags calls getExistingEntityById, getEntityContent,
 * getProjectDetails and findOriginalEntity in that order to compare a draft entity with its
 * counterpart in a marketplace project.
 */
package com.quabevel.team.project.review.core.model;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public interface CatalogService {
  Optional<Project> getProjectById(String projectId);

  Optional<ProjectTree> getProjectTreeById(String projectId);

  Collection<ReviewerCandidate> getReviewerCandidates(String projectId);

  Collection<PublisherCandidate> getPublisherCandidates(Project projectId);

  boolean isPublishedProjectExists(Project project);

  Optional<Project> getPublishedProject(Project project);

  ProjectDetails getProjectDetails(Project project);

  Entity getExistingEntityById(String entityId);

  Optional<Entity> getEntityById(String entityId);

  EntityContent getEntityContent(String entityId);

  /**
   * ProjectTree treats an empty result as meaning the entity is new in the draft.
   */
  Optional<Entity> findOriginalEntity(
      Project draftProject,
      Project marketplaceProject,
      ProjectDetails marketplaceProjectDetails,
      Entity modifiedEntity);

  Map<String, CatalogTree> getVisibleProjectsTree();

  Project publishProject(PublishProjectRequest publishProjectRequest);

  boolean canView(String userId);

  void verifyReadAllowed(String userId, String entityId);
}
