/*
 * Maps folders and assets to one flat catalog node type, choosing the typed overload by the
 * runtime class of the entity; CatalogFlatNodeMapperImpl supplies the two typed conversions.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.Folder;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface CatalogFlatNodeMapper extends EntityIdMapper {
    default CatalogFlatNodeRepresentation toDto(Entity entity) {
        // Folder is tested before Asset; any other Entity subtype, and also null, falls through to
        // the IllegalStateException.
        if (entity instanceof Folder folder) {
            return toDto(folder);
        } else if (entity instanceof Asset asset) {
            return toDto(asset);
        }
        throw new IllegalStateException("Could not find suitable mapping strategy");
    }

    CatalogFlatNodeRepresentation toDto(Folder folder);

    CatalogFlatNodeRepresentation toDto(Asset folder);
}
