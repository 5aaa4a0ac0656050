/*
 * Keeps CatalogPermissionsCache in step with catalog and user events. Asset-added events of every
 * type go through onAdd to update a single entity's permissions, and deletions evict entities.
 * Folder, project, move, publish and permission changes recalculate an entity together with its
 * children, while user, role and group events recalculate per-user permissions. Role events also
 * grant or revoke admin access through AdminPermissionManagementService before the user's cache
 * entry is recalculated. Group events look each member up through UserClientService and
 * recalculate only the users that are found.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogDataInsertTemplateAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityPermissionUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogFolderCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectActionAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectPublishedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogScheduledEventAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogUploadTemplateAddedEvent;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.permission.AdminPermissionManagementService;
import com.quabevel.pro.catalog.core.service.permission.cache.CatalogPermissionsCache;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.events.GroupDeletedEvent;
import com.quabevel.pro.user.api.events.GroupMembershipChangedEvent;
import com.quabevel.pro.user.api.events.UserRegisteredEvent;
import com.quabevel.pro.user.api.events.UserRoleChangedEvent;
import com.quabevel.pro.user.api.group.MemberType;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.stream.Stream;

public class CatalogPermissionCacheUpdater {
    private final UserClientService userService;
    private final AdminPermissionManagementService adminPermissionManagementService;
    private final CatalogPermissionsCache catalogPermissionsCache;

    @Inject
    public CatalogPermissionCacheUpdater(final UserClientService userService,
                                         final AdminPermissionManagementService adminPermissionManagementService,
                                         final CatalogPermissionsCache catalogPermissionsCache) {
        this.userService = userService;
        this.adminPermissionManagementService = adminPermissionManagementService;
        this.catalogPermissionsCache = catalogPermissionsCache;
    }

    /**
     * The six asset-added handlers differ only in event type; each forwards every id in its event
     * to onAdd.
     */
    @Subscriber(name = "CatalogCacheUpdate#ScheduledEventAdded",
            type = SubscriptionType.UNICAST)
    private void onCatalogScheduledEventAdded(final CatalogScheduledEventAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#SqlEntityAdded",
            type = SubscriptionType.UNICAST)
    private void onCatalogSqlEntityAdded(final CatalogSqlEntityAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#UploadTemplateAdded",
            type = SubscriptionType.UNICAST)
    private void onCatalogUploadTemplateAdded(final CatalogUploadTemplateAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#DataInsertTemplateAdded",
            type = SubscriptionType.UNICAST)
    private void onCatalogDataInsertTemplateAdded(final CatalogDataInsertTemplateAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#ProjectManifestAddedEvent",
            type = SubscriptionType.UNICAST)
    private void onCatalogProjectManifestAdded(final CatalogProjectManifestAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#ProjectActionAddedEvent",
            type = SubscriptionType.UNICAST)
    private void onCatalogProjectActionAdded(final CatalogProjectActionAddedEvent e) {
        e.getIds().forEach(this::onAdd);
    }

    @Subscriber(name = "CatalogCacheUpdate#EntityDeleted",
            type = SubscriptionType.UNICAST)
    private void onCatalogEntityDeletedEvent(final CatalogEntityDeletedEvent event) {
        // Deleted entities are removed from the cache rather than recalculated.
        event.getIds().forEach(catalogPermissionsCache::evictEntityFromCache);
    }

    @Subscriber(name = "CatalogCacheUpdate#UserRoleChanged",
            type = SubscriptionType.UNICAST)
    private void onUserRoleChangedEvent(final UserRoleChangedEvent event) {
        // At most one admin branch runs. A new role of ADMIN grants admin access, even if the old
        // role was ADMIN too; otherwise, losing ADMIN revokes it; a change between two non-admin
        // roles touches neither. The grant or revoke comes first, so the recalculation that
        // follows sees the updated admin permissions.
        if (event.getNewRole().equals(UserRoleRepresentation.ADMIN)) {
            adminPermissionManagementService.addAdminAccessPermissions(event.getId());
        } else if (event.getOldRole().equals(UserRoleRepresentation.ADMIN)) {
            adminPermissionManagementService.revokeAdminAccessPermissions(event.getId());
        }
        // Recalculation runs for every role change, whichever branch was taken.
        catalogPermissionsCache.recalculateUserPermissions(event.getId());
    }

    @Subscriber(name = "CatalogCacheUpdate#UserRegistered",
            type = SubscriptionType.UNICAST)
    private void onUserRegisteredEvent(final UserRegisteredEvent e) {
        // Registration can only add admin access, since a new user has nothing to revoke. The
        // cache entry is then built for the user regardless of role.
        if (e.getUserRole().equals(UserRoleRepresentation.ADMIN)) {
            adminPermissionManagementService.addAdminAccessPermissions(e.getUserId());
        }

        catalogPermissionsCache.recalculateUserPermissions(e.getUserId());
    }

    @Subscriber(name = "CatalogCacheUpdate#GroupMembershipChanged",
            type = SubscriptionType.UNICAST)
    private void onGroupMembershipChangedEvent(final GroupMembershipChangedEvent event) {
        // Only changes to user memberships count; other member types are ignored. Added and
        // removed members are merged into one stream, so an id listed in both is recalculated
        // twice.
        if (event.getMemberType() == MemberType.USER) {
            recalculateUserMembers(Stream.concat(event.getAddedMembers().stream(), event.getRemovedMembers().stream()));
        }
    }

    @Subscriber(name = "CatalogCacheUpdate#GroupDeleted",
            type = SubscriptionType.UNICAST)
    private void onGroupDeletedEvent(final GroupDeletedEvent event) {
        // Deleting a group recalculates each affected user member, with the same member type
        // filter as membership changes.
        if (event.getMemberType() == MemberType.USER) {
            recalculateUserMembers(event.getAffectedMembers().stream());
        }
    }

    @Subscriber(name = "CatalogCacheUpdate#EntityPermissionUpdated",
            type = SubscriptionType.UNICAST)
    private void onCatalogEntityPermissionUpdateEvent(final CatalogEntityPermissionUpdatedEvent event) {
        // recalculateEntityWithChildrenAccessLevel is the shared path for every structural or
        // access change below. This handler and the published handler pass the event's id as it
        // comes, while the others parse a string with EntityId.fromString.
        catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(event.getEntityId());
    }

    @Subscriber(name = "CatalogCacheUpdate#CatalogProjectPublished",
            type = SubscriptionType.UNICAST)
    private void onCatalogProjectPublishedEvent(final CatalogProjectPublishedEvent event) {
        // A published project is recalculated by its published project id, together with its
        // children.
        catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(event.getPublishedProjectId());
    }

    @Subscriber(name = "CatalogCacheUpdate#CatalogEntityMoved",
            type = SubscriptionType.UNICAST)
    private void onCatalogEntityMovedEvent(final CatalogEntityMovedEvent event) {
        catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(EntityId.fromString(event.getEntityId()));
    }

    @Subscriber(name = "CatalogCacheUpdate#CatalogProjectUpdateEvent",
            type = SubscriptionType.UNICAST)
    private void onCatalogProjectUpdateEvent(final CatalogProjectUpdateEvent event) {
        // Each entity id listed on the project event is recalculated with its children, one call
        // per id.
        for (String entityId : event.getEntityIds()) {
            catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(EntityId.fromString(entityId));
        }
    }


    @Subscriber(name = "CatalogCacheUpdate#CatalogProjectCreatedEvent",
            type = SubscriptionType.UNICAST)
    private void onCatalogProjectCreateEvent(final CatalogProjectCreatedEvent event) {
        // Project creation follows the same per-id recalculation as a project update.
        for (String entityId : event.getEntityIds()) {
            catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(EntityId.fromString(entityId));
        }
    }

    @Subscriber(name = "CatalogCacheUpdate#CatalogFolderCreatedEvent",
            type = SubscriptionType.UNICAST)
    private void onCatalogFolderCreatedEvent(final CatalogFolderCreatedEvent event) {
        catalogPermissionsCache.recalculateEntityWithChildrenAccessLevel(EntityId.fromString(event.getEntityId()));
    }

    private void onAdd(final String entityId) {
        // Unlike the recalculation handlers, additions update just the given entity's permissions,
        // using the raw string id.
        catalogPermissionsCache.updateEntityPermissions(entityId);
    }

    private void recalculateUserMembers(final Stream<String> members) {
        // Member ids are resolved through UserClientService, and ids with no user (an empty
        // Optional) are dropped by flatMap. Recalculation is keyed by the found user's unique id,
        // not the id from the event.
        members.map(userService::getUser)
                .flatMap(Optional::stream)
                .forEach(u -> catalogPermissionsCache.recalculateUserPermissions(u.getUniqueId()));
    }
}
