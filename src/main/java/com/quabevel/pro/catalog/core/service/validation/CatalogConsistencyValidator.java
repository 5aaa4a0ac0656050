/*
 * Holds the catalog's guard checks, each of which throws ValidationException when a rule is broken
 * and otherwise returns quietly. Most checks walk the folder tree through
 * CatalogRepository.allParentFolders or allChildEntities and decide from folder types: project
 * nesting, published projects, Project Hub boundaries and folder kinds that may hold certain
 * assets. A fixed set of system folder ids is protected from modification and deletion, and is
 * accepted by the folder-existence check without a lookup. Asset content is checked by type,
 * handing manifests and project actions to outside validators along with lookup callbacks defined
 * here. Callers pick and order the checks for each operation.
 */
package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;
import com.quabevel.pro.catalog.api.exception.NotAProjectException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogQueryService;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.CatalogFqnApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.ValidationException;
import com.quabevel.pro.validation.Validations;
import com.quabevel.script.api.project.QuabevelScriptProjectManifestService;
import com.quabevel.script.api.project.ProjectIdWithManifest;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogConsistencyValidator {

    private static final Logger log = LoggerFactory.getLogger(CatalogConsistencyValidator.class);

    /**
     * Ids that validateSystemFolders and ensureEntityIsDeletable protect and that
     * validateFolderIdExists accepts without loading the folder.
     */
    private static final Set<EntityId> SYSTEM_FOLDERS = Set.of(
            Folder.ROOT_FOLDER_ENTITY_ID,
            Folder.USERS_FOLDER_ENTITY_ID,
            Folder.PROJECT_HUB_FOLDER_ENTITY_ID,
            new EntityId("168d6838-1274-4217-8657-80a23c16552b"),
            new EntityId("b3fb35f8-209c-44be-a86b-ed96edd41eea")  // Team Catalog root folder
    );

    private final CatalogRepository catalogRepository;

    private final CatalogEntityService catalogEntityService;

    private final CatalogQueryService catalogQueryService;

    private final CatalogPermissionService catalogPermissionService;

    /**
     * Used only to ask whether the current user is an admin in ensureEntityIsDeletable.
     */
    private final UserClientService userService;

    private final CatalogFqnApplicationServiceImpl catalogFqnApplicationService;

    private final QuabevelScriptProjectManifestService projectManifestService;

    private final ProjectActionClientService projectActionClientService;

    private final ScheduledEventValidator scheduledEventValidator;

    @Inject
    public CatalogConsistencyValidator(CatalogRepository catalogRepository,
                                       CatalogEntityService catalogEntityService,
                                       CatalogQueryService catalogQueryService,
                                       @Cached CatalogPermissionService catalogPermissionService,
                                       UserClientService userService,
                                       CatalogFqnApplicationServiceImpl catalogFqnApplicationService,
                                       QuabevelScriptProjectManifestService projectManifestService,
                                       ProjectActionClientService projectActionClientService,
                                       ScheduledEventValidator scheduledEventValidator) {
        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.catalogQueryService = catalogQueryService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.projectManifestService = projectManifestService;
        this.projectActionClientService = projectActionClientService;
        this.scheduledEventValidator = scheduledEventValidator;
    }

    /**
     * Parses id and hands it to Validations.check with a predicate that holds only for ids outside
     * SYSTEM_FOLDERS, plus the refusal message.
     */
    public EntityId validateSystemFolders(String id) {
        return Validations.check(
                t -> !SYSTEM_FOLDERS.contains(t),
                EntityId.fromString(id),
                String.format("Folder with id %s can't be modified", id));
    }

    public void validateNameIsUnique(Entity e) {
        validateNameIsUnique(e.getId(), e.getFolderId(), e.getName());
    }

    /**
     * Fails if any ancestor folder of the entity has type PROJECT; whether the entity itself
     * counts depends on what allParentFolders returns.
     */
    public void validateProjectHasNoParentProjects(EntityId entityId) {
        boolean isProjectHasParentAndChildrenProjects =
                catalogRepository.allParentFolders(entityId).stream()
                        .filter(Folder.class::isInstance)
                        .map(folder -> ((Folder) folder).getFolderType())
                        .anyMatch(FolderType.PROJECT::equals);
        if (isProjectHasParentAndChildrenProjects) {
            throw new ValidationException("Project cannot encompass another project.");
        }
    }

    /**
     * Same rule as above, but the caller supplies the descendants to scan, so no repository call
     * is made here.
     */
    public void validateFolderHasNoChildProjects(Collection<Entity> allChildEntities) {
        boolean isProjectHasParentAndChildrenProjects =
                allChildEntities.stream()
                        .filter(Folder.class::isInstance)
                        .map(folder -> ((Folder) folder).getFolderType())
                        .anyMatch(FolderType.PROJECT::equals);
        if (isProjectHasParentAndChildrenProjects) {
            throw new ValidationException("Project cannot encompass another project.");
        }
    }

    /**
     * The entity's own id is skipped, so re-saving or renaming an entity to its current name
     * passes; any other entity with that name in the same folder fails.
     */
    public void validateNameIsUnique(EntityId id, EntityId folderId, String name) {
        Optional<Entity> entity = catalogRepository.getEntityByName(folderId, name)
                .filter(e -> !e.getId().equals(id));
        if (entity.isPresent()) {
            throw new ValidationException("Name already exists.");
        }
    }

    public void validateFolderIdExists(Entity e) {
        validateFolderIdExists(e.getFolderId());
    }

    /**
     * A system folder id passes without a lookup; any other id must resolve through getFolderById.
     */
    public void validateFolderIdExists(EntityId folderId) {
        if (!SYSTEM_FOLDERS.contains(folderId) && catalogEntityService.getFolderById(folderId).isEmpty()) {
            throw new ValidationException("Folder with specified ID does not exist.");
        }
    }

    public EntityId validateFolderIdExists(String folderId) {
        EntityId folderEntityId = EntityId.fromString(folderId);
        validateFolderIdExists(folderEntityId);
        return folderEntityId;
    }

    public void validateCyclicDependency(EntityId entityId, EntityId folderId) {
        // Moving an entity into itself is caught by the equality test before the cyclic-dependency
        // query runs.
        if (entityId.equals(folderId) || catalogQueryService.isCyclicDependencyExists(entityId, folderId)) {
            throw new ValidationException("Entity cannot be moved or copied into itself.");
        }
    }

    /**
     * Assets are checked against the effective folder type of the target, folders against whether
     * that type allows inner folders and, for projects, against project nesting.
     */
    public void validateFolderCanContain(Entity entity, EntityId toId) {
        // check if entity is asset
        if (entity.getEntityType() == EntityType.ASSET) {
            // For example, if the target's ancestors include a PROJECT folder among ordinary
            // REGULAR folders, PROJECT is the effective type and its supports() decides.
            FolderType targetFolderType = getFolderTypeByParents(toId);
            AssetType assetType = ((Asset) entity).getAssetType();
            if (!targetFolderType.supports(assetType)) {
                throw new ValidationException(String.format("Target folder can not contain '%s'", assetType.getTitle()));
            }
            return;
        }

        // entity is folder
        FolderType toFolderType = getFolderTypeByParents(toId);
        if (!toFolderType.canCreateInnerFolders()) {
            throw new ValidationException("Target folder does not support inner folders");
        }

        // Only a PROJECT target needs the extra scan, because placing a project anywhere inside it
        // would nest projects.
        if (toFolderType == FolderType.PROJECT) {
            validateProjectCanContain(entity);
        }
    }

    private void validateProjectCanContain(Entity entity) {
        // The moved folder is added to its descendants so a project folder being moved is caught
        // as well as one buried inside it.
        ArrayList<Entity> allAffectedEntities = new ArrayList<>(catalogRepository.allChildEntities(entity.getId()));
        allAffectedEntities.add(entity);
        boolean projectAffected = allAffectedEntities.stream()
                .filter(Folder.class::isInstance)
                .map(Folder.class::cast)
                .map(Folder::getFolderType)
                .anyMatch(folderType -> folderType.equals(FolderType.PROJECT));
        if (projectAffected) {
            throw new ValidationException("Project cannot encompass another project.");
        }
    }


    /**
     * Asset types other than these three pass without any content check.
     */
    public void validateAssetAttributes(Asset asset) {
        if (asset.getAssetType() == AssetType.SCHEDULED_EVENT) {
            scheduledEventValidator.validate((ScheduledEvent) asset);
        } else if (asset.getAssetType() == AssetType.PROJECT_MANIFEST) {
            var manifest =  (ProjectManifest) asset;
            // The manifest is validated with its parent folder's uuid and a callback that resolves
            // project references by fully qualified name.
            projectManifestService.validate(manifest.getFolderId().getUuid(), manifest.getContent(), this::getProjectByFqn);
        } else if (asset.getAssetType() == AssetType.PROJECT_ACTION) {
            var action = (ProjectAction) asset;
            // A project action is validated with its own uuid and a callback that lists the
            // environment names available to it.
            projectActionClientService.validate(action.getId().getUuid(), action.getContent(), this::getEnvironmentsByActionId);
        }
    }

    /**
     * The three lookup failures caught here become an empty result logged at info level; any other
     * exception propagates to the validator.
     */
    private Optional<ProjectIdWithManifest> getProjectByFqn(String fqn) {
        try {
            var projectByFqn = catalogFqnApplicationService.getProjectByFqnNoTx(CatalogFqnRequest.fqn(fqn));
            return Optional.of(new ProjectIdWithManifest(projectByFqn.id(), projectByFqn.manifest()));
        } catch (PathNotFoundException | AmbiguousPathException | NotAProjectException e) {
            log.info("Failed to get project by fqn: %s".formatted(fqn), e);
            return Optional.empty();
        }
    }

    /**
     * Returns an empty set when the action has no project or its manifest declares no
     * environments; otherwise the keys of the environments map.
     */
    private Set<String> getEnvironmentsByActionId(String actionId) {
        var projectOptional = projectActionClientService.getProjectByAction(actionId);
        if (projectOptional.isEmpty()) return Set.of();
        var project = projectOptional.get();
        var manifest = projectManifestService.deserialize(project.manifest());
        if (Objects.isNull(manifest.environments())) return Set.of();
        return manifest.environments().environments().keySet();
    }

    /**
     * Returns the type of the first folder, in the order allParentFolders yields them, that is
     * neither REGULAR nor USER_HOME; with none found, REGULAR. A path of only regular and home
     * folders therefore counts as REGULAR.
     */
    private FolderType getFolderTypeByParents(EntityId toId) {
        Collection<Entity> targetFolders = catalogRepository.allParentFolders(toId);
        return targetFolders.stream()
                .filter(folder -> folder instanceof Folder &&
                        ((Folder) folder).getFolderType().notIn(FolderType.REGULAR, FolderType.USER_HOME))
                .map(folder -> ((Folder) folder).getFolderType())
                .findFirst()
                .orElse(FolderType.REGULAR);
    }

    /**
     * Non-folder entities pass; folders defer to their type's canDelete().
     */
    public void ensureFolderCanBeDeleted(Entity entity) {
        if (entity.getEntityType() == EntityType.FOLDER) {
            Folder folder = (Folder) entity;
            if (!folder.getFolderType().canDelete()) {
                throw new ValidationException("Target folder cannot be deleted");
            }
        }
    }

    public void ensureIsNotUsersHomeFolder(Entity entity) {
        if (entity.getEntityType().equals(EntityType.FOLDER)) {
            // Reads the home-folder flag from the folder loaded by id rather than from the passed
            // entity; if no folder is found the check passes.
            catalogEntityService.getFolderById(entity.getId()).ifPresent(f -> {
                if (f.getIsUserHomeFolder()) {
                    throw new ValidationException("User's home folder cannot be modified");
                }
            });
        }
    }

    /**
     * The cast is safe because the entity type was checked as FOLDER first; the next method relies
     * on the same order.
     */
    public void ensureIsNotScheduledEventsFolder(Entity entity) {
        if (entity.getEntityType().equals(EntityType.FOLDER)) {
            Folder folder = (Folder) entity;
            if (folder.getFolderType() == FolderType.SCHEDULED_EVENTS) {
                throw new ValidationException("User's scheduled events folder cannot be modified");
            }
        }
    }

    public void ensureIsNotProjectActionsFolder(Entity entity) {
        if (entity.getEntityType().equals(EntityType.FOLDER)) {
            Folder folder = (Folder) entity;
            if (folder.getFolderType() == FolderType.PROJECT_ACTIONS) {
                throw new ValidationException("Project actions folder cannot be modified");
            }
        }
    }

    /**
     * Compares a fixed id literal with the raw string argument, so only that exact text is
     * refused.
     */
    public void ensureIsNotUsersRootFolder(String parentFolderId) {
        if (Objects.equals("2891556d-9045-42f4-aa6c-fa846e72e4f5", parentFolderId)) {
            throw new ValidationException("Modification of /Users directory is not allowed");
        }
    }

    /**
     * Rejects a no-op move into the current folder, then checks the destination with nothing
     * filtered out, so the destination counts too if the repository lists it.
     */
    public void validateDestinationFolder(Entity entity, EntityId destinationFolderId) {
        if (entity.getFolderId().equals(destinationFolderId)) {
            throw new ValidationException("Entity cannot be moved or copied into the same folder.");
        }
        validateIsNotPartOfPublishedProject(destinationFolderId, true);
    }

    public void ensureFolderCanBeShared(Entity entity) {
        // Only SCHEDULED_EVENTS folders are refused here; other special folder types pass.
        if (entity instanceof Folder && FolderType.SCHEDULED_EVENTS.equals(((Folder) entity).getFolderType())) {
            throw new ValidationException("You can not share special folder.");
        }
    }

    /**
     * Order of checks: unmovable asset kinds, then special folder types, then published-project
     * ancestry. The last passes includeSelf false, so a published project folder can itself be
     * moved, while anything under one cannot.
     */
    public void ensureEntityIsMovable(Entity entity) {
        if (entity instanceof ScheduledEvent || entity instanceof ProjectManifest) {
            throw new ValidationException("This type of asset is not movable.");
        }
        ensureIsNotScheduledEventsFolder(entity);
        ensureIsNotProjectActionsFolder(entity);
        validateIsNotPartOfPublishedProject(entity.getId(), false);
    }

    /**
     * Any id outside SYSTEM_FOLDERS returns at once. A system id is refused unless it is the Team
     * Catalog id and the current user is an admin; for example, the root folder id is refused even
     * for admins.
     */
    public void ensureEntityIsDeletable(EntityId entityId) {
        if (!SYSTEM_FOLDERS.contains(entityId)) {
            return;
        }

        // only admins may delete the Team Catalog root folder
        boolean isTeamCatalog = "b3fb35f8-209c-44be-a86b-ed96edd41eea".equals(entityId.getUuid());
        if (isTeamCatalog && userService.isCurrentUserAdmin()) {
            return;
        }
        throw new ValidationException("Folder with id %s can't be modified".formatted(entityId.getUuid()));
    }

    /**
     * Permission lookup goes through the cached permission service injected above.
     */
    public void validateCanPublishToFolder(String parentFolderId) {
        if (!catalogPermissionService.canPublish(parentFolderId)) {
            throw new ValidationException("You don't have permissions to publish to this folder");
        }
    }

    /**
     * Three checks in order: the folder must sit under the Project Hub folder, must not be the
     * fixed literal id tested next, and must not be inside a PROJECT or PUBLISHED_PROJECT folder.
     */
    public void validateNotProjectFolderInProjectHub(String folderId) {
        Collection<Entity> hierarchy = catalogRepository.allParentFolders(EntityId.fromString(folderId));

        // Only FOLDER entities from the ancestry take part in the checks below.
        List<Entity> folders = hierarchy.stream()
                .filter(folder -> folder.getEntityType().equals(EntityType.FOLDER))
                .toList();

        if (folders.stream()
                .noneMatch(folder -> folder.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID))) {
            throw new ValidationException("You can only publish projects to Project Hub");
        }

        if (folderId.equals("976ba238-0c8e-42ba-a969-15109ba40cdc")) {
            throw new ValidationException("You can't publish projects to the root of Project Hub, please select a folder inside Project Hub");
        }

        if (folders.stream().anyMatch(folder -> folder instanceof Folder f
                && f.getFolderType().in(FolderType.PROJECT, FolderType.PUBLISHED_PROJECT))) {
            throw new ValidationException("You can't publish projects inside of another project");
        }
    }

    /**
     * With includeSelf false, the entity is dropped from its own ancestry, if listed, before the
     * PUBLISHED_PROJECT test.
     */
    public void validateIsNotPartOfPublishedProject(EntityId entityId, boolean includeSelf) {
        Collection<Entity> parentFolders = catalogRepository.allParentFolders(entityId);
        var hasParentPublishedProject =
                parentFolders.stream()
                        .filter(folder -> includeSelf || !folder.getId().equals(entityId))
                        .anyMatch(f -> f instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT));
        if (hasParentPublishedProject) {
            throw new ValidationException("The content of a published project cannot be edited");
        }
    }

    /**
     * Checks the entity itself first, then every descendant, so moving or deleting a folder that
     * holds a published project anywhere below it fails.
     */
    public void validateDoesNotContainPublishedProject(Entity entity) {
        if (entity instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT)) {
            throw new ValidationException("The content of a published project cannot be edited");
        }
        Collection<Entity> childEntities = catalogRepository.allChildEntities(entity.getId());
        var hasChildPublishedProject =
                childEntities.stream()
                        .anyMatch(e -> e instanceof Folder folder && folder.getFolderType().equals(FolderType.PUBLISHED_PROJECT));
        if (hasChildPublishedProject) {
            throw new ValidationException("The content of a published project cannot be edited");
        }
    }

    /**
     * Moves within Project Hub and moves wholly outside it both pass; only crossing the boundary
     * fails. For example, from a user folder into Project Hub gives fromProjectHub false and
     * toProjectHub true, so the first error is thrown.
     */
    public void ensureNotMigratingWorkspacesWithProjectHub(EntityId fromId, EntityId toId) {
        boolean fromProjectHub = isInProjectHub(fromId);
        boolean toProjectHub = isInProjectHub(toId);
        if (!fromProjectHub && toProjectHub) {
            throw new ValidationException("Data can't be moved/copied to Project Hub. Instead you can publish it as a project");
        }
        if (fromProjectHub && !toProjectHub) {
            throw new ValidationException("Data cannot be moved/copied from Project Hub. Please use 'Create Working Copy' button for that purpose.");
        }
    }

    /**
     * True when the Project Hub folder id appears among the FOLDER entities in the ancestry that
     * allParentFolders returns for id.
     */
    private boolean isInProjectHub(EntityId id) {
        Collection<Entity> hierarchy = catalogRepository.allParentFolders(id);
        List<Entity> folders = hierarchy.stream()
                .filter(folder -> folder.getEntityType().equals(EntityType.FOLDER))
                .toList();
        return folders.stream().anyMatch(folder -> folder.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID));
    }
}
