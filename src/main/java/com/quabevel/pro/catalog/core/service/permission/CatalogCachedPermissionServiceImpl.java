/*
 * Implements CatalogPermissionService by answering view and edit checks from a permissions cache
 * and forwarding the remaining calls to another injected CatalogPermissionService. Both canView
 * forms and canEdit compare a cached level's code against the VIEWER or EDITOR code.
 * verifyReadAllowed(Entity) combines the delegate's ownership test with the cached view check for
 * the current user. Every other method, including co-own, publish, clearing and all other verify
 * calls, goes to the delegate unchanged.
 */
package com.quabevel.pro.catalog.core.service.permission;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.permission.cache.CatalogPermissionsCache;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogCachedPermissionServiceImpl implements CatalogPermissionService {

    private static final Logger log = LoggerFactory.getLogger(CatalogCachedPermissionServiceImpl.class);
    /**
     * Delegate that receives every call not answered from the cache.
     */
    private final CatalogPermissionService catalogPermissionService;
    /**
     * Source of per-entity levels as Optionals; an empty Optional means no cached level.
     */
    private final CatalogPermissionsCache permissionsCache;
    private final UserClientService userService;

    @Inject
    public CatalogCachedPermissionServiceImpl(
        CatalogPermissionService catalogPermissionService,
        CatalogPermissionsCache permissionsCache,
        UserClientService userService
    ) {
        this.catalogPermissionService = catalogPermissionService;
        this.permissionsCache = permissionsCache;
        this.userService = userService;
    }

    @Override
    public Collection<String> canView(Collection<String> entityIds) {
        // Keeps ids whose cached level is present with a code at or above VIEWER's. An id mapped
        // to an empty Optional is dropped, and the output follows the cache map's entry order, not
        // the input order.
        return permissionsCache
            .getPermissions(entityIds)
            .entrySet().stream()
            .filter(entry -> entry.getValue().isPresent())
            .filter(entry -> entry.getValue().get().getCode() >= AccessLevel.VIEWER.getCode())
            .map(Map.Entry::getKey)
            .toList();
    }

    @Override
    public boolean canView(String entityId) {
        // A missing cached level yields false rather than an exception.
        return permissionsCache.getPermission(entityId)
            .map(x -> x.getCode() >= AccessLevel.VIEWER.getCode())
            .orElse(false);
    }

    @Override
    public boolean canEdit(String entityId) {
        // Same rule as single-id canView, with EDITOR's code as the threshold.
        return permissionsCache.getPermission(entityId)
            .map(x -> x.getCode() >= AccessLevel.EDITOR.getCode())
            .orElse(false);
    }

    @Override
    public boolean canCoOwn(final String entityId) {
        // Co-own and publish checks bypass the cache.
        return catalogPermissionService.canCoOwn(entityId);
    }

    @Override
    public boolean canPublish(final String entityId) {
        return catalogPermissionService.canPublish(entityId);
    }

    @Override
    public void clearEntityPermissions(String id) {
        catalogPermissionService.clearEntityPermissions(id);
    }

    @Override
    public void clearPermissionsByUserId(String userId) {
        catalogPermissionService.clearPermissionsByUserId(userId);
    }

    @Override
    public void verifyReadAllowed(Entity entity) {
        final var currentUser = userService.existingCurrentUser();

        // Owners pass without the cache being consulted. A non-owner needs a cached level at or
        // above VIEWER, otherwise PermissionDeniedException is thrown.
        if (!isOwner(currentUser, entity) && !canView(entity.getId().getUuid())) {
            final var msg = "User doesn't have required permissions for asset. Please refresh catalog tree.";
            throw new PermissionDeniedException(msg);
        }
    }

    @Override
    public void verifyReadAllowed(final String userId, final EntityId entityId) {
        // The form with an explicit user id is checked by the delegate, not against the cache.
        catalogPermissionService.verifyReadAllowed(userId, entityId);
    }

    @Override
    public void verifyEditAllowed(EntityId entityId) {
        // Edit, copy, remove, publish and schedule verifications are all delegated.
        catalogPermissionService.verifyEditAllowed(entityId);
    }

    @Override
    public void verifyEditAllowed(final String userId, final EntityId entityId) {
        catalogPermissionService.verifyEditAllowed(userId, entityId);
    }

    @Override
    public void verifyEditAllowed(Entity entity) {
        catalogPermissionService.verifyEditAllowed(entity);
    }

    @Override
    public void verifyCopyAllowed(Entity entity) {
        catalogPermissionService.verifyCopyAllowed(entity);
    }

    @Override
    public void verifyRemoveAllowed(Entity entity) {
        catalogPermissionService.verifyRemoveAllowed(entity);
    }

    @Override
    public void verifyPublishAllowed(EntityId entityId) {
        catalogPermissionService.verifyPublishAllowed(entityId);
    }

    @Override
    public Map<CollaboratorKey, Collaborator> getCollaborators(EntityId entityId, boolean checkPermissions) {
        // Collaborator reads and updates pass the checkPermissions flag straight through.
        return catalogPermissionService.getCollaborators(entityId, checkPermissions);
    }

    @Override
    public void updateCollaboratorsAccessLevels(Entity entity, Map<CollaboratorKey, AccessLevel> desiredLevels, boolean checkPermissions) {
        catalogPermissionService.updateCollaboratorsAccessLevels(entity, desiredLevels, checkPermissions);
    }

    @Override
    public void verifyScheduleAllowed(EntityId entityId) {
        catalogPermissionService.verifyScheduleAllowed(entityId);
    }

    @Override
    public Map<EntityId, AccessLevel> entitiesAccessLevelsForUser(String userId) {
        // Access-level map queries are answered by the delegate.
        return catalogPermissionService.entitiesAccessLevelsForUser(userId);
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId) {
        return catalogPermissionService.effectiveCollaboratorAccessLevelsForEntity(entityId);
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId, Collection<UserRepresentation> users, Collection<GroupRepresentation> groups) {
        return catalogPermissionService.effectiveCollaboratorAccessLevelsForEntity(entityId, users, groups);
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevels(Map<CollaboratorKey, AccessLevel> accessLevels) {
        return catalogPermissionService.effectiveCollaboratorAccessLevels(accessLevels);
    }

    @Override
    public boolean isOwner(UserRepresentation user, Entity entity) {
        // Also serves verifyReadAllowed(Entity) above, which lets owners skip the cached view
        // check.
        return catalogPermissionService.isOwner(user, entity);
    }

}
