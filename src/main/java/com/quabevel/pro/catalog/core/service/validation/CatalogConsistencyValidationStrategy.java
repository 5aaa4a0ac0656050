package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.core.model.Asset;

/**
 * CatalogConsistencyValidationStrategy is used to validate asset values.
 */
public interface CatalogConsistencyValidationStrategy {

    /**
     * Implementations check the asset's values in the context of the command that is creating or
     * changing it.
     */
    void validateAssetAttributes(Asset asset, AssetCommand command);
}
