/*
 * Looks up an entity's current audit record by id, if one exists.
 */
package com.quabevel.pro.catalog.core.model;

import java.util.Optional;

public interface CatalogAuditRepository {
  Optional<EntityAuditInfo> actualEntityAuditInfo(EntityId id);
}
