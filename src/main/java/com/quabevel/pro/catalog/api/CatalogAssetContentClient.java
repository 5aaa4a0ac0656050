/*
 * Narrow view that fetches an asset's content at a given revision number.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.AssetContentRepresentation;

public interface CatalogAssetContentClient {
    AssetContentRepresentation getSqlAssetContent(String assetId, long revision);

}
