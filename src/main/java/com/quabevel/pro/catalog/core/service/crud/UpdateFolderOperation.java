/*
 * Applies a folder edit (rename, move, type change) inside one transaction and returns the
 * reloaded folder as a DTO. updateFolder resolves the current user and delegates to the private
 * validate-and-update step. That step checks the revision, guards, permissions, SQL refactoring
 * and name uniqueness. It then saves the folder, refactored SQL entities and any new project
 * assets in a single repository call, and publishes update events. The Folder loaded there is
 * mutated in place by updated(), so anything that needs the old name, parent or type must read it
 * before that call.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.event.CatalogFolderUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.refactoring.RefactoringService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UpdateFolderOperation {
    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final EntityMapper entityMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final RefactoringService refactoringService;
    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final EventPublisher events;
    private final AssetMapper assetMapper;
    private final ProjectManifestService projectManifestService;
    private final LinterConfigService linterConfigService;

    @Inject
    public UpdateFolderOperation(
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final EntityMapper entityMapper,
            final CatalogConsistencyValidator consistencyValidator,
            final EntityIdService entityIdService,
            @Cached final CatalogPermissionService catalogPermissionService,
            final RefactoringService refactoringService,
            final UserClientService userService,
            final EventPublisher events,
            final AssetMapper assetMapper,
            final ProjectManifestService projectManifestService,
            final LinterConfigService linterConfigService) {
        this.catalogRepository = catalogRepository;
        this.entityMapper = entityMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.catalogEntityService = catalogEntityService;
        this.refactoringService = refactoringService;
        this.events = events;
        this.assetMapper = assetMapper;
        this.projectManifestService = projectManifestService;
        this.linterConfigService = linterConfigService;
    }

    /**
     * The returned DTO comes from a fresh repository read after the save, not from the mutated
     * folder object; orElseThrow raises NoSuchElementException if the id no longer resolves.
     */
    @Transactional
    public FolderRepresentation updateFolder(final String id, final long revisionId, final FolderCommand command) {
        final String userId = userService.existingCurrentUserId();
        validateAndUpdateFolderAndRelatedEntities(id, revisionId, command, userId);
        return (FolderRepresentation) catalogRepository.getEntityById(EntityId.fromString(id)).map(entityMapper::toDto).orElseThrow();
    }

    private void validateAndUpdateFolderAndRelatedEntities(final String id, final long revisionId,
                                                           final FolderCommand command, final String userId) {
        // The validator returns the parsed EntityId, which is used for all lookups below.
        var entityId = consistencyValidator.validateSystemFolders(id);
        var folder = catalogEntityService.getExistingFolderById(entityId);
        var allChildEntities = catalogRepository.allChildEntities(entityId);
        // Captured now because updated() overwrites the type on the same object, and the
        // regular-to-project check below needs the value from before the edit.
        var originalFolderType = folder.getFolderType();

        // Optimistic locking: the caller must send the revision it last read. For example, a
        // stored revision of 7 with a request for 6 is rejected before any permission check or
        // write.
        if (folder.getRevisionId() != revisionId) {
            throw new ConcurrentModificationException("Concurrency Violation: Stale data detected. Entity was already modified.");
        }
        consistencyValidator.ensureIsNotUsersHomeFolder(folder);
        catalogPermissionService.verifyEditAllowed(folder);
        // When the folder is being moved, the target parent must exist and be editable too, not
        // only the folder itself.
        command.getParentFolderId()
                .ifPresent(parentFolderId -> catalogPermissionService.verifyEditAllowed(consistencyValidator.validateFolderIdExists(parentFolderId)));
        // Runs before updated() so folder.getFolderId() is still the current parent; the
        // refactorer receives the new name from the command alongside that parent.
        Collection<SqlEntity> refactoredEntities = refactoringService.refactor(folder, command.getName(), folder.getFolderId());

        final var updatedFolder = updated(folder, command);
        // Uniqueness is checked on the already mutated folder, so it sees the new name and new
        // parent together.
        consistencyValidator.validateNameIsUnique(updatedFolder);
        var entities = new ArrayList<Entity>();
        // FROM REGULAR FOLDER TO PROJECT FOLDER, CREATING CATALOG MANIFEST FILE
        if (originalFolderType.equals(FolderType.REGULAR) && command.getFolderType().equals(FolderType.PROJECT)) {
            // A folder may only become a project if none of its descendants is already a project;
            // this check runs only on the regular-to-project transition.
            consistencyValidator.validateFolderHasNoChildProjects(allChildEntities);
            entities.add(assetMapper.createdAsset(
                    projectManifestService.createProjectManifestCommand(folder),
                    entityIdService.generate(), userId));
            // create linter config on folder type change
            entities.add(assetMapper.createdAsset(
                    linterConfigService.createLinterConfigCommand(folder.getId().getUuid()),
                    entityIdService.generate(), userId));
        }

        // The updated folder goes first. Any refactored entity with the same id is dropped so the
        // folder is not saved twice and the edited instance is the one persisted.
        Stream.concat(Stream.of(updatedFolder),
                        refactoredEntities.stream().filter(re -> !re.getId().equals(updatedFolder.getId())))
                .forEach(entities::add);

        // All entities go to the repository in one call, so the folder, new manifest and linter
        // assets, and refactored SQL entities are written together.
        catalogRepository.saveEntity(userId, entities.toArray(Entity[]::new));
        // Builds uuid-to-revision pairs for every SQL-typed asset among existing descendants and
        // saved entities. Collectors.toMap throws IllegalStateException on a repeated uuid, so
        // each asset may appear only once across both streams.
        Map<String, Long> sqlEntityIds = Stream.concat(allChildEntities.stream(), entities.stream())
                .filter(Asset.class::isInstance)
                .map(Asset.class::cast)
                .filter(v -> v.getAssetType().isSql())
                .collect(Collectors.toMap(asset -> asset.getId().getUuid(), Entity::getRevisionId));
        events.publish(new CatalogFolderUpdateEvent(List.of(folder.getId().getUuid()), userId));
        // folder now carries the command's type, so this fires whenever the folder ends up as a
        // project, not only on the transition.
        if (FolderType.PROJECT.equals(folder.getFolderType())) {
            events.publish(new CatalogProjectUpdateEvent(List.of(folder.getId().getUuid()), userId));
        }
        // The SQL event is skipped when no SQL asset is affected.
        if (!sqlEntityIds.isEmpty()) {
            events.publish(new CatalogSqlEntityUpdatedEvent(sqlEntityIds, userId));
        }
    }

    /**
     * Mutates and returns the same Folder instance. The parent changes only when the command
     * supplies one, while name and type are always overwritten.
     */
    Folder updated(final Folder folder, final FolderCommand command) {
        command.getParentFolderId().map(entityIdService::fromString).ifPresent(folder::setFolderId);
        folder.setName(command.getName());
        folder.setFolderType(command.getFolderType());
        return folder;
    }
}
