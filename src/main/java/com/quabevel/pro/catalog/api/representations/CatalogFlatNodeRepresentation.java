package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One catalog node without its children: a folder carries its folder type, an asset its asset
 * type.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonInclude(Include.NON_NULL)
public class CatalogFlatNodeRepresentation {
    private String id;
    private String name;
    private EntityType entityType;
    private FolderType folderType;
    private AssetType assetType;
}
