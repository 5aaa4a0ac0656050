/*
 * Serves catalog read queries and one publish action to other modules by combining repository
 * lookups, permission checks, tree building, FQN resolution and DTO mapping. Most methods parse a
 * string id into an EntityId, then fetch entities or parent folders from CatalogRepository. They
 * narrow the results by Java type and folder type and map them with one of the mappers. FQN
 * lookups go to the first injected CatalogFqnWorkspaceService that accepts the FQN, or else to the
 * single default service chosen at construction. Project data comes from each project folder's
 * "project.toml" manifest child. Published-project queries pair the published project record with
 * its version folders in the catalog tree.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AssetContentRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectActionMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectHubAssetSearchResult;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.crud.PublishProjectOperation;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.mappers.ProjectManifestMapper;
import com.quabevel.pro.catalog.core.service.mappers.ProjectTreeMapper;
import com.quabevel.pro.catalog.core.service.mappers.PublishedProjectMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;
import com.google.common.collect.MoreCollectors;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CatalogClientServiceImpl implements CatalogClientService {
    private final PublishedProjectRepository publishedProjectRepository;
    private final PublishedProjectMapper publishedProjectMapper;
    private final CatalogTreeBuilder treeBuilder;
    private final CatalogEntityService catalogEntityService;
    private final CatalogPermissionService catalogPermissionService;
    private final EntityMapper entityMapper;
    private final AssetMapper assetMapper;
    private final CatalogRepository catalogRepository;
    private final EntityIdService entityIdService;
    /**
     * Immutable copy of the injected services, searched by service(fqn) in iteration order.
     */
    private final Set<CatalogFqnWorkspaceService> fqnWorkspaceServices;
    /**
     * The one injected service whose isDefault returns true; it handles any FQN that no service
     * accepts.
     */
    private final CatalogFqnWorkspaceService defaultFqnWorkspaceService;
    private final ProjectTreeMapper projectTreeMapper;
    private final ProjectManifestMapper projectManifestMapper;
    private final PublishProjectOperation publishProjectOperation;
    private final UserClientService userClientService;
    private final DatabaseConnectionInfoClientService connectionInfoClientService;
    private final ProjectManifestService projectManifestService;
    private final ProjectActionClientService projectActionClientService;

    @Inject
    public CatalogClientServiceImpl(
            PublishedProjectRepository publishedProjectRepository,
            PublishedProjectMapper publishedProjectMapper,
            CatalogTreeBuilder treeBuilder,
            CatalogEntityService catalogEntityService,
            @Cached CatalogPermissionService catalogPermissionService,
            EntityMapper entityMapper,
            AssetMapper assetMapper,
            CatalogRepository catalogRepository,
            EntityIdService entityIdService,
            Set<CatalogFqnWorkspaceService> fqnWorkspaceServices, ProjectTreeMapper projectTreeMapper, ProjectManifestMapper projectManifestMapper, PublishProjectOperation publishProjectOperation, UserClientService userClientService, DatabaseConnectionInfoClientService connectionInfoClientService, ProjectManifestService projectManifestService, ProjectActionClientService projectActionClientService) {
        this.publishedProjectRepository = publishedProjectRepository;
        this.publishedProjectMapper = publishedProjectMapper;
        this.treeBuilder = treeBuilder;
        this.catalogEntityService = catalogEntityService;
        this.catalogPermissionService = catalogPermissionService;
        this.entityMapper = entityMapper;
        this.assetMapper = assetMapper;
        this.catalogRepository = catalogRepository;
        this.entityIdService = entityIdService;
        // Set.copyOf gives an immutable set and throws NullPointerException if the injected set
        // holds a null element.
        this.fqnWorkspaceServices = Set.copyOf(fqnWorkspaceServices);
        this.projectTreeMapper = projectTreeMapper;
        // onlyElement requires exactly one default service: none throws NoSuchElementException and
        // several throw IllegalArgumentException, so wrong wiring fails at construction rather
        // than at the first lookup.
        this.defaultFqnWorkspaceService = fqnWorkspaceServices.stream().filter(CatalogFqnWorkspaceService::isDefault).collect(MoreCollectors.onlyElement());
        this.projectManifestMapper = projectManifestMapper;
        this.publishProjectOperation = publishProjectOperation;
        this.userClientService = userClientService;
        this.connectionInfoClientService = connectionInfoClientService;
        this.projectManifestService = projectManifestService;
        this.projectActionClientService = projectActionClientService;
    }

    @Override
    public boolean canView(String entityId) {
        return catalogPermissionService.canView(entityId);
    }

    @Override
    public boolean canEdit(String entityId) {
        return catalogPermissionService.canEdit(entityId);
    }

    @Override
    public void verifyReadAllowed(final String userId, final String entityId) {
        // Wraps the raw string with the EntityId constructor rather than parsing it through
        // fromString.
        catalogPermissionService.verifyReadAllowed(userId, new EntityId(entityId));
    }

    @Override
    public boolean entityExistsById(String id) {
        // An entity counts as existing when a name can be read for its id.
        return catalogRepository.getEntityName(EntityId.fromString(id)).isPresent();
    }

    @Override
    public Optional<String> getNameById(String id) {
        return catalogRepository.getEntityName(EntityId.fromString(id));
    }

    @Override
    public Optional<String> getNameById(String id, long revisionId) {
        // Reads the name as of the given revision rather than the current state.
        return catalogRepository.getEntityName(EntityId.fromString(id), revisionId);
    }

    @Override
    public EntityRepresentation getExistingEntityById(String id) {
        // Loading comes first because the read check works on the loaded entity; a missing id is
        // reported by getExistingEntity before any permission check runs.
        Entity entity = catalogEntityService.getExistingEntity(EntityId.fromString(id));
        catalogPermissionService.verifyReadAllowed(entity);
        return entityMapper.toDto(entity);
    }

    @Override
    public Optional<EntityRepresentation> getEntityById(String id) {
        // Unlike getExistingEntityById, this returns empty for a missing id and does not call the
        // permission service.
        return catalogEntityService.getEntity(EntityId.fromString(id))
                .map(entityMapper::toDto);
    }

    @Override
    public Optional<ProjectRepresentation> getProjectById(final String id) {
        // Empty when the id is not a folder, and also for a non-PROJECT folder through asProject;
        // a project folder without a manifest makes asProject throw.
        return catalogEntityService.getFolderById(entityIdService.fromString(id))
                .flatMap(catalogEntityService::asProject);
    }

    @Override
    public AssetContentRepresentation getSqlAssetContent(String id, long revisionId) {
        // Reads the entity at one revision; a missing id or revision becomes an
        // IllegalStateException naming both.
        var e = catalogRepository.getEntityById(entityIdService.fromString(id), revisionId)
                .orElseThrow(() ->
                        new IllegalStateException("Cannot find entity with id '%s' and revision '%s'".formatted(id, revisionId)));
        // Content comes from the first matching type in the order SqlEntity, ProjectManifest,
        // ProjectAction; any other entity type is rejected with IllegalArgumentException.
        if (e instanceof SqlEntity sqlEntity) {
            return new AssetContentRepresentation(id, revisionId, sqlEntity.getContent());
        }
        if (e instanceof ProjectManifest projectManifest) {
            return new AssetContentRepresentation(id, revisionId, projectManifest.getContent());
        }
        if (e instanceof ProjectAction projectAction) {
            return new AssetContentRepresentation(id, revisionId, projectAction.getContent());
        }
        throw new IllegalArgumentException("Entity with id '%s' and revision '%s' is not sql entity".formatted(id, revisionId));
    }

    @Override
    public Optional<PublishedProjectRepresentation> getPublishedProjectByPackageName(String name) {
        // Empty when no published project has this package name.
        return publishedProjectRepository.getByPackageName(name)
                .map(publishedProjectMapper::toDto);
    }

    @Override
    public CatalogNodeRepresentation getPublishedProjectTreeById(String publishedProjectId) {
        var publishedProjectOpt = publishedProjectRepository.getById(publishedProjectId);
        var publishedProject = publishedProjectOpt.orElseThrow(() -> new IllegalArgumentException("Cannot find specified published project"));
        String latestVersion = publishedProject.getLatestVersion();
        // Builds the map of all catalog nodes and takes the published project's node; its children
        // are matched by name against the latest version string.
        CatalogNodeRepresentation projectRoot = treeBuilder.allEntitiesAsMap().get(publishedProject.getId());
        var latestVersionFolder = projectRoot.getChildren().stream()
                .filter(f -> f.getName().equals(latestVersion))
                .findFirst().orElseThrow(() -> new IllegalStateException("Cannot find latest version in the project"));
        // For latest version "1.4", the child named "1.4" gets the extra text "Latest" and the
        // root node gets "1.4".
        latestVersionFolder.setExtraText("Latest");
        projectRoot.setExtraText(publishedProject.getLatestVersion());
        return projectRoot;
    }

    @Override
    public Optional<String> getFqnById(String id, @Nullable String rootId) {
        // A null rootId makes the FQN relative to Folder.ROOT_FOLDER_ENTITY_ID; otherwise it is
        // computed relative to the given folder.
        return catalogRepository.getFqnById(entityIdService.fromString(id), rootId != null ? entityIdService.fromString(rootId) : Folder.ROOT_FOLDER_ENTITY_ID);
    }

    @Override
    public ProjectHubAssetSearchResult findProjectByAsset(String assetId) {
        // The version folder and the published-project folder are both picked from this one list
        // of the asset's parent folders.
        var parents = catalogRepository.allParentFolders(entityIdService.fromString(assetId));
        // Exactly one PROJECT folder must be among the parents: onlyElement throws
        // NoSuchElementException if there is none and IllegalArgumentException if there are
        // several.
        var versionFolder = parents.stream()
                .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PROJECT))
                .collect(MoreCollectors.onlyElement());
        // The FQN is computed relative to the version folder rather than the catalog root.
        var assetFqn = catalogRepository.getFqnById(EntityId.fromString(assetId), versionFolder.getId())
                .orElseThrow(() -> new IllegalStateException("Can't calculate FQN for asset %s".formatted(assetId)));
        // The PUBLISHED_PROJECT folder must also be unique among the parents; its UUID is the key
        // for the published project record.
        EntityId publishedProjectId = parents.stream()
                .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT))
                .collect(MoreCollectors.onlyElement())
                .getId();
        var publishedProject = publishedProjectRepository.getById(publishedProjectId.getUuid())
                .orElseThrow(() -> new IllegalStateException("Can't find published project with ID %s".formatted(publishedProjectId)));
        // Returns the mapped published project, the version folder's name as the version, and the
        // asset FQN.
        return new ProjectHubAssetSearchResult(
                publishedProjectMapper.toDto(publishedProject),
                versionFolder.getName(),
                assetFqn
        );
    }

    @Override
    public ProjectRepresentation getProjectByFqn(CatalogFqnRequest fqnRequest) {
        // Routing uses only the FQN string; the chosen workspace service then handles the whole
        // request, including any root id in it.
        return service(fqnRequest.fqn()).getProjectByFqn(fqnRequest);
    }

    @Override
    public Optional<EntityRepresentation> getPublishedProjectEntityByFqn(String fqn, String publishedProjectId, String version) {
        var publishedProject = publishedProjectRepository.getById(publishedProjectId);
        // Resolves the folder of the requested version and looks the FQN up beneath it; an unknown
        // published project id gives an empty result.
        return publishedProject.map(p -> p.getVersionInfo().get(version).getFolderId())
                .flatMap(folderId ->
                        service(fqn)
                                .getEntityByFqn(CatalogFqnRequest.fqn(fqn).withRootId(folderId))
                );
    }

    @Override
    public Optional<CatalogProjectTreeRepresentation> getProjectTreeById(String id) {
        return catalogEntityService.getFolderById(entityIdService.fromString(id))
                .flatMap(folder -> {
                    // The folder type picks the tree: a PROJECT folder is rendered from its own
                    // node, a PUBLISHED_PROJECT folder from its latest version's folder, and any
                    // other type gives empty.
                    return switch (folder.getFolderType()) {
                        case PROJECT -> Optional.of(projectTreeMapper.toRepresentation(treeBuilder.getNode(id)));
                        // Empty when no published project record has this id, even though the
                        // folder exists.
                        case PUBLISHED_PROJECT -> publishedProjectRepository.getById(id)
                                .map(pp -> {
                                    final var ppv = pp.getVersionInfo().get(pp.getLatestVersion());
                                    return projectTreeMapper.toRepresentation(treeBuilder.getNode(ppv.getFolderId()));
                                });
                        default -> Optional.empty();
                    };
                });
    }

    @Override
    public ProjectMetadataRepresentation getProjectMetadata(String id) {
        // The manifest lookup runs first, so metadata is only built for a project that has a
        // project.toml manifest.
        var manifest = getProjectManifest(id);
        return projectManifestMapper.toMetadata(manifest, projectManifestService, connectionInfoClientService);
    }

    @Override
    public ProjectActionMetadataRepresentation getProjectActionMetadata(ProjectActionRepresentation action, boolean withAssets, List<String> includedJobs) {
        // Passes includedJobs through unchanged; the list-returning overload below passes null
        // instead.
        return projectActionClientService.toMetadata(action, withAssets, includedJobs);
    }

    @Override
    public Collection<ProjectRepresentation> getVisibleProjects() {
        // Visibility is decided per manifest id by canView before any entity is loaded, so
        // manifests the user cannot view are never fetched.
        var visibleProjectManifestIds = catalogRepository.getAllAssetIdsByType(List.of("project_manifest")).stream()
                .filter(id -> catalogPermissionService.canView(id.getUuid()))
                .toList();
        var manifestEntities = catalogRepository.getEntitiesByIds(visibleProjectManifestIds);
        // Loads the parent folders of the visible manifests in one call and indexes them by UUID,
        // because the project name is the folder's name, not the manifest's.
        var projectFolders = catalogRepository.getEntitiesByIds(manifestEntities.stream().map(Entity::getFolderId).toList()).stream()
                .collect(Collectors.toMap(
                        e -> e.getId().getUuid(),
                        e -> e));
        // Each result uses the manifest's parent folder id as the project id, that folder's name
        // and the manifest content.
        return manifestEntities.stream()
                .map(assetMapper::<ProjectManifestRepresentation>toDto)
                .map(manifestEntity -> new ProjectRepresentation(
                        manifestEntity.getParentFolderId(),
                        projectFolders.get(manifestEntity.getParentFolderId()).getName(),
                        manifestEntity.getContent()
                ))
                .toList();
    }

    @Override
    public PublishedProjectRepresentation publishProject(PublishProjectRequest publishProjectRequest) {
        // The publishing user is the current user's id, resolved here rather than taken from the
        // request.
        return publishProjectOperation.publishProject(publishProjectRequest, userClientService.existingCurrentUserId());
    }

    @Override
    public CatalogNodeRepresentation allEntitiesByWorkspaceAsTree(CatalogTreeWorkspace workspace) {
        return treeBuilder.listWorkspaceTree(workspace);
    }

    @Override
    public boolean canViewWorkspace(CatalogTreeWorkspace workspace) {
        return treeBuilder.canViewWorkspace(workspace);
    }

    public ProjectManifestRepresentation getProjectManifest(final String projectId) {
        // The manifest is the project's child entity named "project.toml"; a child with that name
        // that is not a ProjectManifest counts as missing, and the empty case goes to
        // Validations.checkOptional with the message below.
        return Validations.checkOptional(
                catalogRepository.getEntityByName(entityIdService.fromString(projectId), "project.toml")
                        .flatMap(a -> a instanceof ProjectManifest pm ? Optional.of(pm) : Optional.empty())
                        .map(assetMapper::toDto),
                "Cannot find project manifest for project with id '%s'".formatted(projectId)
        );
    }

    @Override
    public CatalogTreeWorkspace getCatalogTreeWorkspace(String catalogItemId) {
        EntityId entityId = entityIdService.fromString(catalogItemId);
        // The id is parsed first, then this fixed id is rejected before any repository call.
        if ("bb6de4af-1aad-493e-a9ee-b3e75cf58ed7".equals(catalogItemId)) {
            throw new IllegalArgumentException("Cannot get workspace for root folder");
        }
        // Keeps only folder ancestors and reduces them to UUID strings, so the workspace is
        // decided by which fixed folder ids are present.
        var parentIds = catalogRepository.allParentFolders(entityId).stream()
                .filter(e -> e.getEntityType().equals(EntityType.FOLDER)).map(Entity::getId)
                .map(EntityId::getUuid)
                .toList();
        // Checks run in order, so an item under both fixed folders is classed LEGACY, and
        // PROJECT_HUB applies only when the first id is absent.
        if (parentIds.contains("168d6838-1274-4217-8657-80a23c16552b")) {
            return CatalogTreeWorkspace.LEGACY;
        }
        if (parentIds.contains("976ba238-0c8e-42ba-a969-15109ba40cdc")) {
            return CatalogTreeWorkspace.PROJECT_HUB;
        }
        // Reached only when neither fixed folder is an ancestor; the home folder is the child of
        // Folder.USERS_FOLDER_ENTITY_ID named after the current user, and if it is missing the
        // call fails even for items that would be SHARED.
        var user = userClientService.existingCurrentUser().getUsername();
        var userHomeFolder = catalogRepository.getEntityByName(Folder.USERS_FOLDER_ENTITY_ID, user)
                .orElseThrow(() -> new IllegalStateException("Cannot find user home folder for user %s".formatted(user)));
        if (parentIds.contains(userHomeFolder.getId().getUuid())) {
            return CatalogTreeWorkspace.PERSONAL;
        }
        // Anything outside the fixed folders and the current user's home folder is SHARED,
        // including items inside other users' home folders.
        return CatalogTreeWorkspace.SHARED;
    }

    @Override
    public Optional<ProjectRepresentation> getProjectByAsset(String assetId) {
        var parents = catalogRepository.allParentFolders(entityIdService.fromString(assetId));
        // Takes the first PROJECT folder in the order allParentFolders returns; empty when the
        // asset has no project ancestor.
        return parents.stream()
                .filter(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PROJECT))
                .findFirst()
                .flatMap(catalogEntityService::asProject);
    }

    /**
     * Returns the first service whose accept returns true, in the set's iteration order, which
     * Set.copyOf leaves unspecified; the default service is used when none accepts.
     */
    private CatalogFqnWorkspaceService service(String fqn) {
        return fqnWorkspaceServices.stream().filter(s -> s.accept(fqn))
                .findFirst()
                .orElse(defaultFqnWorkspaceService);
    }

    @Override
    public List<ProjectActionMetadataRepresentation> getProjectActionMetadata(@Nonnull String projectId, @Nonnull TriggerType triggerType, boolean withAssets) {
        // Each action is converted with includedJobs set to null. Actions whose conversion throws
        // are dropped before the trigger filter, so the result holds only convertible actions that
        // contain triggerType.
        final EntityId projectEntityId = entityIdService.fromString(projectId);
        // Collects the ids of project_action entities under the project so they can be loaded in
        // one batch.
        final Collection<EntityId> actionIds = catalogRepository.allChildEntityIdsOfType(projectEntityId, "project_action");

        // getting entities specifically by ProjectAction type as we'll need some getter there
        return catalogRepository.getEntitiesByIds(actionIds)
                .stream()
                .filter(ProjectAction.class::isInstance)
                .map(ProjectAction.class::cast)
                .map(assetMapper::<ProjectActionRepresentation>toDto)
                .map(a -> toMetadata(a, withAssets))
                .filter(Objects::nonNull)
                .filter(action -> action.containsTrigger(triggerType))
                .toList();
    }

    /**
     * Catches every Exception, runtime ones included, and returns null; the caller drops these
     * with Objects::nonNull, so one failing action does not abort the stream.
     */
    private ProjectActionMetadataRepresentation toMetadata(final ProjectActionRepresentation action,
                                                           final boolean withAssets) {
        try {
            return projectActionClientService.toMetadata(action, withAssets, null);
        } catch (Exception e) {
            // actions that fail to convert are skipped
            return null;
        }
    }
}
