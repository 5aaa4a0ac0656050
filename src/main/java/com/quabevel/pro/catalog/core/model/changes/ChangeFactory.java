/*
 * Builds Change records for imported entities. Every factory method takes id, folder, entity type,
 * subtypes and name from the imported entity. They differ only in the ChangeType: fixed for create
 * and forbidden, and computed by comparing against the current entity for updates.
 */
package com.quabevel.pro.catalog.core.model.changes;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.Folder;

public class ChangeFactory {
    public <E extends Entity> Change newCreateChange(E importEntity) {
        return new Change(importEntity.getId(), importEntity.getFolderId(), importEntity.getEntityType(), determineAssetType(importEntity),
                determineFolderType(importEntity), importEntity.getName(), ChangeType.CREATE);
    }

    /**
     * Ignores revision ids, so only a content difference reported by isDifferentTo yields UPDATE.
     */
    public <E extends Entity> Change newUpdateChange(E current, E importEntity) {
        return newUpdateChange(current, importEntity, false);
    }

    public <E extends Entity> Change newUpdateChange(E current, E importEntity, boolean includeRevision) {
        return new Change(importEntity.getId(), importEntity.getFolderId(), importEntity.getEntityType(), determineAssetType(importEntity),
                determineFolderType(importEntity), importEntity.getName(), determineChangeType(current, importEntity, includeRevision));
    }

    public <E extends Entity> Change newForbiddenChange(E importEntity) {
        return new Change(importEntity.getId(), importEntity.getFolderId(), importEntity.getEntityType(), determineAssetType(importEntity),
                determineFolderType(importEntity), importEntity.getName(), ChangeType.FORBIDDEN);
    }

    /**
     * Runtime-class test equivalent to instanceof Asset; folders and other entities get null.
     */
    private static <E extends Entity> AssetType determineAssetType(E entity) {
        return Asset.class.isAssignableFrom(entity.getClass()) ? ((Asset) entity).getAssetType() : null;
    }

    private static <E extends Entity> FolderType determineFolderType(E entity) {
        return Folder.class.isAssignableFrom(entity.getClass()) ? ((Folder) entity).getFolderType() : null;
    }

    /**
     * && binds tighter than ||, so this reads (includeRevision and revisions differ) or
     * isDifferentTo. Example: revisions 3 and 5 with equal content give UNCHANGED when
     * includeRevision is false and UPDATE when it is true; any content difference gives UPDATE
     * either way.
     */
    private static <E extends Entity> ChangeType determineChangeType(E current, E importEntity, boolean includeRevision) {
        return includeRevision && current.getRevisionId() != importEntity.getRevisionId() || current.isDifferentTo(importEntity) ?
                ChangeType.UPDATE :
                ChangeType.UNCHANGED;
    }
}
