/*
 * Picks the asset validation strategy for a command: ProjectActionCommand instances get the soft
 * strategy and every other command gets the strict one.
 */
package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.ProjectActionCommand;

import jakarta.inject.Inject;

public class CatalogConsistencyValidationStrategyFactory {

    private final StrictCatalogConsistencyValidationStrategy strict;

    private final SoftCatalogConsistencyValidationStrategy soft;

    @Inject
    public CatalogConsistencyValidationStrategyFactory(StrictCatalogConsistencyValidationStrategy strict,
                                                       SoftCatalogConsistencyValidationStrategy soft) {
        this.strict = strict;
        this.soft = soft;
    }

    public CatalogConsistencyValidationStrategy getStrategy(AssetCommand assetCommand) {
        // instanceof is false for null, so a null command falls through to the strict strategy.
        if (assetCommand instanceof ProjectActionCommand) {
            return soft;
        } else {
            return strict;
        }
    }
}
