/*
 * Serves the Project Hub use cases: publishing and removing projects with a tracking event for
 * each change, listing published projects the caller may view, building release notes and a
 * project's catalog tree, and finding the latest published copy of an asset. Publishing and
 * removal hand off to dedicated operations and then report to the tracking service with the
 * current user's ID. Release notes rely on the published project's version map ordered by the
 * version comparator. Workspace and project lookups walk an entity's parent folders in the catalog
 * repository, and FQN lookups go through the single default workspace service picked at
 * construction.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectHubAssetSearchResult;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectReleaseNotesRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.RemoveFromProjectHubRequest;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.projecthub.ProjectHubRemovalResult;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;
import com.quabevel.pro.catalog.core.service.crud.PublishProjectOperation;
import com.quabevel.pro.catalog.core.service.crud.RemoveFromProjectHubOperation;
import com.quabevel.pro.catalog.core.service.mappers.PublishedProjectMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.projecthub.CatalogProjectHubReleaseNotesMapper;
import com.quabevel.pro.catalog.core.service.projecthub.PublishedProjectVersionComparator;
import com.quabevel.pro.catalog.infrastructure.events.ProjectHubTrackingService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.google.common.collect.MoreCollectors;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class CatalogProjectHubApplicationServiceImpl implements CatalogProjectHubApplicationService {

    private static final String FQN_PROCESSOR_ERROR_MESSAGE = "Couldn't find default FQN processor";

    private final PublishedProjectMapper publishedProjectMapper;
    private final PublishedProjectRepository publishedProjectRepository;
    private final PublishProjectOperation publishProjectOperation;
    private final PublishedProjectVersionComparator publishedProjectVersionComparator;
    private final UserClientService userClientService;
    private final RemoveFromProjectHubOperation removeFromProjectHubOperation;
    private final ProjectHubTrackingService projectHubTrackingService;
    private final CatalogPermissionService catalogPermissionService;
    private final CatalogProjectHubReleaseNotesMapper releaseNotesMapper;
    private final CatalogTreeBuilder treeBuilder;
    private final CatalogRepository catalogRepository;
    /**
     * Used only to resolve a versioned FQN inside a published project.
     */
    private final CatalogFqnWorkspaceService defaultWorkspaceService;

    @Inject
    public CatalogProjectHubApplicationServiceImpl(
        PublishedProjectMapper publishedProjectMapper,
        PublishedProjectRepository publishedProjectRepository,
        PublishProjectOperation publishProjectOperation,
        PublishedProjectVersionComparator publishedProjectVersionComparator,
        UserClientService userClientService,
        RemoveFromProjectHubOperation removeFromProjectHubOperation,
        ProjectHubTrackingService projectHubTrackingService,
        @Cached CatalogPermissionService catalogPermissionService,
        CatalogProjectHubReleaseNotesMapper releaseNotesMapper,
        CatalogTreeBuilder treeBuilder,
        CatalogRepository catalogRepository,
        Set<CatalogFqnWorkspaceService> workspaceServices) {
        this.publishedProjectMapper = publishedProjectMapper;
        this.publishedProjectRepository = publishedProjectRepository;
        this.publishProjectOperation = publishProjectOperation;
        this.publishedProjectVersionComparator = publishedProjectVersionComparator;
        this.userClientService = userClientService;
        this.removeFromProjectHubOperation = removeFromProjectHubOperation;
        this.projectHubTrackingService = projectHubTrackingService;
        this.catalogPermissionService = catalogPermissionService;
        this.releaseNotesMapper = releaseNotesMapper;
        this.treeBuilder = treeBuilder;
        this.catalogRepository = catalogRepository;
        // Takes the first service whose isDefault is true. If none is default, construction fails
        // with IllegalStateException, so the injected set must hold a default. If several are
        // default, the set's iteration order decides which one is used.
        this.defaultWorkspaceService = workspaceServices.stream()
            .filter(CatalogFqnWorkspaceService::isDefault)
            .findFirst()
            .orElseThrow(() -> new IllegalStateException(FQN_PROCESSOR_ERROR_MESSAGE));
    }

    @Override
    @Transactional
    public PublishedProjectRepresentation publishProject(PublishProjectRequest publishProjectRequest) {
        // The returned representation supplies the project ID for tracking, while the version and
        // latest flag come from the request. The tracking event fires only when publishing returns
        // without throwing.
        var publicationResult = publishProjectOperation.publishProject(publishProjectRequest, userClientService.existingCurrentUserId());
        projectHubTrackingService.onProjectPublished(userClientService.existingCurrentUserId(),
            publicationResult.id(),
            publishProjectRequest.projectVersion(),
            publishProjectRequest.latestVersion());
        return publicationResult;
    }

    @Override
    @Transactional
    public Collection<PublishedProjectRepresentation> findPublishedProjectsByPackageName(String packageName) {
        // Each project is checked with the cached view permission, so projects the caller cannot
        // view are dropped silently rather than raising an error. An empty list can mean no match
        // or nothing visible.
        return publishedProjectRepository.findByPackageName(packageName).stream()
            .filter(publishedProject -> catalogPermissionService.canView(publishedProject.getId()))
            .map(publishedProjectMapper::toDto)
            .toList();
    }

    @Override
    @Transactional
    public Optional<PublishedProjectRepresentation> getPublishedProjectByPackageName(String name) {
        // Maps the stored project straight to its DTO with no view check.
        return publishedProjectRepository.getByPackageName(name).map(publishedProjectMapper::toDto);
    }

    @Override
    @Transactional
    public ProjectReleaseNotesRepresentation getPublishedProjectReleaseNotes(String publishedProjectId, String versionName) {
        // Throws IllegalArgumentException when the ID is unknown.
        var publishedProject = getPublishedProject(publishedProjectId);
        // getReleaseNotes removes an entry from the map it receives, so it is given this mutable
        // copy rather than what getVersionInfo returns.
        var versionMap = new HashMap<>(publishedProject.getVersionInfo());
        var name = publishedProject.getName();
        return new ProjectReleaseNotesRepresentation(
            name,
            versionName,
            getReleaseNotes(versionName, publishedProject, versionMap));
    }

    @Override
    public void removeFromProjectHub(RemoveFromProjectHubRequest request) {
        // Sends one tracking event for each removed version reported by the operation, with the
        // current user's ID, the project ID, the version name and whether that version was the
        // latest.
        var removalResult = removeFromProjectHubOperation.removeFromProjectHub(request);
        removalResult.removedProjects()
            .forEach(removedProject ->
                projectHubTrackingService.onProjectRemoved(userClientService.existingCurrentUserId(),
                    removedProject.projectId(),
                    removedProject.versionName(),
                    removedProject.isLatestVersion()));
    }

    /**
     * Builds release notes newest first, starting at the requested version. For the latest
     * version, the list holds every version, with the latest first and the rest in descending
     * comparator order. For any other version, it holds only that version and the versions the
     * comparator ranks below it. Example: with versions 1.0 < 1.1 < 2.0 and 2.0 as latest, asking
     * for 2.0 gives 2.0, 1.1, 1.0, and asking for 1.1 gives 1.1, 1.0.
     */
    private List<String> getReleaseNotes(String versionName,
                                         PublishedProject publishedProject,
                                         Map<String, PublishedProjectVersion> versionMap) {
        if (versionName.equals(publishedProject.getLatestVersion())) {
            // Removing the latest entry keeps it from appearing twice, once up front and again in
            // the sorted rest.
            var latestVersion = versionMap.remove(publishedProject.getLatestVersion());
            var versions = Stream.concat(
                Stream.of(latestVersion),
                versionMap.values().stream()
                    .sorted(Collections.reverseOrder(publishedProjectVersionComparator::compare))
            );
            return releaseNotesMapper.versionStreamToReleaseNotes(versions);
        } else {
            var requestedVersion = versionMap.get(versionName);
            // Versions ranked equal to or above the requested one are left out, so newer releases
            // never show up in older notes.
            var previousVersions = versionMap.values().stream()
                .filter(entry -> publishedProjectVersionComparator.compare(entry, requestedVersion) < 0)
                .sorted(Collections.reverseOrder(publishedProjectVersionComparator::compare))
                .toList();
            return releaseNotesMapper.versionStreamToReleaseNotes(Stream.concat(
                Stream.of(requestedVersion),
                previousVersions.stream()));
        }
    }

    @Override
    @Transactional
    public CatalogNodeRepresentation getPublishedProjectTreeById(String publishedProjectId) {
        var publishedProject = getPublishedProject(publishedProjectId);
        var latestVersion = publishedProject.getLatestVersion();

        // Builds the whole catalog as an ID-keyed map and takes the project's node. Its children
        // are matched by name against the latest version string, and a missing match fails with
        // IllegalStateException.
        var projectRoot = treeBuilder.allEntitiesAsMap().get(publishedProject.getId());
        // Mark latest version visually for user to see
        var latestVersionFolder = projectRoot.getChildren().stream()
            .filter(f -> f.getName().equals(latestVersion))
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("Cannot find latest version in the project"));
        // Mutates the node taken from the tree builder's map before returning it.
        latestVersionFolder.setExtraText("Latest");

        // Put version to next to package name for the whole package
        projectRoot.setExtraText(publishedProject.getLatestVersion());
        return projectRoot;
    }

    @Override
    @Transactional
    public Optional<String> findLatestProjectHubEntityVersion(String entityId) {
        // Read permission is checked before any workspace or project lookup, so an unauthorized
        // caller fails early.
        catalogPermissionService.verifyReadAllowed(userClientService.existingCurrentUserId(), EntityId.fromString(entityId));
        var itemWorkspace = getCatalogTreeWorkspace(entityId);
        // Only assets located under Project Hub can be resolved. Legacy, personal and shared items
        // are rejected.
        if (itemWorkspace != CatalogTreeWorkspace.PROJECT_HUB) {
            throw new IllegalStateException("Cannot search in Project Hub if entity is not in Project Hub");
        }
        var searchResult = findProjectByAsset(entityId);
        var latestVersion = searchResult.publishedProject().latestVersion();
        var fqn = searchResult.fqn();
        var publishedProjectId = searchResult.publishedProject().id();

        // Looks for the entity with the same version-relative FQN inside the latest version of the
        // same published project. The result is empty when that version holds no such entity.
        var latestVersionEntity = getPublishedProjectEntityByFqn(fqn, publishedProjectId, latestVersion);

        return latestVersionEntity.map(EntityRepresentation::getId);
    }

    private PublishedProject getPublishedProject(String publishedProjectId) {
        var publishedProjectOpt = publishedProjectRepository.getById(publishedProjectId);
        return publishedProjectOpt.orElseThrow(() ->
            new IllegalArgumentException("Cannot find specified published project with ID " + publishedProjectId));
    }

    /**
     * Sorts an item into a workspace by the folders above it. Legacy and Project Hub are matched
     * first by fixed folder IDs. Then the current user's home folder under the users folder marks
     * the item as personal, and anything else counts as shared. The root folder itself has no
     * workspace and is rejected.
     */
    private CatalogTreeWorkspace getCatalogTreeWorkspace(String catalogItemId) {
        var entityId = EntityId.fromString(catalogItemId);
        // Catalog root folder
        if ("bb6de4af-1aad-493e-a9ee-b3e75cf58ed7".equals(catalogItemId)) {
            throw new IllegalArgumentException("Cannot get workspace for root folder");
        }

        // Only ancestors of type FOLDER count, and they are compared as UUID strings against the
        // fixed IDs below.
        var parentIds = catalogRepository.allParentFolders(entityId)
            .stream()
            .filter(e -> e.getEntityType().equals(EntityType.FOLDER))
            .map(Entity::getId)
            .map(EntityId::getUuid)
            .toList();

        // Legacy workspace folder
        if (parentIds.contains("168d6838-1274-4217-8657-80a23c16552b")) {
            // Legacy is tested before Project Hub, so an item under both folders counts as legacy.
            return CatalogTreeWorkspace.LEGACY;
        // Project Hub folder
        } else if (parentIds.contains("976ba238-0c8e-42ba-a969-15109ba40cdc")) {
            return CatalogTreeWorkspace.PROJECT_HUB;
        } else {
            // A personal check needs the user's home folder, found by username. A missing home
            // folder throws instead of falling back to shared.
            var user = userClientService.existingCurrentUser().getUsername();
            var userHomeFolder = catalogRepository.getEntityByName(Folder.USERS_FOLDER_ENTITY_ID, user)
                .orElseThrow(() -> new IllegalStateException("Cannot find user home folder for user %s".formatted(user)));
            if (parentIds.contains(userHomeFolder.getId().getUuid())) {
                return CatalogTreeWorkspace.PERSONAL;
            } else {
                return CatalogTreeWorkspace.SHARED;
            }
        }
    }

    /**
     * Derives an asset's Project Hub location from its ancestors. Exactly one PROJECT folder, used
     * as the version folder, and exactly one PUBLISHED_PROJECT folder must be among them,
     * otherwise Guava's onlyElement throws. The FQN is computed relative to the version folder, so
     * it leaves out the version. The published project is then loaded by the second folder's UUID.
     */
    private ProjectHubAssetSearchResult findProjectByAsset(String assetId) {
        var parents = catalogRepository.allParentFolders(EntityId.fromString(assetId));
        var versionFolder = parents.stream()
            .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PROJECT))
            .collect(MoreCollectors.onlyElement());
        var assetFqn = catalogRepository.getFqnById(EntityId.fromString(assetId), versionFolder.getId())
            .orElseThrow(() -> new IllegalStateException("Can't calculate FQN for asset %s".formatted(assetId)));
        var publishedProjectId = parents.stream()
            .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT))
            .collect(MoreCollectors.onlyElement())
            .getId();
        var publishedProject = publishedProjectRepository.getById(publishedProjectId.getUuid())
            .orElseThrow(() -> new IllegalStateException("Can't find published project with ID %s".formatted(publishedProjectId)));
        // The version folder's name is carried as the asset's version.
        return new ProjectHubAssetSearchResult(
            publishedProjectMapper.toDto(publishedProject),
            versionFolder.getName(),
            assetFqn);
    }

    private Optional<EntityRepresentation> getPublishedProjectEntityByFqn(String fqn, String publishedProjectId, String version) {
        // Joins the parts by plain concatenation with no separator added. For example, version
        // "v2" and fqn "/a" give "v2/a".
        var fqnWithVersion = version + fqn;
        return defaultWorkspaceService.getEntityByFqn(new CatalogFqnRequest(fqnWithVersion, null, publishedProjectId));
    }
}
