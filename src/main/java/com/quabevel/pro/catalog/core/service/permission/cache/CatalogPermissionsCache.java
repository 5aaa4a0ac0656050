/*
 * Declares per-user access-level lookups, either single or batched with an Optional per user id,
 * plus operations to evict an entity and to recalculate entity, child-entity and user permissions.
 * No state or call order is defined here.
 */
package com.quabevel.pro.catalog.core.service.permission.cache;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public interface CatalogPermissionsCache {
    Optional<AccessLevel> getPermission(String userId);
    Map<String, Optional<AccessLevel>> getPermissions(Collection<String> userIds);
    void evictEntityFromCache(String entityId);
    void recalculateEntityWithChildrenAccessLevel(EntityId entityId);
    void updateEntityPermissions(String entityId);
    void recalculateUserPermissions(String userId);
}
