/*
 * Turns an existing folder into a project owned by the current user and moves it into that user's
 * home folder. migrateFolderToProject resolves the user and delegates to the transactional
 * migrateToPersonal. That method validates the move and clears stored permissions for the folder
 * and all its descendants. It then retypes and re-owns the folder, rewrites references through the
 * refactoring service, and saves the folder with a new project manifest and, when needed, a new
 * linter config. The tuple it returns feeds event publishing and the activity log, which run only
 * after migrateToPersonal has returned.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.LinterUtil;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.CatalogErrorMessage;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLogger;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.refactoring.RefactoringService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.validation.Validations;

import io.vavr.Tuple;
import io.vavr.Tuple4;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class MigrateFolderToProjectOperation {

  private final UserClientService userService;
  private final CatalogEntityService catalogEntityService;
  private final CatalogRepository catalogRepository;
  private final EventPublisher events;
  private final RefactoringService refactoringService;
  private final EntityMapper entityMapper;
  private final EntityIdService entityIdService;
  private final CatalogConsistencyValidator consistencyValidator;
  private final CatalogActivityLogger catalogActivityLogger;
  private final CatalogPermissionService catalogPermissionService;
  private final AssetMapper assetMapper;
  private final RemoveEntityOperation removeEntityOperation;
  private final ProjectManifestService projectManifestService;
  private final LinterConfigService linterConfigService;

  @Inject
  public MigrateFolderToProjectOperation(
      CatalogRepository catalogRepository,
      CatalogEntityService catalogEntityService,
      EntityMapper entityMapper,
      CatalogConsistencyValidator consistencyValidator,
      EntityIdService entityIdService,
      UserClientService userService,
      EventPublisher events,
      @Cached CatalogPermissionService catalogPermissionService,
      RefactoringService refactoringService,
      CatalogActivityLogger catalogActivityLogger,
      AssetMapper assetMapper,
      RemoveEntityOperation removeEntityOperation,
      ProjectManifestService projectManifestService,
      LinterConfigService linterConfigService) {
    this.catalogRepository = catalogRepository;
    this.catalogEntityService = catalogEntityService;
    this.entityMapper = entityMapper;
    this.consistencyValidator = consistencyValidator;
    this.entityIdService = entityIdService;
    this.userService = userService;
    this.events = events;
    this.catalogPermissionService = catalogPermissionService;
    this.refactoringService = refactoringService;
    this.catalogActivityLogger = catalogActivityLogger;
    this.assetMapper = assetMapper;
    this.removeEntityOperation = removeEntityOperation;
    this.projectManifestService = projectManifestService;
    this.linterConfigService = linterConfigService;
  }

  public FolderRepresentation migrateFolderToProject(
      String folderId, boolean overwrite) {
    // orElseThrow stops the migration before any lookup or write when there is no current user;
    // the same user object then supplies the new owner, the save author and the event author.
    UserRepresentation currentUser = userService.currentUser().orElseThrow();
    return migrateToPersonal(currentUser, folderId, overwrite)
        .apply(
            (originalFolder, updatedFolder, updatedEntities, toFolderId) -> {
              // Both originalFolder and updatedFolder here are the representation of the folder
              // after it was retyped, re-owned and moved (see the Tuple.of at the end of
              // migrateToPersonal).
              publishEvents(originalFolder.getId(), currentUser, updatedEntities);
              catalogActivityLogger.logCatalogEntityMove(
                  currentUser.getUniqueId(), originalFolder, updatedFolder, toFolderId, updatedEntities);
              return updatedFolder;
            });
  }

  @Transactional
  Tuple4<FolderRepresentation, FolderRepresentation, List<EntityRepresentation>, String>
  migrateToPersonal(UserRepresentation currentUser, String folderId, boolean overwrite) {
    // The destination is not supplied by the caller: it is always the current user's home folder,
    // and the lookup fails if the user has none.
    var userHomeFolder = getUserHomeFolder(currentUser);
    var toFolderId = userHomeFolder.getId();

    var toEntityId = entityIdService.fromString(toFolderId);
    var folderEntityId = entityIdService.fromString(folderId);
    var folder = catalogEntityService.getExistingFolderById(folderEntityId);

    // Descendants are read once, up front, and this one collection drives permission clearing, the
    // linter-config check and the child SQL entity list, so the manifest and linter config created
    // below are not part of it.
    var childEntities = catalogRepository.allChildEntities(folderEntityId);

    // Validation runs before permissions are cleared, so the edit checks see the folder's existing
    // permissions.
    validatePermissions(folder, toFolderId, toEntityId, overwrite);
    clearPermissionsForFolderAndChildEntities(folderId, childEntities);

    // Type and owner change only on the loaded object; they reach storage through the saveEntity
    // call below, where this folder is the first entity saved.
    folder.setFolderType(FolderType.PROJECT); // set the new folder type
    folder.setOwner(currentUser.getUniqueId());

    // The manifest is built from the already retyped and re-owned folder and gets a freshly
    // generated id, so each migration adds a new manifest asset.
    var projectManifest = assetMapper.createdAsset(
        projectManifestService.createProjectManifestCommand(folder),
        entityIdService.generate(),
        currentUser.getUniqueId());

    // Null when the folder already holds a linter config as a direct child.
    Asset linterConfig = createLinterConfig(childEntities, folder, currentUser.getUniqueId());

    // The same folder object is passed as both original and updated folder, so the returned list
    // starts with that folder, now moved under the home folder.
    List<Entity> entities = getRefactoredAndUpdatedEntities(folder, toEntityId, folder);
    var childSqlEntities = catalogEntityService.sqlEntities(childEntities);

    // These are the representations reported to events and the activity log: the folder, entities
    // rewritten by refactoring, and every SQL entity among the descendants collected above.
    var updatedEntities = Stream.concat(entities.stream(), childSqlEntities.stream())
        .map(entityMapper::toDto).toList();

    // linterConfig is null when the folder already has one
    var entitiesToSaveStream =
        Stream.concat(entities.stream(), Stream.of(projectManifest, linterConfig));
    // One save covers the folder, refactored entities, manifest and optional linter config; the
    // nonNull filter drops the linter slot when none was created.
    catalogRepository.saveEntity(
        currentUser.getUniqueId(), entitiesToSaveStream.filter(Objects::nonNull).toArray(Entity[]::new));

    return Tuple.of(entityMapper.toDto(folder), entityMapper.toDto(folder), updatedEntities, toFolderId);
  }

  @Nullable
  private Asset createLinterConfig(Collection<Entity> allChildEntities, Folder folder, String userId) {
    // Only a direct child counts, meaning an entity whose parent id equals the folder id and whose
    // name LinterUtil accepts; a matching file deeper in the tree does not prevent a new one being
    // created.
    boolean linterExists = allChildEntities.stream()
        .anyMatch(e -> e.getFolderId().equals(folder.getId()) && LinterUtil.isLinterConfigFile(e.getName()));

    if (!linterExists) {
      return assetMapper.createdAsset(
          linterConfigService.createLinterConfigCommand(folder.getId().getUuid()),
          entityIdService.generate(),
          userId);
    }

    // Null means nothing to save; migrateToPersonal filters it out before saving.
    return null;
  }

  private FolderRepresentation getUserHomeFolder(UserRepresentation currentUser) {
    // Looks up an entity named after the username directly under the users root; it must be a
    // Folder flagged as a home folder, otherwise the empty result goes to checkOptional with the
    // noUserPersonalFolder message.
    return Validations.checkOptional(catalogRepository
        .getEntityByName(Folder.USERS_FOLDER_ENTITY_ID, currentUser.getUsername())
        .map(Folder.class::cast)
        .filter(Folder::getIsUserHomeFolder)
        .map(entityMapper::toDto), CatalogErrorMessage.noUserPersonalFolder(
        currentUser.getUsername()));
  }

  private List<Entity> getRefactoredAndUpdatedEntities(
      Entity originalFolder, EntityId toEntityId, Folder updatedFolder) {
    // References are rewritten using the folder's current name and current parent id, computed
    // before the move below.
    Collection<SqlEntity> refactoredEntities = refactoringService.refactor(
        originalFolder, originalFolder.getName(), originalFolder.getFolderId());

    originalFolder.move(toEntityId);
    // Content is copied from the refactored copy onto the moving entity, and that copy is then
    // filtered out by id, so the entity is saved once with the rewritten content.
    updatedEntityAfterRefactor(originalFolder, refactoredEntities);
    return Stream.concat(Stream.of(updatedFolder),
        refactoredEntities.stream().filter(re -> !re.getId().equals(updatedFolder.getId()))).toList();
  }

  private void validatePermissions(
      Entity originalFolder, String toFolderId, EntityId toEntityId, boolean overwrite) {
    // The name-conflict check runs last, so with overwrite a conflicting destination entry is
    // removed only after every other check has passed.
    consistencyValidator.ensureIsNotUsersHomeFolder(originalFolder);
    catalogPermissionService.verifyEditAllowed(originalFolder);
    // validateFolderIdExists resolves the destination id, and the edit check is applied to what it
    // returns.
    catalogPermissionService.verifyEditAllowed(consistencyValidator.validateFolderIdExists(toFolderId));
    consistencyValidator.ensureEntityIsMovable(originalFolder);
    consistencyValidator.validateDestinationFolder(originalFolder, toEntityId);
    consistencyValidator.validateFolderCanContain(originalFolder, toEntityId);
    validateItemAlreadyExists(originalFolder, toEntityId, overwrite);
  }

  private void clearPermissionsForFolderAndChildEntities(String folderId, Collection<Entity> childEntities) {
    // Children are cleared by their uuid, the folder itself by the id string given to the
    // operation.
    childEntities.forEach(e -> catalogPermissionService.clearEntityPermissions(e.getId().getUuid()));
    catalogPermissionService.clearEntityPermissions(folderId);
  }

  private void validateItemAlreadyExists(Entity e, EntityId folderId, boolean overwrite) {
    // A conflict is an entity with the folder's name directly inside the destination folder.
    Entity entityByName = catalogRepository.getEntityByName(folderId, e.getName()).orElse(null);
    if (entityByName == null) {
      return;
    }
    if (!overwrite) {
      throw new CatalogItemAlreadyExistsException("Name already exists.");
    }
    // With overwrite, the existing entry is removed at its current revision; the removed ids are
    // not kept, so this operation publishes no deletion event for them.
    removeEntityOperation.validateAndRemoveEntity(
        entityByName.getId().getUuid(), entityByName.getRevisionId());
  }

  private static void updatedEntityAfterRefactor(
      Entity entity, Collection<SqlEntity> refactoredEntities) {
    // For any entity that is not a SqlEntity this does nothing.
    if (entity instanceof SqlEntity) {
      refactoredEntities.stream()
          .filter(refactoredEntity -> refactoredEntity.getId().equals(entity.getId()))
          .findFirst()
          .ifPresent(sqlEntity -> ((SqlEntity) entity).setContent(sqlEntity.getContent()));
    }
  }

  private void publishEvents(
      String folderId, UserRepresentation currentUser, List<EntityRepresentation> updatedEntities) {
    // One moved event is always published; the two update events below are sent only when they
    // have ids to report.
    events.publish(new CatalogEntityMovedEvent(folderId, currentUser.getUniqueId()));

    // SQL entities are reported with their revision ids, keyed by entity id, scheduled events only
    // by id; representations of other types, such as the folder, appear in neither event.
    var updatedSqlIds = updatedEntities.stream()
        .filter(SqlEntityRepresentation.class::isInstance)
        .collect(Collectors.toMap(
            EntityRepresentation::getId, EntityRepresentation::getRevisionId));
    var scheduledEventIds = updatedEntities.stream()
        .filter(ScheduledEventRepresentation.class::isInstance)
        .map(EntityRepresentation::getId).toList();

    if (!updatedSqlIds.isEmpty()) {
      events.publish(new CatalogSqlEntityUpdatedEvent(updatedSqlIds, currentUser.getUniqueId()));
    }
    if (!scheduledEventIds.isEmpty()) {
      events.publish(new CatalogScheduledEventUpdatedEvent(scheduledEventIds, currentUser.getUniqueId()));
    }
  }

}
