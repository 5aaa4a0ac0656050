/*
 * Activity details for an edit, listing the affected item ids along with the inherited version and
 * owner.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "catalog_item_edited")
@Getter
@Setter
@NoArgsConstructor
public class CatalogItemEditedDetails extends AbstractCatalogActivityDetails {

    private List<String> affectedItems;

    public CatalogItemEditedDetails(List<String> affectedItems, Long version, String owner) {
        super(version, owner);
        // Copies the list so later changes to the caller's list don't show here, and a null list
        // throws NullPointerException; the Lombok setter stores its argument without copying.
        this.affectedItems = new ArrayList<>(affectedItems);
    }
}
