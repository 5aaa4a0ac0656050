/*
 * Base for catalog activity details that carry a version number and owner id, with
 * Lombok-generated getters, setters and a no-argument constructor.
 */
package com.quabevel.pro.catalog.core.service.activity.details;

import com.quabevel.pro.activity.api.ActivityDetails;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
@Setter
@NoArgsConstructor
public abstract class AbstractCatalogActivityDetails implements ActivityDetails {

    private Long versionNumber;

    private String ownerId;

    @ConstructorProperties({"versionNumber", "ownerId"})
    public AbstractCatalogActivityDetails(final Long versionNumber, final String ownerId) {
        this.versionNumber = versionNumber;
        this.ownerId = ownerId;
    }

}
