/*
 * Models a catalog folder entity: well-known system folder ids and names, a folder_type attribute,
 * and overrides of the parent's id and name checks that refuse the root folder. The constructors
 * fill gaps with defaults, so a folder with no parent lands under the root and one with no type
 * becomes REGULAR.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.validation.Validations;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * With callSuper false, Lombok builds equality and hash code from folderType only, so two folders
 * with the same type compare equal whatever their inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@CatalogEntity(type = "folder", version = "yuejdx2WRvwKW+oWUZvn3t+tBPch+AlttiMAQqrWNc0=")
public class Folder extends Entity {
    public static final String SYSTEM_FOLDER_OWNER = "system";

    public static final String ROOT_FOLDER_ID = "bb6de4af-1aad-493e-a9ee-b3e75cf58ed7";
    public static final String USERS_FOLDER_ID = "2891556d-9045-42f4-aa6c-fa846e72e4f5";
    public static final String TEAM_CATALOG_FOLDER_ID = "b3fb35f8-209c-44be-a86b-ed96edd41eea";
    public static final String PROJECT_HUB_FOLDER_ID = "976ba238-0c8e-42ba-a969-15109ba40cdc";
    public static final String LEGACY_FOLDER_ID = "168d6838-1274-4217-8657-80a23c16552b";

    /**
     * Holds four ids: root, users, team catalog and project hub. LEGACY_FOLDER_ID is not in it,
     * and List.of makes the list unmodifiable.
     */
    public static final List<String> SYSTEM_FOLDER_IDS =
            List.of(ROOT_FOLDER_ID, USERS_FOLDER_ID, TEAM_CATALOG_FOLDER_ID, PROJECT_HUB_FOLDER_ID);

    public static final String USERS_FOLDER_PREFIX = "/Users";
    public static final String ROOT_FOLDER_NAME = "/";
    public static final int ROOT_FOLDER_VERSION = 1;
    public static final EntityId ROOT_FOLDER_ENTITY_ID = EntityId.fromString(ROOT_FOLDER_ID);
    public static final EntityId USERS_FOLDER_ENTITY_ID = EntityId.fromString(USERS_FOLDER_ID);
    public static final EntityId PROJECT_HUB_FOLDER_ENTITY_ID = EntityId.fromString(PROJECT_HUB_FOLDER_ID);
    public static final String TYPE_NAME = "folder";

    @CatalogAttribute(name = "folder_type", type = AttributeDataType.STRING)
    @Getter
    @Setter
    private FolderType folderType;

    public Folder(
            EntityId id,
            EntityId folderId,
            String name,
            String owner,
            FolderType folderType,
            long revisionId) {
        // A null parent is replaced by the root folder id, so every folder built through this
        // constructor has a parent.
        super(
                id,
                folderId == null ? ROOT_FOLDER_ENTITY_ID : folderId,
                name,
                EntityType.FOLDER,
                owner,
                revisionId);
        this.folderType = (folderType == null) ? FolderType.REGULAR : folderType;
    }

    @Builder
    public Folder(
            EntityId id, EntityId folderId, String name, String owner, FolderType folderType) {
        // New folders built this way start at revision 0 and get the same null defaults as the
        // full constructor.
        this(id, folderId, name, owner, folderType, 0);
    }

    /**
     * Leaves folderType null, so getIsUserHomeFolder returns false until a type is set.
     */
    public Folder() {
        super(EntityType.FOLDER);
    }

    @Override
    public void resetForCopy(EntityId newId, EntityId newParentFolderId, String user) {
        super.resetForCopy(newId, newParentFolderId, user);
    }

    @Override
    protected EntityId validateId(EntityId id) {
        // Runs the parent's checks first, then rejects the root folder's id. For example,
        // ROOT_FOLDER_ENTITY_ID fails with the "can't be modified" message.
        var target = super.validateId(id);
        return Validations.check(
                t -> !ROOT_FOLDER_ENTITY_ID.equals(t),
                target,
                "Folder with id %s can't be modified".formatted(Folder.ROOT_FOLDER_ID));
    }

    @Override
    protected String validateName(String name) {
        // Applies the same pattern to names: the exact name "/" is refused, while "/Users" or
        // "Docs" pass this check.
        var target = super.validateName(name);
        return Validations.check(
                t -> !Folder.ROOT_FOLDER_NAME.equals(t),
                target,
                "Folder with name %s can't be modified".formatted(name));
    }

    public boolean getIsUserHomeFolder() {
        return FolderType.USER_HOME.equals(folderType);
    }
}
