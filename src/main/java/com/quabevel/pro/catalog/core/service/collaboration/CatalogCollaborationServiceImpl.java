/*
 * Reads and changes who can access a catalog entity, delegating lookups and writes to
 * CatalogPermissionService. Collaborator lists are sorted by type rank, then name. Replacing
 * collaborators validates the request, snapshots effective access levels, writes the new levels,
 * snapshots again and publishes events derived from the difference between the two snapshots.
 * Removing the current user rewrites the remaining collaborators without a permission check and
 * publishes only a permission-updated event. Request lists may hold only one entry per
 * collaborator key, enforced by checkCollaborators.
 */
package com.quabevel.pro.catalog.core.service.collaboration;

import com.quabevel.pro.catalog.api.CatalogCollaborationService;
import com.quabevel.pro.catalog.api.event.CatalogEntityPermissionUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogItemSharedEvent;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorAccess;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidator;
import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;

import jakarta.inject.Inject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CatalogCollaborationServiceImpl implements CatalogCollaborationService {

    /**
     * Orders by the rank CollaboratorType.ORDER gives the key's type, then by name, so
     * collaborators of one type stay together.
     */
    private static final Comparator<Collaborator> COLLABORATOR_COMPARATOR =
            Comparator.comparing((Collaborator o) -> CollaboratorType.ORDER.get(o.getKey().getType()))
                    .thenComparing(Collaborator::getName);

    private final EntityIdService entityIdService;
    private final CatalogEntityService catalogEntityService;
    private final CatalogPermissionService catalogPermissionService;
    private final CatalogConsistencyValidator catalogConsistencyValidator;
    private final UserClientService userService;
    private final EventPublisher events;


    /**
     * All dependencies arrive through injection and are kept in final fields.
     */
    @Inject
    public CatalogCollaborationServiceImpl(EntityIdService entityIdService,
                                           CatalogEntityService catalogEntityService,
                                           CatalogPermissionService catalogPermissionService,
                                           CatalogConsistencyValidator catalogConsistencyValidator,
                                           UserClientService userService,
                                           EventPublisher events) {
        this.entityIdService = entityIdService;
        this.catalogEntityService = catalogEntityService;
        this.catalogPermissionService = catalogPermissionService;
        this.catalogConsistencyValidator = catalogConsistencyValidator;
        this.userService = userService;
        this.events = events;
    }

    @Override
    @Transactional
    public List<Collaborator> getCollaborators(String id) {
        // Always asks for a permission-checked lookup, then sorts the map's values into a new
        // list.
        return catalogPermissionService.getCollaborators(entityIdService.fromString(id), true)
                .values().stream()
                .sorted(COLLABORATOR_COMPARATOR)
                .collect(Collectors.toList());
    }

    @Override
    public List<CollaboratorAccess> getEffectiveCollaborators(List<CollaboratorAccess> accessLevels) {
        // Duplicates are rejected first, so every key in the map below comes from exactly one
        // request entry.
        checkCollaborators(accessLevels);

        final Map<CollaboratorKey, AccessLevel> accessLevelsMap = accessLevels.stream()
                .collect(CollectorsUtil.toHashMap(CollaboratorAccess::getKey, CollaboratorAccess::getAccessLevel));

        // Each effective entry becomes a CollaboratorAccess, in whatever order the returned map
        // iterates.
        return catalogPermissionService.effectiveCollaboratorAccessLevels(accessLevelsMap).entrySet().stream()
                .map(e -> new CollaboratorAccess(e.getKey(), e.getValue()))
                .collect(Collectors.toList());
    }

    /*
     * Runs in separate transactions: one to get current access levels,
     * one to update them, then one to re-fetch the updated access levels.
     */
    @Override
    public void replaceCollaborators(String id, List<CollaboratorAccess> desiredAccessLevels) {
        // Validation runs before any read or write, so a list with a repeated key changes nothing.
        checkCollaborators(desiredAccessLevels);
        String userId = userService.existingCurrentUserId();

        final EntityId entityId = EntityId.fromString(id);

        // Collectors.toMap throws on a null access level; duplicate keys cannot reach it after the
        // check above.
        final Map<CollaboratorKey, AccessLevel> accessLevelMap =
                desiredAccessLevels.stream().collect(Collectors.toMap(CollaboratorAccess::getKey, CollaboratorAccess::getAccessLevel));

        Map<CollaboratorKey, AccessLevel> existingAccessLevels;
        // This snapshot must be taken before the update, otherwise both maps would match and no
        // user would be reported as newly shared.
        existingAccessLevels = effectiveCollaborators(entityId);

        // The update runs with permission checks on and returns the entity whose id the events
        // carry.
        Entity entity = updateEntityAccessLevels(id, accessLevelMap);
        Map<CollaboratorKey, AccessLevel> updatedAccessLevels;
        updatedAccessLevels = effectiveCollaborators(entityId);

        sendEvents(entity.getId(), userId, existingAccessLevels, updatedAccessLevels);
    }

    @Override
    @Transactional
    public Collaborator checkCurrentUserAccessLevel(String id) {
        String userId = userService.existingCurrentUserId();
        Map<CollaboratorKey, Collaborator> collaborators =
                catalogPermissionService.getCollaborators(entityIdService.fromString(id), true);
        // Matches on the key id alone, so the first collaborator of any type whose id equals the
        // user id wins; with no match it returns a USER collaborator for this user built with
        // AccessLevel.NONE and Set.of(AccessLevel.NONE).
        return collaborators.entrySet().stream()
                .filter(e -> userId.equals(e.getKey().getId()))
                .map(Map.Entry::getValue)
                .findFirst()
                .orElse(new Collaborator(
                        new CollaboratorKey(CollaboratorType.USER, userId),
                        null,
                        null,
                        AccessLevel.NONE,
                        Set.of(AccessLevel.NONE))
                );
    }

    @Override
    @Transactional
    public void removeCurrentUserAsCollaborator(String id) {
        String userId = userService.existingCurrentUserId();
        EntityId entityId = entityIdService.fromString(id);
        Map<CollaboratorKey, Collaborator> existingAccessLevels = catalogPermissionService.getCollaborators(entityId,
                true);
        final CollaboratorKey usersKey = new CollaboratorKey(CollaboratorType.USER, userId);
        // A user who is not a collaborator leaves the entity untouched and no event is published.
        if (!existingAccessLevels.containsKey(usersKey)) {
            return;
        }
        // The desired map is the current one minus this user's key, with every other collaborator
        // keeping its current level.
        Map<CollaboratorKey, AccessLevel> desiredAccessLevels = existingAccessLevels.keySet().stream()
                .filter(key -> !key.equals(usersKey))
                .collect(Collectors.toMap(key -> key, key -> existingAccessLevels.get(key).getAccessLevel()));

        // Permission checks are off for this write, and only the permission-updated event follows;
        // no shared event is sent.
        updateEntityAccessLevelsNoTx(id, desiredAccessLevels, false);
        events.publish(new CatalogEntityPermissionUpdatedEvent(entityId, userId));
    }

    private void sendEvents(final EntityId id,
                            final String userId,
                            final Map<CollaboratorKey, AccessLevel> existingAccessLevels,
                            final Map<CollaboratorKey, AccessLevel> updatedAccessLevels) {
        // entriesDiffering holds only keys present in both snapshots with different levels, so
        // collaborators added or dropped outright are not in it.
        Map<CollaboratorKey, MapDifference.ValueDifference<AccessLevel>> changedAccessLevels =
                Maps.difference(existingAccessLevels, updatedAccessLevels).entriesDiffering();

        // A user counts as affected when their level was NONE before and differs after; e.g. if U1
        // goes from NONE to another level while U2 stays NONE, the list is [U1].
        List<String> affectedUsers = changedAccessLevels.keySet().stream()
                .filter(key -> CollaboratorType.USER.equals(key.getType()) && AccessLevel.NONE.equals(existingAccessLevels.get(key)))
                .map(CollaboratorKey::getId)
                .toList();
        // The shared event is published even when the list is empty, and the permission-updated
        // event always follows it.
        events.publish(new CatalogItemSharedEvent(userId, id.getUuid(), affectedUsers));

        events.publish(new CatalogEntityPermissionUpdatedEvent(id, userId));
    }

    @Transactional
    Entity updateEntityAccessLevels(String id, Map<CollaboratorKey, AccessLevel> desiredAccessLevels) {
        return updateEntityAccessLevelsNoTx(id, desiredAccessLevels, true);
    }

    /**
     * Returns effective levels per collaborator key for one entity; replaceCollaborators calls it
     * before and after its update.
     */
    @Transactional
    Map<CollaboratorKey, AccessLevel> effectiveCollaborators(final EntityId entityId) {
        return catalogPermissionService.effectiveCollaboratorAccessLevelsForEntity(entityId);
    }

    private Entity updateEntityAccessLevelsNoTx(final String id,
                                                final Map<CollaboratorKey, AccessLevel> desiredAccessLevels,
                                                final boolean checkPermissions) {
        // The shareability check runs before the levels are written, and the loaded entity is
        // returned to the caller.
        final Entity entity = catalogEntityService.getExistingEntity(entityIdService.fromString(id));
        catalogConsistencyValidator.ensureFolderCanBeShared(entity);

        this.catalogPermissionService.updateCollaboratorsAccessLevels(entity, desiredAccessLevels, checkPermissions);

        return entity;
    }

    private static void checkCollaborators(List<CollaboratorAccess> desiredAccessLevels) {
        // Counts distinct keys by CollaboratorKey equality; e.g. two entries for one key give 1
        // distinct against size 2 and fail, while an empty list gives 0 == 0 and passes.
        long distinct = desiredAccessLevels.stream()
                .map(CollaboratorAccess::getKey)
                .distinct()
                .count();
        Validations.checkTrue(distinct == desiredAccessLevels.size(),
                "Multiple access levels for one collaborator are not allowed");
    }
}
