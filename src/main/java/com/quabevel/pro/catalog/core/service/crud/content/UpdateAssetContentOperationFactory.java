/*
 * Chooses between the two bound content-update operations according to the catalog operation type
 * of a request.
 */
package com.quabevel.pro.catalog.core.service.crud.content;

import com.quabevel.pro.catalog.api.representations.CatalogOperationType;

import jakarta.inject.Inject;

public class UpdateAssetContentOperationFactory {
    private final UpdateAssetContentOperation defaultOperation;
    private final UpdateAssetContentOperation systemOperation;

    @Inject
    public UpdateAssetContentOperationFactory(
            @Default final UpdateAssetContentOperation defaultOperation,
            @System final UpdateAssetContentOperation systemOperation) {
        this.defaultOperation = defaultOperation;
        this.systemOperation = systemOperation;
    }

    /**
     * Only CatalogOperationType.SYSTEM selects the system operation; every other value, including
     * null, gets the default one.
     */
    public UpdateAssetContentOperation get(final CatalogOperationType type) {
        if (type == CatalogOperationType.SYSTEM) {
            return systemOperation;
        }
        return defaultOperation;
    }
}
