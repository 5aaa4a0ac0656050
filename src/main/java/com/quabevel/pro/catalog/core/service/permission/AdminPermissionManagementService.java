/*
 * Grants or revokes a user's CO_OWNER permission on the direct children of the root folder, minus
 * two excluded folder ids. Both paths compute that folder set afresh through affectedFolderIds, so
 * they act on whatever children exist at call time. addAdminAccessPermissions runs the same work
 * as addAdminAccessPermissionsNoTx under @Transactional; the NoTx method carries no such
 * annotation.
 */
package com.quabevel.pro.catalog.core.service.permission;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AdminPermissionManagementService {
    /**
     * Root children that never receive or lose admin grants; affectedFolderIds subtracts them.
     */
    private static final Set<String> DISALLOWED_PERMISSION_FOLDERS = Set.of("2891556d-9045-42f4-aa6c-fa846e72e4f5", "b3fb35f8-209c-44be-a86b-ed96edd41eea");
    private final PermissionService permissionService;
    private final CatalogRepository catalogRepository;


    @Inject
    public AdminPermissionManagementService(PermissionService permissionService, CatalogRepository catalogRepository) {
        this.permissionService = permissionService;
        this.catalogRepository = catalogRepository;
    }

    @Transactional
    public void addAdminAccessPermissions(String userId) {
        addAdminAccessPermissionsNoTx(userId);
    }

    public void addAdminAccessPermissionsNoTx(String userId) {
        final var adminOwnedFolders = affectedFolderIds();
        // Builds one USER-subject permission per folder at CO_OWNER's code. With no eligible
        // folders the list is empty and is still passed to savePermissions.
        final List<PermissionRepresentation> permissions = adminOwnedFolders.stream()
            .map(folderId -> new PermissionRepresentation(
                userId,
                SubjectType.USER,
                folderId,
                EntityType.FOLDER.name(),
                AccessLevel.CO_OWNER.getCode()
            )).collect(Collectors.toList());
        permissionService.savePermissions(permissions);
    }

    @Transactional
    public void revokeAdminAccessPermissions(String userId) {
        final var adminOwnedFolders = affectedFolderIds();
        // Removes only this user's USER permissions at exactly CO_OWNER's code. If the user holds
        // EDITOR on one of these folders, that permission stays, as do permissions of groups and
        // other users.
        final var permissionsToRemove = permissionService.allPermissionsOfObjects(adminOwnedFolders).stream()
            .filter(permission -> permission.getSubjectType().equals(SubjectType.USER)
                && permission.getSubjectId().equals(userId)
                && permission.getAccessLevel() == AccessLevel.CO_OWNER.getCode())
            .toList();
        permissionService.removePermissions(permissionsToRemove);
    }

    @NotNull
    private Set<String> affectedFolderIds() {
        // Only direct children are read, so folders deeper in the tree get no grant here.
        final var adminOwnedFolders = catalogRepository.directChildEntities(Folder.ROOT_FOLDER_ENTITY_ID).stream()
            .map(Entity::getId)
            .map(EntityId::getUuid)
            .collect(Collectors.toSet());
        // Subtracting after collecting guarantees the two excluded ids are skipped even when they
        // are root children.
        adminOwnedFolders.removeAll(DISALLOWED_PERMISSION_FOLDERS);
        return adminOwnedFolders;
    }


}
