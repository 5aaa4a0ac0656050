/*
 * Works out an asset's type: SQL entities are classified from their content by
 * SqlAssetTypeDetector, while every other asset reports its stored type.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.SqlEntity;

import jakarta.inject.Inject;

public class AssetTypeDetector {

    private final SqlAssetTypeDetector sqlAssetTypeDetector;

    @Inject
    public AssetTypeDetector(SqlAssetTypeDetector sqlAssetTypeDetector) {
        this.sqlAssetTypeDetector = sqlAssetTypeDetector;
    }

    public AssetType detect(Asset asset) {
        // For SQL entities the stored type is never consulted; only the content decides.
        if (asset instanceof SqlEntity sql) {
            return sqlAssetTypeDetector.detect(sql.getContent());
        }
        return asset.getAssetType();
    }
}
