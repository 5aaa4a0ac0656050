/*
 * Builds flat catalog nodes from folders and assets, filling id, name and entity type for both,
 * and then setting only the folder type for a folder or only the asset type for an asset.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.Folder;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class CatalogFlatNodeMapperImpl implements CatalogFlatNodeMapper {
    @Override
    public CatalogFlatNodeRepresentation toDto(Folder folder) {
        if (folder == null) {
            return null;
        }

        CatalogFlatNodeRepresentation catalogFlatNodeRepresentation = new CatalogFlatNodeRepresentation();

        // The id goes through entityIdToId, which reads the UUID string, so a folder with a null
        // id throws here instead of producing a node.
        catalogFlatNodeRepresentation.setId(entityIdToId(folder.getId()));
        catalogFlatNodeRepresentation.setName(folder.getName());
        catalogFlatNodeRepresentation.setEntityType(folder.getEntityType());
        catalogFlatNodeRepresentation.setFolderType(folder.getFolderType());

        return catalogFlatNodeRepresentation;
    }

    @Override
    public CatalogFlatNodeRepresentation toDto(Asset folder) {
        if (folder == null) {
            return null;
        }

        CatalogFlatNodeRepresentation catalogFlatNodeRepresentation = new CatalogFlatNodeRepresentation();

        catalogFlatNodeRepresentation.setId(entityIdToId(folder.getId()));
        catalogFlatNodeRepresentation.setName(folder.getName());
        catalogFlatNodeRepresentation.setEntityType(folder.getEntityType());
        catalogFlatNodeRepresentation.setAssetType(folder.getAssetType());

        return catalogFlatNodeRepresentation;
    }
}
