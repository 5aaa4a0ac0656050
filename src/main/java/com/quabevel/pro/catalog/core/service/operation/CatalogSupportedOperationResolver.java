/*
 * Decides whether delete, edit, export and copy are allowed for a catalog node. It judges from the
 * node's id, entity type, folder type, asset type and access level, plus the user's admin flag for
 * delete. Each public method combines small static predicates. Delete also requires the edit check
 * to pass, so a node that cannot be edited is never deletable. The only state is a fixed list of
 * three folder ids.
 */
package com.quabevel.pro.catalog.core.service.operation;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.List;

public class CatalogSupportedOperationResolver {

    /**
     * Ids treated as system folders by isDeleteOperationAllowed.
     */
    private static final List<String> SYSTEM_FOLDER_IDS = List.of(
        "bb6de4af-1aad-493e-a9ee-b3e75cf58ed7",
        "2891556d-9045-42f4-aa6c-fa846e72e4f5",
        "b3fb35f8-209c-44be-a86b-ed96edd41eea"
    );

    /**
     * Because && binds tighter than ||, the first condition reads "not a system folder, or (the
     * third listed id and an admin user)". The other two listed ids therefore fail even for
     * admins.
     */
    public boolean isDeleteOperationAllowed(CatalogNodeRepresentation entity, UserRepresentation user) {
        // only admins may delete this one system folder
        final var canDeleteIfSystemFolder = !isSystemFolder(entity) ||
            "b3fb35f8-209c-44be-a86b-ed96edd41eea".equals(entity.getId()) && user.isAdmin();
        // A folder of type USER_HOME can never be deleted, whatever the access level.
        final var isUserHome = CatalogNodeRepresentation.NodeEntityType.FOLDER.equals(entity.getEntityType())
            && CatalogNodeRepresentation.NodeFolderType.USER_HOME.equals(entity.getFolderType());
        final boolean isProjectDependenciesFolder = CatalogNodeRepresentation.NodeEntityType.FOLDER.equals(entity.getEntityType())
            && CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES.equals(entity.getFolderType());

        // Every condition must hold. For example, a non-system REGULAR folder with a level
        // stronger than VIEWER passes, while the same folder with type SCHEDULED_EVENTS fails.
        return canDeleteIfSystemFolder
            && !isUserHome
            && isEditOperationAllowed(entity)
            && !isScheduledEventFolder(entity)
            && !isProjectActionsFolder(entity)
            && !isProjectDependenciesFolder;
    }

    /**
     * Editing needs a level stronger than VIEWER, as decided by AccessLevel.isWeakerThan; delete
     * and import-template export reuse this rule.
     */
    public boolean isEditOperationAllowed(CatalogNodeRepresentation entity) {
        return AccessLevel.VIEWER.isWeakerThan(entity.getAccessLevel());
    }

    public boolean isExportOperationAllowed(CatalogNodeRepresentation entity) {
        // Import-template assets need the same stronger-than-viewer level as editing; any other
        // node passes this check.
        final var canExportIfImportTemplate = !isImportTemplate(entity)
            || AccessLevel.VIEWER.isWeakerThan(entity.getAccessLevel());

        // Non-folders pass. Folders pass only for the five listed types, so a SCHEDULED_EVENTS or
        // PROJECT_DEPENDENCIES folder cannot be exported.
        final var canExportIfFolder =  !isFolder(entity) ||
            List.of(
                CatalogNodeRepresentation.NodeFolderType.REGULAR,
                CatalogNodeRepresentation.NodeFolderType.USER_HOME,
                CatalogNodeRepresentation.NodeFolderType.PROJECT,
                CatalogNodeRepresentation.NodeFolderType.PUBLISHED_PROJECT,
                CatalogNodeRepresentation.NodeFolderType.PROJECT_ACTIONS
            ).contains(entity.getFolderType());

        // Scheduled-event assets are never exportable, regardless of access level.
        return !isSchedule(entity)
            && canExportIfImportTemplate
            && canExportIfFolder;
    }

    /**
     * Copy ignores access level. The last two comparisons check folder type and asset type without
     * first checking the entity type.
     */
    public boolean isCopyOperationAllowed(CatalogNodeRepresentation entity) {
        return !isScheduledEventFolder(entity)
            && !isSchedule(entity)
            && !isProjectActionsFolder(entity)
            && !isAction(entity)
            && entity.getFolderType() != CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES
            && entity.getAssetType() != CatalogNodeRepresentation.NodeAssetType.PROJECT_DEPENDENCY;
    }

    private static boolean isSystemFolder(CatalogNodeRepresentation entity) {
        return SYSTEM_FOLDER_IDS.contains(entity.getId());
    }

    private static boolean isAsset(CatalogNodeRepresentation entity) {
        return CatalogNodeRepresentation.NodeEntityType.ASSET.equals(entity.getEntityType());
    }

    private static boolean isFolder(CatalogNodeRepresentation entity) {
        return CatalogNodeRepresentation.NodeEntityType.FOLDER.equals(entity.getEntityType());
    }

    /**
     * The && short-circuit means getAssetType is only consulted for nodes of entity type ASSET;
     * the next two predicates rely on the same guard.
     */
    private static boolean isSchedule(CatalogNodeRepresentation entity) {
        return isAsset(entity) && entity.getAssetType().isScheduledEvent();
    }

    private static boolean isAction(CatalogNodeRepresentation entity) {
        return isAsset(entity) && entity.getAssetType().isProjectAction();
    }

    private static boolean isImportTemplate(CatalogNodeRepresentation entity) {
        return isAsset(entity) && entity.getAssetType().isImportTemplate();
    }

    private static boolean isScheduledEventFolder(CatalogNodeRepresentation entity) {
        return isFolder(entity) && CatalogNodeRepresentation.NodeFolderType.SCHEDULED_EVENTS.equals(entity.getFolderType());
    }

    private static boolean isProjectActionsFolder(CatalogNodeRepresentation entity) {
        return isFolder(entity) && CatalogNodeRepresentation.NodeFolderType.PROJECT_ACTIONS.equals(entity.getFolderType());
    }

}
