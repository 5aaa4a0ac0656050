/*
 * Validates asset attributes without leniency: every asset, project actions included, goes
 * straight to CatalogConsistencyValidator, and any failure propagates to the caller.
 */
package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.core.model.Asset;

import jakarta.inject.Inject;

public class StrictCatalogConsistencyValidationStrategy implements CatalogConsistencyValidationStrategy {

    private final CatalogConsistencyValidator catalogConsistencyValidator;

    @Inject
    public StrictCatalogConsistencyValidationStrategy(CatalogConsistencyValidator catalogConsistencyValidator) {
        this.catalogConsistencyValidator = catalogConsistencyValidator;
    }

    @Override
    public void validateAssetAttributes(Asset asset, AssetCommand command) {
        // The command argument is not used; only the asset is validated.
        catalogConsistencyValidator.validateAssetAttributes(asset);
    }
}
