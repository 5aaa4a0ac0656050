/*
 * Folder kinds, each fixing whether it can be deleted, whether folders may be created inside it,
 * and which asset types it accepts. Each constant passes canDelete first, then
 * canCreateInnerFolders, then its asset types. The methods only read these values or test
 * membership.
 */
package com.quabevel.pro.catalog.api.representations;

import java.util.List;

public enum FolderType {

    REGULAR(true, true, AssetType.SQL, AssetType.CSL, AssetType.UPLOAD_TEMPLATE, AssetType.DATA_INSERT_TEMPLATE),
    USER_HOME(false, true, AssetType.SQL, AssetType.CSL, AssetType.UPLOAD_TEMPLATE, AssetType.DATA_INSERT_TEMPLATE),
    SCHEDULED_EVENTS(false, false, AssetType.SCHEDULED_EVENT),
    PROJECT(true, true, AssetType.SQL, AssetType.CSL, AssetType.UPLOAD_TEMPLATE, AssetType.DATA_INSERT_TEMPLATE, AssetType.PROJECT_MANIFEST, AssetType.SCHEDULED_EVENT),
    PUBLISHED_PROJECT(true, true, AssetType.SQL, AssetType.CSL, AssetType.UPLOAD_TEMPLATE, AssetType.DATA_INSERT_TEMPLATE, AssetType.PROJECT_MANIFEST, AssetType.SCHEDULED_EVENT),
    PROJECT_DEPENDENCIES(true, true, AssetType.SQL, AssetType.CSL, AssetType.PROJECT_MANIFEST),
    PROJECT_ACTIONS(false, true, AssetType.PROJECT_ACTION, AssetType.SQL, AssetType.CSL, AssetType.UPLOAD_TEMPLATE, AssetType.DATA_INSERT_TEMPLATE);

    private final List<AssetType> supportedAssets;
    private final boolean canDelete;
    private final boolean canCreateInnerFolders;

    /**
     * The asset types are copied into an immutable list, and List.of throws if any element is
     * null.
     */
    FolderType(final boolean canDelete, final boolean canCreateInnerFolders, final AssetType... supportedAssets) {
        this.supportedAssets = List.of(supportedAssets);
        this.canDelete = canDelete;
        this.canCreateInnerFolders = canCreateInnerFolders;
    }

    /**
     * Example: SCHEDULED_EVENTS.supports(AssetType.SQL) is false, because SCHEDULED_EVENT is its
     * only asset type.
     */
    public boolean supports(final AssetType type) {
        return supportedAssets.contains(type);
    }


    public boolean notIn(final FolderType... types) {
        return !in(types);
    }

    /**
     * Called with no arguments it returns false, so notIn() with no arguments returns true.
     */
    public boolean in(final FolderType... types) {
        return List.of(types).contains(this);
    }

    public boolean canDelete() {
        return canDelete;
    }

    public boolean canCreateInnerFolders() {
        return canCreateInnerFolders;
    }
}
