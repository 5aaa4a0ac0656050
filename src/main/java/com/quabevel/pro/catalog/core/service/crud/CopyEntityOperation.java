/*
 * Copies a catalog entity, together with the children that CopyService produces, into a target
 * folder. copyEntity captures the original as a DTO, then calls validateAndCopyEntity. That method
 * checks the target, the cycles and the permissions, may rename the entity, removes a clashing
 * same-named entry when overwrite is set, saves all copies and subscribes the user to each.
 * copyEntity then uses the returned tuple to publish typed "added" events and a deletion event,
 * log the copy and build the result. Event publishing and logging happen only after
 * validateAndCopyEntity returns.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.catalog.api.event.CatalogDataInsertTemplateAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectActionAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogUploadTemplateAddedEvent;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.representations.CopyEntityRequest;
import com.quabevel.pro.catalog.api.representations.DataInsertTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.CopyService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLogger;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple3;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;

public class CopyEntityOperation {
    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final EntityMapper entityMapper;
    private final CatalogConsistencyValidator consistencyValidator;
    private final EntityIdService entityIdService;

    private final CatalogPermissionService catalogPermissionService;
    private final CopyService copyService;
    private final RemoveEntityOperation removeEntityOperation;
    private final UserClientService userService;
    private final EventPublisher events;
    private final CatalogActivityLogger catalogActivityLogger;
    private final ActivitySubscriptionService activitySubscriptionService;

    @Inject
    public CopyEntityOperation(
            CatalogRepository catalogRepository,
            CatalogEntityService catalogEntityService,
            EntityMapper entityMapper,
            CatalogConsistencyValidator consistencyValidator,
            EntityIdService entityIdService,
            UserClientService userService,
            EventPublisher events,
            @Cached CatalogPermissionService catalogPermissionService,
            CopyService copyService,
            RemoveEntityOperation removeEntityOperation,
            CatalogActivityLogger catalogActivityLogger,
            ActivitySubscriptionService activitySubscriptionService) {
        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.entityMapper = entityMapper;
        this.consistencyValidator = consistencyValidator;
        this.entityIdService = entityIdService;
        this.userService = userService;
        this.events = events;
        this.catalogPermissionService = catalogPermissionService;
        this.copyService = copyService;
        this.removeEntityOperation = removeEntityOperation;
        this.catalogActivityLogger = catalogActivityLogger;
        this.activitySubscriptionService = activitySubscriptionService;
    }

    /**
     * The original is mapped before copying because validateAndCopyEntity may rename the loaded
     * entity. This way the activity log still receives the pre-copy name.
     */
    public WithAffectedEntities<EntityRepresentation> copyEntity(CopyEntityRequest request) {
        String userId = userService.existingCurrentUserId();
        EntityRepresentation originalEntity = getEntity(request.id());
        // The Tuple3 is copied root DTO, DTOs of every saved entity (root first), and ids removed
        // by an overwrite.
        return validateAndCopyEntity(request, userId).apply((copiedEntity, createdEntities, removedEntityIds) -> {
            publishEvents(userId, createdEntities, removedEntityIds);
            catalogActivityLogger.logCatalogEntityCopy(userId, originalEntity, copiedEntity);

            // The created ids include the copied root as well as its children. Removed ids are
            // exposed as uuids.
            return new WithAffectedEntities<>(copiedEntity, createdEntities.stream().map(EntityRepresentation::getId).toList(),
                    List.of(),
                    removedEntityIds.stream().map(EntityId::getUuid).toList());
        });
    }

    @Transactional
    EntityRepresentation getEntity(final String id) {
        return entityMapper.toDto(catalogEntityService.getExistingEntity(EntityId.fromString(id)));
    }

    @Transactional
    Tuple3<EntityRepresentation, List<EntityRepresentation>, List<EntityId>> validateAndCopyEntity(CopyEntityRequest request, String userId) {
        var entityId = entityIdService.fromString(request.id());
        var toId = entityIdService.fromString(request.targetFolderId());
        consistencyValidator.ensureIsNotUsersRootFolder(request.targetFolderId());
        consistencyValidator.validateFolderIdExists(toId);
        consistencyValidator.validateCyclicDependency(entityId, toId);
        var entity = catalogEntityService.getExistingEntity(entityId);
        consistencyValidator.validateDoesNotContainPublishedProject(entity);
        consistencyValidator.validateDestinationFolder(entity, toId);
        catalogPermissionService.verifyCopyAllowed(entity);
        catalogPermissionService.verifyEditAllowed(toId);
        consistencyValidator.validateFolderCanContain(entity, toId);
        consistencyValidator.ensureIsNotUsersHomeFolder(entity);
        // The workspace check is skipped only when the request explicitly allows migrating
        // workspaces.
        if (!request.migratingWorkspacesAllowed()) {
            consistencyValidator.ensureNotMigratingWorkspacesWithProjectHub(entity.getId(), toId);
        }

        // The rename happens before validateItemAlreadyExists, so the name clash is checked
        // against the new name. A null name keeps the current one.
        if (request.name() != null) {
            entity.setName(request.name());
        }

        // A clashing entry is removed before the copy is saved, so the copy can take its name. The
        // removed ids are carried through to the deletion event.
        List<EntityId> removedEntityIds = validateItemAlreadyExists(entity, toId, request.overwrite());
        return copyService.copy(entity, toId, userId)
                .apply((copiedEntity, copiedChildren) -> {
                    // The copied root is placed first, then its children, and all of them are
                    // saved in a single saveEntity call. The DTO list keeps the same order.
                    Entity[] entities = Stream.concat(Stream.of(copiedEntity), copiedChildren.stream()).toArray(Entity[]::new);
                    catalogRepository.saveEntity(userId, entities);
                    for (Entity savedEntity : entities) {
                        activitySubscriptionService.subscribe(userId, savedEntity.getId().getUuid());
                    }
                    EntityRepresentation entityDto = entityMapper.toDto(copiedEntity);
                    return Tuple.of(entityDto,
                            Stream.of(entities).map(entityMapper::toDto).toList(),
                            removedEntityIds);
                });
    }

    /**
     * The deletion event is published on every copy, even when removedEntityIds is empty. The
     * typed added events are sent only for non-empty groups.
     */
    private void publishEvents(String userId, List<EntityRepresentation> createdEntities, List<EntityId> removedEntityIds) {
        EntityIds ids = new EntityIds();
        for (EntityRepresentation affectedEntity : createdEntities) {
            registerEntityId(affectedEntity, ids);
        }
        publishEvents(ids, userId);
        events.publish(new CatalogEntityDeletedEvent(removedEntityIds.stream().map(EntityId::getUuid).toList(), userId));
    }

    /**
     * The lookup is by name inside the target folder. No match returns an empty list, and a match
     * without overwrite throws. With overwrite, the match is removed at its stored revision, and
     * List.copyOf returns an unmodifiable copy of the ids that removal reports.
     */
    private List<EntityId> validateItemAlreadyExists(final Entity e, final EntityId folderId, boolean overwrite) {
        Entity entityByName = catalogRepository.getEntityByName(folderId, e.getName()).orElse(null);
        if (entityByName == null) {
            return List.of();
        }
        if (!overwrite) {
            throw new CatalogItemAlreadyExistsException("Name already exists.");
        }
        return List.copyOf(removeEntityOperation.validateAndRemoveEntity(entityByName.getId().getUuid(), entityByName.getRevisionId()));
    }

    /**
     * Groups created entity ids by representation type so that each group becomes one event. The
     * methods here read the lists directly rather than through the getters.
     */
    private static class EntityIds {
        @Getter
        private final List<String> sqlIds = new ArrayList<>();
        @Getter
        private final List<String> scheduledEventIds = new ArrayList<>();
        @Getter
        private final List<String> dataInsertTemplateIds = new ArrayList<>();
        @Getter
        private final List<String> uploadTemplateIds = new ArrayList<>();
        @Getter
        private final List<String> projectManifestIds = new ArrayList<>();

        @Getter
        private final List<String> actionFiles = new ArrayList<>();
    }

    /**
     * Folders are accepted but produce no event. Any representation type not listed here throws
     * UnsupportedOperationException, so a new copyable type needs its own branch here and in
     * publishEvents.
     */
    private static void registerEntityId(final EntityRepresentation affectedEntity, final EntityIds ids) {
        if (affectedEntity instanceof SqlEntityRepresentation) {
            ids.sqlIds.add(affectedEntity.getId());
        } else if (affectedEntity instanceof ProjectManifestRepresentation) {
            ids.projectManifestIds.add(affectedEntity.getId());
        } else if (affectedEntity instanceof ScheduledEventRepresentation) {
            ids.scheduledEventIds.add(affectedEntity.getId());
        } else if (affectedEntity instanceof DataInsertTemplateRepresentation) {
            ids.dataInsertTemplateIds.add(affectedEntity.getId());
        } else if (affectedEntity instanceof UploadTemplateRepresentation) {
            ids.uploadTemplateIds.add(affectedEntity.getId());
        } else if (affectedEntity instanceof ProjectActionRepresentation) {
            ids.actionFiles.add(affectedEntity.getId());
        } else if (!(affectedEntity instanceof FolderRepresentation)) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Each event carries every id of its kind from this copy. Events go out in a fixed order: SQL,
     * scheduled events, data insert templates, upload templates, manifests, then action files.
     */
    private void publishEvents(final EntityIds ids, String userId) {
        if (!ids.sqlIds.isEmpty()) {
            events.publish(new CatalogSqlEntityAddedEvent(ids.sqlIds, userId));
        }
        if (!ids.scheduledEventIds.isEmpty()) {
            events.publish(new CatalogScheduledEventAddedEvent(ids.scheduledEventIds, userId));
        }
        if (!ids.dataInsertTemplateIds.isEmpty()) {
            events.publish(new CatalogDataInsertTemplateAddedEvent(ids.dataInsertTemplateIds, userId));
        }
        if (!ids.uploadTemplateIds.isEmpty()) {
            events.publish(new CatalogUploadTemplateAddedEvent(ids.uploadTemplateIds, userId));
        }
        if (!ids.projectManifestIds.isEmpty()) {
            events.publish(new CatalogProjectManifestAddedEvent(ids.projectManifestIds, userId));
        }
        if (!ids.actionFiles.isEmpty()) {
            events.publish(new CatalogProjectActionAddedEvent(ids.actionFiles, userId));
        }
    }
}
