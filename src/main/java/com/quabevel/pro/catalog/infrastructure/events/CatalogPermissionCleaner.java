/*
 * Clears stored catalog permissions for every id in an entity deletion event, with one
 * clearEntityPermissions call per id and the whole loop inside the @Transactional method.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

public class CatalogPermissionCleaner {
    private final CatalogPermissionService catalogPermissionService;

    @Inject
    public CatalogPermissionCleaner(CatalogPermissionService catalogPermissionService) {
        this.catalogPermissionService = catalogPermissionService;
    }

    @Transactional
    @Subscriber(name = "CatalogPermissionUpdate#EntityDeleted",
            type = SubscriptionType.UNICAST)
    void onEntityDeleted(CatalogEntityDeletedEvent event) {
        // The same deletion event also drives the cache eviction and lineage deletion subscribers,
        // each through its own subscription.
        event.getIds().forEach(catalogPermissionService::clearEntityPermissions);
    }
}
