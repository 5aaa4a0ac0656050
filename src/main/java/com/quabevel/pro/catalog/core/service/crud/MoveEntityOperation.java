/*
 * Moves one catalog entity into another folder, optionally replacing an entity of the same name
 * there. moveEntity first reads the entity's pre-move representation and then calls the
 * transactional moveEntityAndUpdatedRelated. That method validates the move, removes a name
 * conflict when overwrite is set, rewrites references through the refactoring service and saves
 * the entity with the rewritten entities. The returned tuple drives the moved, SQL-update,
 * scheduled-event-update and deletion events, the activity log and the id lists in the
 * WithAffectedEntities result.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLogger;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.refactoring.RefactoringService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple3;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MoveEntityOperation {

  private final CatalogRepository catalogRepository;
  private final CatalogEntityService catalogEntityService;
  private final EntityMapper entityMapper;
  private final CatalogConsistencyValidator consistencyValidator;
  private final EntityIdService entityIdService;
  private final CatalogPermissionService catalogPermissionService;
  private final RefactoringService refactoringService;
  private final RemoveEntityOperation removeEntityOperation;
  private final UserClientService userService;
  private final EventPublisher events;
  private final CatalogActivityLogger catalogActivityLogger;

  @Inject
  public MoveEntityOperation(CatalogRepository catalogRepository,
                             CatalogEntityService catalogEntityService, EntityMapper entityMapper,
                             CatalogConsistencyValidator consistencyValidator,
                             EntityIdService entityIdService,
                             UserClientService userService,
                             EventPublisher events,
                             @Cached CatalogPermissionService catalogPermissionService,
                             RefactoringService refactoringService,
                             RemoveEntityOperation removeEntityOperation,
                             CatalogActivityLogger catalogActivityLogger) {
    this.catalogRepository = catalogRepository;
    this.catalogEntityService = catalogEntityService;
    this.entityMapper = entityMapper;
    this.consistencyValidator = consistencyValidator;
    this.entityIdService = entityIdService;
    this.userService = userService;
    this.events = events;
    this.catalogPermissionService = catalogPermissionService;
    this.refactoringService = refactoringService;
    this.removeEntityOperation = removeEntityOperation;
    this.catalogActivityLogger = catalogActivityLogger;
  }

  public WithAffectedEntities<EntityRepresentation> moveEntity(
      String id, String toFolderId, boolean overwrite) {
    String userId = userService.existingCurrentUserId();
    // Read before the move so the activity log receives the entity's state and location as they
    // were.
    var originalEntity = getEntity(id);
    return moveEntityAndUpdatedRelated(id, toFolderId, userId, overwrite)
        .apply((movedEntity, updatedEntities, removedEntityIds) -> {
          publishEvents(userId, movedEntity, updatedEntities, removedEntityIds);
          catalogActivityLogger.logCatalogEntityMove(userId, originalEntity, movedEntity, toFolderId, updatedEntities);
          // The second list is always empty; the third holds ids of every modified entity,
          // including descendants' SQL entities, and the fourth the uuids removed because of
          // overwrite.
          return new WithAffectedEntities<>(movedEntity, List.of(),
              updatedEntities.stream().map(EntityRepresentation::getId).collect(Collectors.toList()),
              removedEntityIds.stream().map(EntityId::getUuid).collect(Collectors.toList()));
        });
  }

  @Transactional
  EntityRepresentation getEntity(String id) {
    // Parses the id with EntityId.fromString directly, whereas the move path parses through
    // entityIdService.
    return entityMapper.toDto(
        catalogEntityService.getExistingEntity(EntityId.fromString(id)));
  }

  @Transactional
  Tuple3<EntityRepresentation, List<EntityRepresentation>, List<EntityId>> moveEntityAndUpdatedRelated(
      String id, String toFolderId, String userId, boolean overwrite) {
    // validateSystemFolders both checks the id and yields the parsed EntityId used from here on.
    var entityId = consistencyValidator.validateSystemFolders(id);

    var toId = entityIdService.fromString(toFolderId);
    consistencyValidator.validateFolderIdExists(toId);
    consistencyValidator.validateCyclicDependency(entityId, toId);

    var entity = catalogEntityService.getExistingEntity(entityId);
    consistencyValidator.ensureEntityIsMovable(entity);
    consistencyValidator.validateDestinationFolder(entity, toId);

    // Edit rights are required on both the entity and the destination folder.
    catalogPermissionService.verifyEditAllowed(entity);
    catalogPermissionService.verifyEditAllowed(toId);

    consistencyValidator.validateFolderCanContain(entity, toId);
    consistencyValidator.ensureIsNotUsersHomeFolder(entity);
    consistencyValidator.ensureNotMigratingWorkspacesWithProjectHub(entity.getId(), toId);

    // Runs after all other checks because with overwrite it deletes the conflicting entity; yields
    // the removed ids, or an empty list when there was no conflict.
    var removedEntityIds = validateItemAlreadyExists(entity, toId, overwrite);

    // References are rewritten for the entity's current name and the destination id, while the
    // entity still sits under its old parent.
    Collection<SqlEntity> refactoredEntities = refactoringService.refactor(entity, entity.getName(), toId);

    entity.move(toId);
    updatedEntityAfterRefactor(entity, refactoredEntities);

    // The moved entity comes first; a refactored copy with the same id is dropped because its
    // content was already copied onto the entity.
    Entity[] entities = Stream
        .concat(Stream.of(entity), refactoredEntities.stream()
            .filter(re -> !re.getId().equals(entity.getId())))
        .toArray(Entity[]::new);
    catalogRepository.saveEntity(userId, entities);

    // Descendants are read after the save, and all their SQL entities are reported as modified
    // whether or not refactoring changed them.
    Collection<SqlEntity> childSqlEntities =
        catalogEntityService.sqlEntities(this.catalogRepository.allChildEntities(entityId));

    var entityDto = entityMapper.toDto(entity);
    var modifiedEntities =
        Stream.concat(Stream.of(entities), childSqlEntities.stream()).map(entityMapper::toDto).toList();
    return Tuple.of(entityDto, modifiedEntities, removedEntityIds);
  }

  private void publishEvents(String userId, EntityRepresentation movedEntity,
                             List<EntityRepresentation> updatedEntities,
                             List<EntityId> removedEntityIds) {
    events.publish(new CatalogEntityMovedEvent(movedEntity.getId(), userId));

    var sqlIds = new HashMap<String, Long>();
    var scheduledEventIds = new ArrayList<String>();
    // Each representation falls into at most one bucket; if an SQL id repeats, the map keeps the
    // revision put last.
    for (var entity : updatedEntities) {
      if (entity instanceof SqlEntityRepresentation) {
        sqlIds.put(entity.getId(), entity.getRevisionId());
      } else if (entity instanceof ScheduledEventRepresentation) {
        scheduledEventIds.add(entity.getId());
      }
    }
    if (!sqlIds.isEmpty()) {
      events.publish(new CatalogSqlEntityUpdatedEvent(sqlIds, userId));
    }
    if (!scheduledEventIds.isEmpty()) {
      events.publish(new CatalogScheduledEventUpdatedEvent(scheduledEventIds, userId));
    }

    // Published even when nothing was removed, in which case its id list is empty.
    events.publish(
        new CatalogEntityDeletedEvent(removedEntityIds.stream().map(EntityId::getUuid).toList(), userId));
  }

  private List<EntityId> validateItemAlreadyExists(
      Entity e, EntityId folderId, boolean overwrite) {
    Entity entityByName = catalogRepository.getEntityByName(folderId, e.getName()).orElse(null);
    if (entityByName == null) {
      return List.of();
    }
    if (!overwrite) {
      throw new CatalogItemAlreadyExistsException("Name already exists.");
    }
    // With overwrite, the existing entity is removed at its current revision, and the ids reported
    // by the removal are copied into an unmodifiable list.
    return List.copyOf(
        removeEntityOperation.validateAndRemoveEntity(
            entityByName.getId().getUuid(), entityByName.getRevisionId()));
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
}
