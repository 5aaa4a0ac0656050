/*
 * Answers both permission lookups with a present CO_OWNER level and treats every recalculation,
 * update and eviction request as a no-op, so it keeps no state and needs no call order.
 */
package com.quabevel.pro.catalog.infrastructure.cache;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.permission.cache.CatalogPermissionsCache;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class CatalogPermissionsCachePro implements CatalogPermissionsCache {

    @Override
    public Map<String, Optional<AccessLevel>> getPermissions(final Collection<String> entityIds) {
        // Each requested id maps to Optional.of(CO_OWNER). An empty collection gives an empty map,
        // and Collectors.toMap throws IllegalStateException if the same id appears twice.
        return entityIds.stream().collect(Collectors.toMap(entityId -> entityId, entityId -> Optional.of(AccessLevel.CO_OWNER)));
    }

    @Override
    public Optional<AccessLevel> getPermission(final String entityId) {
        return Optional.of(AccessLevel.CO_OWNER);
    }

    @Override
    public void recalculateEntityWithChildrenAccessLevel(final EntityId entityId) {
        // noop
    }

    @Override
    public void updateEntityPermissions(final String id) {
        // noop
    }

    @Override
    public void recalculateUserPermissions(final String userId) {
        // noop
    }

    @Override
    public void evictEntityFromCache(final String entityId) {
        // noop
    }
}
