/*
 * Exposes a single lookup of an asset's current audit information, wrapped in an Optional.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;

import java.util.Optional;

import javax.annotation.Nonnull;

public interface CatalogAuditApplicationService {

    Optional<EntityAuditInfoRepresentation> actualEntityAuditInfo(@Nonnull String assetId);

}
