/*
 * Declares the catalog permission operations. These are boolean can checks, void verify methods
 * (the cached implementation refuses by throwing PermissionDeniedException), calls that clear
 * stored permissions by entity or by user, collaborator reads and updates, and access-level maps
 * per user or per entity.
 */
package com.quabevel.pro.catalog.core.service.permission;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.Collection;
import java.util.Map;

public interface CatalogPermissionService {
    /**
     * In the cached implementation, returns the subset of the given ids whose level reaches
     * VIEWER.
     */
    Collection<String> canView(Collection<String> entityIds);
    boolean canView(String entityId);
    boolean canEdit(String entityId);
    /**
     * In the cached implementation, co-own and publish are answered by the delegate, while view
     * and edit use the cache.
     */
    boolean canCoOwn(String entityId);
    boolean canPublish(String entityId);

    void clearEntityPermissions(String id);

    void clearPermissionsByUserId(String userId);

    /**
     * The Entity form in the cached implementation checks the current user, whereas the userId
     * form is delegated.
     */
    void verifyReadAllowed(Entity entity);

    void verifyReadAllowed(String userId, EntityId entityId);

    void verifyEditAllowed(EntityId entityId);

    void verifyEditAllowed(String userId, EntityId entityId);

    void verifyEditAllowed(Entity entity);

    void verifyCopyAllowed(Entity entity);

    void verifyRemoveAllowed(Entity entity);

    void verifyPublishAllowed(EntityId entityId);

    void verifyScheduleAllowed(EntityId entityId);

    Map<CollaboratorKey, Collaborator> getCollaborators(EntityId entityId, boolean checkPermissions);

    /**
     * desiredLevels maps each collaborator key to the level wanted for this entity.
     */
    void updateCollaboratorsAccessLevels(Entity entity, Map<CollaboratorKey, AccessLevel> desiredLevels, boolean checkPermissions);

    Map<EntityId, AccessLevel> entitiesAccessLevelsForUser(String userId);

    Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId);

    Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId, Collection<UserRepresentation> users, Collection<GroupRepresentation> groups);

    Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevels(Map<CollaboratorKey, AccessLevel> accessLevels);

    /**
     * The cached implementation uses this to let owners through verifyReadAllowed(Entity)
     * regardless of cached levels.
     */
    boolean isOwner(UserRepresentation user, Entity entity);
}
