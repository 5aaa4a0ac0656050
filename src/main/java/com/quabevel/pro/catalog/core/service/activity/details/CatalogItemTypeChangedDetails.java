/*
 * Activity details recording a catalog item's new AssetType together with the inherited version
 * and owner.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.pro.catalog.api.representations.AssetType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "catalog_item_type_changed")
@NoArgsConstructor
public class CatalogItemTypeChangedDetails extends AbstractCatalogActivityDetails {

    /**
     * Only this field gets accessors here; the version and owner accessors come from the base
     * class.
     */
    @Getter
    @Setter
    private AssetType newType;

    public CatalogItemTypeChangedDetails(AssetType newType, Long version, String owner) {
        super(version, owner);
        this.newType = newType;
    }
}
