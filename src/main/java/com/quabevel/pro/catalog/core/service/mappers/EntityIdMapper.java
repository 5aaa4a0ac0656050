/*
 * Shared conversions between EntityId and its string form, inherited by CatalogFlatNodeMapper and
 * CommandMapper.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.core.model.EntityId;

public interface EntityIdMapper {
    /**
     * Returns the UUID string; a null argument throws NullPointerException.
     */
    default String entityIdToId(EntityId factoryId) {
        return factoryId.getUuid();
    }

    default EntityId idToEntityId(String identifier) {
        return EntityId.fromString(identifier);
    }
}
