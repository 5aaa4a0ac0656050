/*
 * Activity details for sharing, holding an actor name and a folder name; unlike the other catalog
 * details it implements ActivityDetails directly, so it carries no version number or owner id.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

@SubtypeIdentifier(identifier = "catalog_item_shared", baseType = ActivityDetails.class)
@Setter
@Getter
@NoArgsConstructor
public class CatalogItemSharedDetails implements ActivityDetails {

    private String actorName;

    private String folderName;

    /**
     * Declares the parameters as the actorName and folderName properties, in that order.
     */
    @ConstructorProperties({"actorName", "folderName"})
    public CatalogItemSharedDetails(final String actorName, final String folderName) {
        this.actorName = actorName;
        this.folderName = folderName;
    }

}
