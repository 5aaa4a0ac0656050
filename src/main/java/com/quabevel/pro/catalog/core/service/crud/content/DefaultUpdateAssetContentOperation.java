/*
 * Plain asset content update: parses the id, loads the existing asset, and applies the command
 * through the mapper. It then saves the result attributed to the calling user and returns the
 * updated asset. Unlike the system variant, it does no history lookup and always writes through
 * saveEntity.
 */
package com.quabevel.pro.catalog.core.service.crud.content;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;

import jakarta.inject.Inject;

public class DefaultUpdateAssetContentOperation implements UpdateAssetContentOperation {
    private final EntityIdService entityIdService;
    private final CatalogEntityService catalogEntityService;
    private final AssetMapper assetMapper;
    private final CatalogRepository catalogRepository;

    @Inject
    public DefaultUpdateAssetContentOperation(
            final EntityIdService entityIdService,
            final CatalogEntityService catalogEntityService,
            final AssetMapper assetMapper,
            final CatalogRepository catalogRepository) {
        this.entityIdService = entityIdService;
        this.catalogEntityService = catalogEntityService;
        this.assetMapper = assetMapper;
        this.catalogRepository = catalogRepository;
    }

    /**
     * getExistingAssetById is used rather than a plain lookup, so an unknown id fails before the
     * mapper runs. The returned asset is the same object that was passed to saveEntity.
     */
    @Override
    public Asset updateAssetContent(final String id, final long revisionId, final AssetCommand command, final String userId) {
        EntityId entityId = entityIdService.fromString(id);
        var asset = catalogEntityService.getExistingAssetById(entityId);

        var updatedAsset = assetMapper.updateAsset(asset, command);
        catalogRepository.saveEntity(userId, updatedAsset);
        return updatedAsset;
    }
}
