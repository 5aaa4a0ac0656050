/*
 * Activity details for a move: the source and target folders and the ids of the affected entities,
 * along with the inherited version and owner, all readable and writable through Lombok accessors.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "catalog_item_moved")
@Getter
@Setter
@NoArgsConstructor
public class CatalogItemMovedDetails extends AbstractCatalogActivityDetails {

    private String folderFrom;

    private String folderTo;

    private List<String> affectedEntities;

    public CatalogItemMovedDetails(String folderFrom, String folderTo, List<String> affectedEntities, Long version,
                                   String owner) {
        super(version, owner);
        this.folderFrom = folderFrom;
        this.folderTo = folderTo;
        // Copies the list as the edit details do, so a null list throws NullPointerException here,
        // while the generated setter keeps whatever list it is given.
        this.affectedEntities = new ArrayList<>(affectedEntities);
    }
}
