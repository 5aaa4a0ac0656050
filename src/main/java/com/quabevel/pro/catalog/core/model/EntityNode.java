package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A light view of a catalog entity for tree building: no attributes, only its place and types.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class EntityNode {
    private EntityId id;
    private EntityId folderId;
    private String name;
    private String owner;
    private long revisionId;
    private EntityType entityType;
    private AssetType assetType;
    private FolderType folderType;
}
