/*
 * Declares a single callback for tracking an asset update, given the old asset and a diff.
 */
package com.quabevel.pro.catalog.core.service.tracking;

import com.quabevel.pro.catalog.api.representations.AssetRepresentation;

public interface CatalogTrackingService {

    void trackUpdatedAssetDiff(AssetRepresentation oldAsset, AssetRepresentation assetDiff);
}
