/*
 * Immutable record of what an import would do to one catalog entity: its id, folder, entity type,
 * asset or folder subtype, name and ChangeType. ChangeFactory builds these, leaving assetType null
 * for non-assets and folderType null for non-folders, and ModelChanges keys them by id. The
 * @ConstructorProperties names let bean-aware libraries bind constructor parameters by property
 * name.
 */
package com.quabevel.pro.catalog.core.model.changes;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.beans.ConstructorProperties;

public class Change {
    private final EntityId id;
    private final EntityId folderId;
    private final EntityType entityType;
    private final AssetType assetType;
    private final FolderType folderType;
    /**
     * Name as imported, which may already carry a numbered suffix added by ModelChangesService
     * before the change was built.
     */
    private final String name;
    private final ChangeType changeType;

    @ConstructorProperties({ "id", "folderId", "entityType", "assetType", "folderType", "name", "changeType" })
    public Change(final EntityId id, final EntityId folderId, final EntityType entityType, final AssetType assetType,
                  final FolderType folderType, final String name, final ChangeType changeType) {
        this.id = id;
        this.folderId = folderId;
        this.entityType = entityType;
        this.assetType = assetType;
        this.folderType = folderType;
        this.name = name;
        this.changeType = changeType;
    }

    public EntityId getId() {
        return this.id;
    }

    public EntityId getFolderId() {
        return this.folderId;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public AssetType getAssetType() {
        return this.assetType;
    }

    public FolderType getFolderType() {
        return this.folderType;
    }

    public String getName() {
        return this.name;
    }

    public ChangeType getChangeType() {
        return this.changeType;
    }

    public String toString() {
        return "Change(id=" + this.getId() + ", folderId=" + this.getFolderId() + ", entityType=" + this.getEntityType() + ", assetType=" + this.getAssetType() + ", folderType=" + this.getFolderType() + ", name=" + this.getName() + ", changeType=" + this.getChangeType() + ")";
    }
}
