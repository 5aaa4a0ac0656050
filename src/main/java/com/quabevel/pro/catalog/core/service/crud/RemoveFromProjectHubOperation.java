/*
 * Removes content from the Project Hub area of the catalog in one of two modes: everything under a
 * chosen folder, or only the latest version of a published project. The public entry loads the
 * folder, checks edit permission, validates the folder's ancestors and the mode, then dispatches
 * on mode and folder type. Each removal changes the published-project store and then removes the
 * matching catalog entity through the shared remove operation. A project that has only one version
 * is dropped entirely rather than left with no versions. The result lists each affected project
 * id, with the removed version where there is one.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.projecthub.RemoveFromProjectHubRequest;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.projecthub.ProjectHubRemovalResult;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.projecthub.PublishedProjectVersionComparator;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class RemoveFromProjectHubOperation {

  private final CatalogEntityService catalogEntityService;
  private final CatalogPermissionService catalogPermissionService;
  private final PublishedProjectVersionComparator publishedProjectVersionComparator;
  private final PublishedProjectRepository publishedProjectRepository;
  private final CatalogRepository catalogRepository;
  private final RemoveEntityOperation removeEntityOperation;

  @Inject
  public RemoveFromProjectHubOperation(
      CatalogEntityService catalogEntityService,
      CatalogPermissionService catalogPermissionService,
      PublishedProjectVersionComparator publishedProjectVersionComparator,
      PublishedProjectRepository publishedProjectRepository,
      CatalogRepository catalogRepository,
      RemoveEntityOperation removeEntityOperation) {
    this.catalogEntityService = catalogEntityService;
    this.catalogPermissionService = catalogPermissionService;
    this.publishedProjectVersionComparator = publishedProjectVersionComparator;
    this.publishedProjectRepository = publishedProjectRepository;
    this.catalogRepository = catalogRepository;
    this.removeEntityOperation = removeEntityOperation;
  }

  @Transactional
  public ProjectHubRemovalResult removeFromProjectHub(RemoveFromProjectHubRequest request) {
    // A root id with no matching folder fails here with IllegalArgumentException, before any
    // permission or consistency check.
    Folder rootFolder =
        catalogEntityService
            .getFolderById(EntityId.fromString(request.root()))
            .orElseThrow(() -> new IllegalArgumentException("Package or folder to delete not found"));

    // Permission is checked before validation, so a caller without edit rights fails whatever the
    // mode or folder type.
    catalogPermissionService.verifyEditAllowed(rootFolder);

    validateRequestIsConsistent(rootFolder, request.removalMode());

    // Any mode other than ALL takes the latest-version path; validation has already rejected
    // LATEST_VERSION unless the root is a published project folder.
    if (request.removalMode() == RemoveFromProjectHubRequest.ProjectHubRemovalMode.ALL) {
      return removeAllFolderContents(rootFolder);
    } else {
      return removeProjectLatestVersion(rootFolder);
    }
  }

  /**
   * The root here is the published project folder itself, so its uuid is also the published
   * project's id in the repository.
   */
  private ProjectHubRemovalResult removeProjectLatestVersion(Folder rootFolder) {
    var publishedProject =
        publishedProjectRepository
            .getById(rootFolder.getId().getUuid())
            .orElseThrow(publishedProjectNotFound());

    String latestVersion = publishedProject.getLatestVersion();
    return removeVersion(publishedProject, latestVersion);
  }

  private ProjectHubRemovalResult removeAllFolderContents(Folder rootFolder) {
    // Dispatch on folder type: a published project folder goes whole, a PROJECT folder is treated
    // as one version of its parent project, and any other folder has every published project found
    // beneath it removed.
    if (rootFolder.getFolderType() == FolderType.PUBLISHED_PROJECT) {
      String publishedProjectId = rootFolder.getId().getUuid();
      publishedProjectRepository.remove(publishedProjectId);
      removeEntityOperation.validateAndRemoveEntity(publishedProjectId, rootFolder.getRevisionId());
      return ProjectHubRemovalResult.create(publishedProjectId, null, true);
    } else if (rootFolder.getFolderType() == FolderType.PROJECT) {
      var publishedProject =
          publishedProjectRepository
              .getById(rootFolder.getFolderId().getUuid())
              .orElseThrow(publishedProjectNotFound());
      String versionName = rootFolder.getName();
      return removeVersion(publishedProject, versionName);
    } else {
      // Only entities that are PUBLISHED_PROJECT folders are collected; their uuids go to the
      // store in one batch call, which is skipped when the list is empty.
      Collection<Entity> allChildEntities = catalogRepository.allChildEntities(rootFolder.getId());
      var publishedProjects =
          allChildEntities.stream()
              .filter(
                  entity ->
                      (entity instanceof Folder folder
                          && folder.getFolderType() == FolderType.PUBLISHED_PROJECT))
              .map(Entity::getId)
              .map(EntityId::getUuid)
              .toList();
      if (!publishedProjects.isEmpty()) {
        publishedProjectRepository.remove(publishedProjects);
      }
      removeEntityOperation.validateAndRemoveEntity(
          rootFolder.getId().getUuid(), rootFolder.getRevisionId());
      // Each removed project is reported with a null version, and the list is empty when no
      // published project was found.
      return new ProjectHubRemovalResult(
          publishedProjects.stream()
              .map(projectId -> new ProjectHubRemovalResult.RemovedProject(projectId, null, true))
              .toList());
    }
  }

  private ProjectHubRemovalResult removeVersion(
      PublishedProject publishedProject, String version) {
    // With one version left, removing it drops the whole project: store record first, then the
    // project folder with its current revision.
    if (publishedProject.getVersionInfo().size() == 1) {
      Entity publishedProjectFolder = catalogRepository.getEntityById(EntityId.fromString(publishedProject.getId()))
          .orElseThrow(publishedProjectNotFound());

      publishedProjectRepository.remove(publishedProject.getId());
      removeEntityOperation.validateAndRemoveEntity(
          publishedProject.getId(), publishedProjectFolder.getRevisionId());
      return ProjectHubRemovalResult.create(publishedProject.getId(), version, true);
    } else {
      // The version entry is read before removeVersion drops it, because its folder id is needed
      // to find the catalog folder afterwards.
      var versionInfo = publishedProject.getVersionInfo().get(version);
      publishedProject.removeVersion(version);
      // The latest version is recomputed only when the removed version was the latest; otherwise
      // the stored latest stays as it was.
      if (version.equals(publishedProject.getLatestVersion())) {
        publishedProject.setLatestVersion(calculateNewLatestProjectVersion(publishedProject));
      }
      publishedProjectRepository.update(publishedProject);

      Entity versionFolder =
          catalogRepository
              .getEntityById(EntityId.fromString(versionInfo.getFolderId()))
              .orElseThrow(() -> new IllegalStateException("Version folder to remove not found"));
      removeEntityOperation.validateAndRemoveEntity(
          versionFolder.getId().getUuid(), versionFolder.getRevisionId());

      // The flag compares the removed version with the latest version as it stands after the
      // update above.
      return ProjectHubRemovalResult.create(publishedProject.getId(), version,
          version.equals(publishedProject.getLatestVersion()));
    }
  }

  /**
   * Picks the highest remaining version by the comparator; reached only when more than one version
   * existed, so after the removal at least one remains for orElseThrow.
   */
  private String calculateNewLatestProjectVersion(PublishedProject publishedProject) {
    return publishedProject.getVersionInfo().values().stream()
        .max(publishedProjectVersionComparator::compare)
        .orElseThrow()
        .getVersion();
  }

  private void validateRequestIsConsistent(
      Folder rootFolder, RemoveFromProjectHubRequest.ProjectHubRemovalMode removalMode) {

    // mapMulti filters and casts in one step, keeping only the ancestors that are folders.
    var hierarchy =
        catalogRepository.allParentFolders(rootFolder.getId()).stream()
            .<Folder>mapMulti(
                (entity, mapMultiDownStreamResults) -> {
                  if (entity instanceof Folder folder) {
                    mapMultiDownStreamResults.accept(folder);
                  }
                })
            .toList();
    // Checks run in order: the folder must lie inside the Project Hub, must not be plain content
    // of a published project, and must match the mode.
    ensureFolderInProjectHub(hierarchy);
    ensureNotRemovingPublishedProjectContents(rootFolder, hierarchy);
    ensureRemovingLatestVersionFromPublishedProject(rootFolder, removalMode);
  }

  private static void ensureRemovingLatestVersionFromPublishedProject(
      Folder rootFolder, RemoveFromProjectHubRequest.ProjectHubRemovalMode removalMode) {
    if (removalMode == RemoveFromProjectHubRequest.ProjectHubRemovalMode.LATEST_VERSION) {
      // Example: LATEST_VERSION on a PROJECT version folder is rejected here, while ALL on the
      // same folder removes that version.
      if (rootFolder.getFolderType() != FolderType.PUBLISHED_PROJECT) {
        throw new IllegalStateException(
            "Latest version can be removed only from a published project");
      }
    }
  }

  private static void ensureNotRemovingPublishedProjectContents(
      Folder rootFolder, Collection<Folder> hierarchy) {
    // PROJECT and PUBLISHED_PROJECT folders pass even inside a published project; only other
    // folder types below one are refused.
    FolderType folderType = rootFolder.getFolderType();
    boolean isRegularFolder =
        !folderType.equals(FolderType.PROJECT) && !folderType.equals(FolderType.PUBLISHED_PROJECT);
    boolean insidePublishedProject =
        hierarchy.stream()
            .anyMatch(entity -> entity.getFolderType().equals(FolderType.PUBLISHED_PROJECT));
    if (isRegularFolder && insidePublishedProject) {
      throw new ValidationException("Published project content cannot be edited");
    }
  }

  private static void ensureFolderInProjectHub(Collection<Folder> hierarchy) {
    // The Project Hub is recognised by a fixed entity id among the ancestors, not by name.
    if (hierarchy.stream()
        .noneMatch(entity -> entity.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID))) {
      throw new IllegalStateException("Folder not from the Project Hub specified");
    }
  }

  /**
   * Shared by the lookups that need a published project or its folder, each failing with the same
   * IllegalStateException.
   */
  private static Supplier<RuntimeException> publishedProjectNotFound() {
    return () -> new IllegalStateException("Published project to remove not found");
  }
}
