/*
 * Turns a regular folder into a project. convertToProject first validates the folder: its type
 * must be REGULAR, its revision must match, the user must be allowed to edit it and its parent,
 * and there must be no child or parent projects and no clashing project.toml. It then marks the
 * folder as PROJECT, builds a project manifest asset and, if needed, a linter config asset, and
 * saves them in one call. Last, it publishes events and reads the folder back as the result.
 * Validation has to run before the type change, because the type check accepts only REGULAR
 * folders.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.LinterUtil;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class ConvertToProjectOperation {
    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final EntityMapper entityMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final EntityIdService entityIdService;

    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final EventPublisher events;
    private final AssetMapper assetMapper;
    private final RemoveEntityOperation removeEntityOperation;
    private final ProjectManifestService projectManifestService;
    private final LinterConfigService linterConfigService;

    @Inject
    public ConvertToProjectOperation(
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final EntityMapper entityMapper,
            final CatalogConsistencyValidator consistencyValidator,
            final EntityIdService entityIdService,
            @Cached final CatalogPermissionService catalogPermissionService,
            final UserClientService userService,
            final EventPublisher events,
            final AssetMapper assetMapper,
            final RemoveEntityOperation removeEntityOperation,
            final ProjectManifestService projectManifestService,
            final LinterConfigService linterConfigService) {
        this.catalogRepository = catalogRepository;
        this.entityMapper = entityMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.catalogEntityService = catalogEntityService;
        this.events = events;
        this.assetMapper = assetMapper;
        this.removeEntityOperation = removeEntityOperation;
        this.projectManifestService = projectManifestService;
        this.linterConfigService = linterConfigService;
    }

    @Transactional
    public FolderRepresentation convertToProject(String id, final long revisionId, boolean overwrite) {
        validateAndUpdateFolderAndRelatedEntities(id, revisionId, overwrite);
        // The folder is read again after the save and mapped to a DTO. orElseThrow raises
        // NoSuchElementException if it is gone, and the cast expects the mapper to return a
        // FolderRepresentation for a folder.
        return (FolderRepresentation) catalogRepository.getEntityById(EntityId.fromString(id)).map(entityMapper::toDto).orElseThrow();
    }

    /**
     * The step order matters. Validation, including any removal of an existing project.toml,
     * finishes before the folder is changed or new assets are built, so a rejected request saves
     * nothing in this method.
     */
    private void validateAndUpdateFolderAndRelatedEntities(String id, final long revisionId, boolean overwrite) {
        // The EntityId returned here is the one used for every later lookup of the folder and its
        // children.
        var entityId = consistencyValidator.validateSystemFolders(id);
        String userId = userService.existingCurrentUserId();
        var folder = catalogEntityService.getExistingFolderById(entityId);
        // The child entities are fetched once and shared by the validation, the linter check and
        // event publishing.
        var allChildEntities = catalogRepository.allChildEntities(entityId);
        validateConverting(folder, allChildEntities, revisionId, overwrite);
        // The manifest command is built from the folder after this change, so it sees the PROJECT
        // type.
        folder.setFolderType(FolderType.PROJECT);
        var projectManifest = assetMapper.createdAsset(
                projectManifestService.createProjectManifestCommand(folder),
                entityIdService.generate(),
                userId);
        // This is null when the folder already holds a linter config directly.
        var linterConfig = createLinterConfig(allChildEntities, folder, userId);

        // filter(Objects::nonNull) drops the missing linter config, so saveEntity gets two or
        // three entities, with the folder always first.
        List<Entity> allEntities = Stream.of(folder, projectManifest, linterConfig).filter(Objects::nonNull).toList();
        catalogRepository.saveEntity(userId, allEntities.toArray(Entity[]::new));

        publishEvents(folder.getId(), allChildEntities, allEntities, userId);
    }

    /**
     * Only direct children count: an entity must have this folder as its folderId and a name that
     * LinterUtil accepts as a linter config. A linter file in a subfolder therefore does not stop
     * a new one from being created here.
     */
    @Nullable
    private Asset createLinterConfig(Collection<Entity> allChildEntities, Folder folder, String userId) {
        boolean linterExists = allChildEntities.stream().anyMatch(e->e.getFolderId().equals(folder.getId())
                && LinterUtil.isLinterConfigFile(e.getName()));
        if (!linterExists) {
            return assetMapper.createdAsset(linterConfigService.createLinterConfigCommand(folder.getId().getUuid()),
                    entityIdService.generate(),
                    userId);
        }
        return null;
    }

    /**
     * Only a direct child named exactly "project.toml" counts. With none there is nothing to do,
     * and without overwrite the conversion fails. With overwrite, the old manifest is removed
     * using its own current revision id, which makes room for the new one.
     */
    private void validateProjectManifest(Folder folder, Collection<Entity> allChildEntities, boolean overwrite) {
        var projectManifest = allChildEntities.stream()
                .filter(e->e.getFolderId().equals(folder.getId()))
                .filter(e -> "project.toml".equals(e.getName())).findFirst();
        if (projectManifest.isEmpty()) {
            return;
        }
        if (!overwrite) {
            throw new CatalogItemAlreadyExistsException("The 'project.toml' asset already exists");
        }
        removeEntityOperation.validateAndRemoveEntity(projectManifest.get().getId().getUuid(), projectManifest.get().getRevisionId());
    }

    /**
     * Example: if the caller sent revisionId 4 but the stored folder is at revision 5, the type
     * check passes and the revision check throws before any permission check or removal.
     */
    private void validateConverting(Folder folder, Collection<Entity> allChildEntities, long revisionId, boolean overwrite) {
        if (!folder.getFolderType().equals(FolderType.REGULAR)) {
            throw new ValidationException("Only folder can be converted to Project");
        }
        if (folder.getRevisionId() != revisionId) {
            throw new ConcurrentModificationException("Concurrency Violation: Stale data detected. Entity was already modified.");
        }
        catalogPermissionService.verifyEditAllowed(folder);
        // Edit rights are also needed on the parent folder, which validateFolderIdExists resolves
        // from the folder's parent uuid.
        catalogPermissionService.verifyEditAllowed(consistencyValidator.validateFolderIdExists(folder.getFolderId().getUuid()));
        consistencyValidator.validateFolderHasNoChildProjects(allChildEntities);
        consistencyValidator.validateProjectHasNoParentProjects(folder.getId());
        validateProjectManifest(folder, allChildEntities, overwrite);
    }

    /**
     * Builds a uuid-to-revision map of every SQL asset among the old children and the saved
     * entities. The folder fails the Asset filter, and Collectors.toMap throws
     * IllegalStateException if a uuid appears twice. The project update event is always sent with
     * just the folder uuid; the SQL event is sent only when the map is not empty.
     */
    private void publishEvents(EntityId id, Collection<Entity> allChildEntities, List<Entity> entitiesToUpdate, String userId) {
        var sqlEntities = Stream.concat(allChildEntities.stream(), entitiesToUpdate.stream())
                .filter(Asset.class::isInstance)
                .map(Asset.class::cast)
                .filter(v -> v.getAssetType().isSql())
                .collect(Collectors.toMap(asset -> asset.getId().getUuid(), Entity::getRevisionId));
        events.publish(new CatalogProjectUpdateEvent(List.of(id.getUuid()), userId));
        if (!sqlEntities.isEmpty()) {
            events.publish(new CatalogSqlEntityUpdatedEvent(sqlEntities, userId));
        }
    }
}
