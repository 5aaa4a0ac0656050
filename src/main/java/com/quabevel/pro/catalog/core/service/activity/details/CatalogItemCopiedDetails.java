/*
 * Activity details for a copied catalog item: the source and target folders and the copied entity
 * id, plus the inherited version and owner.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.Getter;
import lombok.NoArgsConstructor;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "catalog_item_copied")
@NoArgsConstructor
public class CatalogItemCopiedDetails extends AbstractCatalogActivityDetails {

    /**
     * These three fields get getters but no setters; the no-argument constructor leaves them null,
     * so the five-argument constructor is the only shown way to set them.
     */
    @Getter
    private String folderFrom;
    @Getter
    private String folderTo;
    @Getter
    private String copiedEntityId;

    public CatalogItemCopiedDetails(String folderFrom, String folderTo, String copiedEntityId, Long version, String owner) {
        super(version, owner);
        this.folderFrom = folderFrom;
        this.folderTo = folderTo;
        this.copiedEntityId = copiedEntityId;
    }
}
