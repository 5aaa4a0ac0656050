/*
 * Deletes catalog entities and announces each deletion. removeEntity and removeEntityNoTx both end
 * in validateAndRemoveEntity, which checks deletability, the revision, folder rules and edit and
 * remove permissions before removing. removeEntitiesByUserId removes a user's home folder through
 * forceRemoveEntity, which skips those checks and logs failures instead of throwing them. Both
 * paths read child entities before removal, so a project folder among them can still be found for
 * the project-deleted event.
 */
package com.quabevel.pro.catalog.core.service.crud;

import com.quabevel.comment.api.event.CommentedEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectDeletedEvent;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveEntityOperation {
    private static final Logger log = LoggerFactory.getLogger(RemoveEntityOperation.class);

    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final CatalogConsistencyValidator consistencyValidator;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userService;
    private final EventPublisher events;

    @Inject
    public RemoveEntityOperation(CatalogRepository catalogRepository,
                                 CatalogEntityService catalogEntityService,
                                 CatalogConsistencyValidator consistencyValidator,
                                 UserClientService userService,
                                 EventPublisher events,
                                 @Cached CatalogPermissionService catalogPermissionService) {

        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.consistencyValidator = consistencyValidator;
        this.userService = userService;
        this.events = events;
        this.catalogPermissionService = catalogPermissionService;
    }

    public void removeEntity(String id, final long revisionId) {
        validateAndRemoveEntityTx(id, revisionId);
    }

    public void removeEntityNoTx(String id, final long revisionId) {
        validateAndRemoveEntity(id, revisionId);
    }

    /**
     * Only the first owned folder flagged as a home folder is passed to removal; other owned
     * entities are not removed directly here. If the user has no home folder, nothing happens.
     */
    public void removeEntitiesByUserId(String userId) {
        var ownerEntities = catalogRepository.allEntitiesOwnedByUser(userId);
        ownerEntities.stream()
                .filter(Folder.class::isInstance)
                .filter(folder -> ((Folder) folder).getIsUserHomeFolder())
                .findFirst()
                .ifPresent(entity -> forceRemoveEntity(entity, userId));
    }

    /**
     * Both events receive the same set of UUIDs, and duplicate ids collapse in the set.
     */
    void publishEntityEvents(String userId, Collection<EntityId> removedSqlIds) {
        Set<String> removedIds = removedSqlIds
                .stream()
                .map(EntityId::getUuid)
                .collect(Collectors.toSet());
        events.publish(new CatalogEntityDeletedEvent(removedIds, userId));
        events.publish(new CommentedEntityDeletedEvent(removedIds, userId));
    }

    void publishProjectEvents(String userId, String entityId) {
        events.publish(new CatalogProjectDeletedEvent(userId, entityId));
    }

    @Transactional
    Collection<EntityId> validateAndRemoveEntityTx(final String id, final long revisionId) {
        return validateAndRemoveEntity(id, revisionId);
    }

    Collection<EntityId> validateAndRemoveEntity(String id, final long revisionId) {
        // The current user must exist; that user is recorded as the remover and named in the
        // events.
        String userId = userService.existingCurrentUserId();
        EntityId entityId = EntityId.fromString(id);
        consistencyValidator.ensureEntityIsDeletable(entityId);
        var entity = catalogEntityService.getExistingEntity(entityId);
        // Children are read while the entity still exists, so findProjectEntity can inspect them
        // after the removal.
        var childEntities = catalogRepository.allChildEntities(entityId);
        // Optimistic check: if the caller read revision 4 but the entity is now at revision 5, a
        // ConcurrentModificationException naming the entity is thrown and nothing is removed.
        if (entity.getRevisionId() != revisionId) {
            throw new ConcurrentModificationException("Concurrency Violation: The entity '%s' has been modified.".formatted(entity.getName()));
        }
        consistencyValidator.ensureFolderCanBeDeleted(entity);
        catalogPermissionService.verifyEditAllowed(entity);
        catalogPermissionService.verifyRemoveAllowed(entity);
        // The returned ids feed the deletion events, so the events cover whatever the repository
        // actually removed.
        var removedIds = catalogRepository.removeEntity(entity, userId);
        publishEntityEvents(userId, removedIds);
        // At most one project event is sent: for the entity itself if it is a PROJECT folder,
        // otherwise for the first PROJECT folder among its children.
        findProjectEntity(entity, childEntities).ifPresent(e -> publishProjectEvents(userId, e.getId().getUuid()));
        return removedIds;
    }

    /**
     * Skips the deletability, revision and permission checks. Any exception is logged with the
     * entity's UUID and swallowed, so removeEntitiesByUserId never fails because of this call.
     */
    private void forceRemoveEntity(Entity entity, String userId) {
        try {
            var childEntities = catalogRepository.allChildEntities(entity.getId());
            var removedIds = catalogRepository.removeEntity(entity, userId);
            publishEntityEvents(userId, removedIds);
            findProjectEntity(entity, childEntities).ifPresent(project -> publishProjectEvents(userId, project.getId().getUuid()));
        } catch (Exception e) {
            log.error(String.format("[forceRemoveEntity] could not remove entity with id = '%s'.", entity.getId().getUuid()), e);
        }
    }

    private Optional<Entity> findProjectEntity(Entity entity, Collection<Entity> childEntities) {
        // Only folders whose type is PROJECT match; other folder types and plain entities do not.
        Predicate<Entity> isProject = e -> (e instanceof Folder folder) && (FolderType.PROJECT.equals(folder.getFolderType()));
        if (isProject.test(entity)) {
            return Optional.of(entity);
        }
        return childEntities.stream().filter(isProject).findFirst();
    }
}
