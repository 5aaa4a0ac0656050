/*
 * Creates a catalog folder and, for project folders, its companion entities: a project manifest
 * asset, a linter config asset and, in team-specific products, an action folder. The folder and
 * its companions are saved in one saveEntity call under a single owner. That owner is "system"
 * when the parent chain reaches the project hub folder, and the current user otherwise. After
 * saving, a project-created or folder-created event is published, and the folder is re-read and
 * mapped to its representation. createFolder wraps the same steps in a @Transactional method,
 * while createFolderNoTx runs them as-is.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.event.CatalogFolderCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectCreatedEvent;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.mappers.FolderMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateFolderOperation {
    private static final Logger log = LoggerFactory.getLogger(CreateFolderOperation.class);
    private final CatalogRepository catalogRepository;
    private final FolderMapper folderMapper;
    private final EntityMapper entityMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final AssetMapper assetMapper;
    private final EventPublisher events;
    private final ProjectManifestService projectManifestService;
    private final LinterConfigService linterConfigService;
    private final ProjectActionClientService projectActionClientService;
    private final ApplicationInfoService applicationInfoService;

    @Inject
    public CreateFolderOperation(final CatalogRepository catalogRepository,
                                 final FolderMapper folderMapper,
                                 final EntityMapper entityMapper,
                                 final CatalogConsistencyValidator consistencyValidator,
                                 final EntityIdService entityIdService,
                                 @Cached final CatalogPermissionService catalogPermissionService,
                                 final UserClientService userService,
                                 final AssetMapper assetMapper,
                                 final EventPublisher events,
                                 final ProjectManifestService projectManifestService,
                                 final LinterConfigService linterConfigService,
                                 final ProjectActionClientService projectActionClientService,
                                 final ApplicationInfoService applicationInfoService) {
        this.catalogRepository = catalogRepository;
        this.folderMapper = folderMapper;
        this.entityMapper = entityMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.assetMapper = assetMapper;
        this.events = events;
        this.projectManifestService = projectManifestService;
        this.linterConfigService = linterConfigService;
        this.projectActionClientService = projectActionClientService;
        this.applicationInfoService = applicationInfoService;
    }

    /**
     * Because the events are published inside createFolderNoTx, calls through this method publish
     * them before the transactional method returns.
     */
    @Transactional
    public FolderRepresentation createFolder(FolderCommand folderCommand) {
        return createFolderNoTx(folderCommand);
    }

    /**
     * The steps run in this order: parent check, owner resolution, model build, permission and
     * consistency checks, save, event, read-back. No entity is saved unless every check has
     * passed.
     */
    public FolderRepresentation createFolderNoTx(FolderCommand folderCommand) {
        folderCommand.getParentFolderId().ifPresent(consistencyValidator::ensureIsNotUsersRootFolder);
        // The owner is resolved first because the same value is used as owner of the folder, of
        // every companion entity, and of the saveEntity call and the event.
        var userId = properOwnerBasedOnParent(folderCommand);

        // Create folder, validate
        Folder folder = folderMapper.toModel(folderCommand, entityIdService.generate(), userId);
        // Permission is checked on the new folder's parent folder id, because the new folder
        // itself does not exist yet.
        catalogPermissionService.verifyEditAllowed(folder.getFolderId());
        consistencyValidator.validateFolderIdExists(folder);
        consistencyValidator.validateNameIsUnique(folder);

        // Creating a folder inside a published project is rejected here, before any companions are
        // built.
        consistencyValidator.validateIsNotPartOfPublishedProject(folder.getFolderId(), true);

        // Manage assets, validations
        ArrayList<Entity> entities = new ArrayList<>();
        entities.add(folder);

        if (FolderType.PROJECT == folder.getFolderType()) {
            // Projects may not be nested, so a project folder whose parents include another
            // project is rejected.
            consistencyValidator.validateProjectHasNoParentProjects(folder.getFolderId());
            // The manifest command is derived from the folder model. It therefore has to be
            // created after the folder has its generated id.
            entities.add(assetMapper.createdAsset(
                projectManifestService.createProjectManifestCommand(folder),
                entityIdService.generate(),
                userId
            ));

            // The linter config is keyed by the new folder's uuid. It gets its own generated id
            // and the same owner as the folder.
            entities.add(assetMapper.createdAsset(
                linterConfigService.createLinterConfigCommand(folder.getId().getUuid()),
                entityIdService.generate(),
                userId
            ));

            // The action folder is added only when the running product's id counts as
            // team-specific. Otherwise a project ends up with just the manifest and linter config.
            if (Product.isTeamSpecific(applicationInfoService.getProduct().getId())) {
                entities.add(
                    folderMapper.toModel(
                        projectActionClientService.createActionFolderCommand(folder.getId().getUuid()),
                        entityIdService.generate(),
                        userId)
                );
            }
        }

        // Persist
        catalogRepository.saveEntity(userId, entities.toArray(Entity[]::new));

        // Publish event
        if (FolderType.PROJECT == folder.getFolderType()) {
            // Only PROJECT and REGULAR folders publish an event, so any other folder type is saved
            // silently. The project event takes a list of uuids, while the folder event takes a
            // single uuid.
            events.publish(new CatalogProjectCreatedEvent(List.of(folder.getId().getUuid()), userId));
        } else if (FolderType.REGULAR == folder.getFolderType()) {
            events.publish(new CatalogFolderCreatedEvent(folder.getId().getUuid(), userId));
        }

        // The saved entity is re-read, cast to Folder and mapped through entityMapper. If the
        // read-back is empty, an IllegalStateException naming the folder id is thrown.
        return catalogRepository.getEntityById(folder.getId())
                .map(Folder.class::cast)
                .map(entityMapper::toDto)
                .orElseThrow(() -> new IllegalStateException("There is no folder for '%s'".formatted(folder.getId())));
    }

    /**
     * Without a parent, the current user owns the folder. With a parent, the folders returned by
     * allParentFolders for that parent id are scanned. If any of them has the project hub folder's
     * id, the owner becomes "system".
     */
    private String properOwnerBasedOnParent(FolderCommand folderCommand) {
        final Optional<String> parentFolderOpt = folderCommand.getParentFolderId();
        if (parentFolderOpt.isEmpty()) {
            return userService.existingCurrentUserId();
        } else {
            // anyMatch stops at the first folder whose id equals the project hub id. An empty
            // parent list yields false, so the current user becomes the owner.
            final boolean inProjectHub = catalogRepository.allParentFolders(EntityId.fromString(parentFolderOpt.get()))
                    .stream()
                    .anyMatch(folder -> folder.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID));
            if (inProjectHub) {
                return "system";
            } else {
                return userService.existingCurrentUserId();
            }
        }
    }
}
