/*
 * Turns the current and desired collaborator-level maps for one entity into save and remove calls
 * on the permission service. applyAccessLevels first drops null and NONE levels from both maps. It
 * then changes or removes existing collaborators, consulting which ones hold a permission stored
 * directly on the entity, and finally adds collaborators present only in the desired map. Lowering
 * or removing a level that is not stored directly raises CatalogPermissionApplyException listing
 * the offending keys. That check runs before any write, so such a call saves and removes nothing.
 */
package com.quabevel.pro.catalog.core.service.permission;

import com.quabevel.pro.catalog.api.exception.CatalogPermissionApplyException;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A helper class that applies the requested access levels for an entity.
 * The class takes current and desired levels and infers changes in the collaboration needed to satisfy
 * the difference between the sets.
 */
class EntityPermissionsApplier {

    private static final String INHERITED_ACCESS_LEVEL_MODIFICATION_MSG = "Cannot degrade inherited access level";

    private final PermissionService permissionService;

    @Inject
    EntityPermissionsApplier(PermissionService permissionService) {
        this.permissionService = permissionService;
    }

    void applyAccessLevels(Entity entity, Map<CollaboratorKey, AccessLevel> currentLevelsOriginal,
                           Map<CollaboratorKey, AccessLevel> desiredLevelsOriginal) {
        // A collaborator desired at NONE is therefore treated as absent, which leads to removal.
        // For example, current {u→EDITOR} with desired {u→NONE} removes u's direct permission.
        Map<CollaboratorKey, AccessLevel> currentLevels = filterOutNullAndNoneAccessLevels(currentLevelsOriginal);
        Map<CollaboratorKey, AccessLevel> desiredLevels = filterOutNullAndNoneAccessLevels(desiredLevelsOriginal);

        // Direct levels come only from permissions stored on this entity's id, so a current level
        // missing from that map counts as not direct.
        modifyExistingPermissions(entity, currentLevels, desiredLevels, getDirectEntityAccessLevels(entity.getId()));
        // Runs only if modifyExistingPermissions did not throw, so a rejected change adds nothing
        // either.
        addNewPermissions(entity, currentLevels, desiredLevels);
    }

    void addNewPermissions(Entity entity,
                           Map<CollaboratorKey, AccessLevel> currentLevels,
                           Map<CollaboratorKey, AccessLevel> desiredLevels) {
        final Collection<PermissionRepresentation> permissionsToAdd = new ArrayList<>();
        // Only keys desired but not current are added. For example, current {u} with desired {u,
        // g} adds just g.
        final Iterator<CollaboratorKey> iterator = Sets.difference(desiredLevels.keySet(), currentLevels.keySet()).iterator();

        while (iterator.hasNext()) {
            final CollaboratorKey newCollaboratorKey = iterator.next();
            permissionsToAdd.add(new PermissionRepresentation(newCollaboratorKey.getId(),
                                                              subjectTypeFromCollaboratorType(newCollaboratorKey.getType()),
                                                              entity.getId().getUuid(),
                                                              entity.getEntityType().name(),
                                                              desiredLevels.get(newCollaboratorKey).getCode()));
        }

        // Called even with an empty list, unlike modifyExistingPermissions, which skips empty
        // writes.
        permissionService.savePermissions(permissionsToAdd);
    }

    void modifyExistingPermissions(Entity entity,
                                   Map<CollaboratorKey, AccessLevel> currentLevels,
                                   Map<CollaboratorKey, AccessLevel> desiredLevels,
                                   Map<CollaboratorKey, AccessLevel> currentDirectLevels) {
        final var errors = new ArrayList<CollaboratorKey>();
        final var permissionsToUpdate = new ArrayList<PermissionRepresentation>();
        final var permissionsToRemove = new ArrayList<PermissionRepresentation>();

        currentLevels.forEach((collaboratorKey, currentLevel) -> {
            var desiredLevel = desiredLevels.get(collaboratorKey);
            // An unchanged level needs no write.
            if (currentLevel == desiredLevel) {
                return;
            }
            final var isDirectPermission = currentDirectLevels.containsKey(collaboratorKey);
            // Removal is allowed only for a direct permission; the removed entry carries the
            // current level's code.
            if (desiredLevel == null) {
                accumulatePermissionIfDirect(entity, collaboratorKey, currentLevel, isDirectPermission, permissionsToRemove, errors);
            } else if (desiredLevel.isWeakerThan(currentLevel)) {
                accumulatePermissionIfDirect(entity, collaboratorKey, desiredLevel, isDirectPermission, permissionsToUpdate, errors);
            } else {
                permissionsToUpdate.add(new PermissionRepresentation(collaboratorKey.getId(),
                                                                  subjectTypeFromCollaboratorType(collaboratorKey.getType()),
                                                                  entity.getId().getUuid(),
                                                                  entity.getEntityType().name(),
                                                                  desiredLevel.getCode()));
            }
        });
        // Errors are gathered across all collaborators first, so the exception names every
        // offending key and no save or remove has happened.
        if (!errors.isEmpty()) {
            throw new CatalogPermissionApplyException(INHERITED_ACCESS_LEVEL_MODIFICATION_MSG, errors);
        }
        // Updates are saved before removals are applied.
        if (!permissionsToUpdate.isEmpty()) {
            permissionService.savePermissions(permissionsToUpdate);
        }
        if (!permissionsToRemove.isEmpty()) {
            permissionService.removePermissions(permissionsToRemove);
        }
    }

    Map<CollaboratorKey, AccessLevel> filterOutNullAndNoneAccessLevels(Map<CollaboratorKey, AccessLevel> accessLevels) {
        return Maps.filterValues(accessLevels, v -> !AccessLevel.isNullOrNone(v));
    }

    Map<CollaboratorKey, AccessLevel> getDirectEntityAccessLevels(EntityId entityId) {
        final Collection<PermissionRepresentation> directPermissions =
                permissionService.allPermissionsOfObjects(Collections.singleton(entityId.getUuid()));

        // Only USER, GROUP and ALL subjects become keys. Collectors.toMap throws
        // IllegalStateException if two stored permissions yield the same key.
        return directPermissions.stream()
                .filter(permission -> {
                    final SubjectType subjectType = permission.getSubjectType();
                    return subjectType == SubjectType.USER || subjectType == SubjectType.GROUP || subjectType == SubjectType.ALL;
                })
                .collect(Collectors.toMap(
                        permission -> CollaboratorKey.forSubject(permission.getSubjectType(), permission.getSubjectId()),
                        permission -> AccessLevel.fromCode(permission.getAccessLevel())
                ));
    }

    /**
     * Adds a permission at the given level when it is direct; otherwise it records the key as an
     * error instead.
     */
    private static void accumulatePermissionIfDirect(Entity entity,
                                                     CollaboratorKey key,
                                                     AccessLevel accessLevel,
                                                     boolean isDirectPermission,
                                                     Collection<PermissionRepresentation> permissionsAccumulator,
                                                     Collection<CollaboratorKey> errors) {
        if (isDirectPermission) {
            permissionsAccumulator.add(new PermissionRepresentation(key.getId(),
                    subjectTypeFromCollaboratorType(key.getType()),
                    entity.getId().getUuid(),
                    entity.getEntityType().name(),
                    accessLevel.getCode()));
        }  else {
            errors.add(key);
        }
    }

    private static SubjectType subjectTypeFromCollaboratorType(CollaboratorType type) {
        // Each collaborator type maps to the subject type of the same name.
        return switch (type) {
            case ALL -> SubjectType.ALL;
            case USER -> SubjectType.USER;
            case GROUP -> SubjectType.GROUP;
        };
    }
}
