/*
 * Adds properties to tracking events for catalog comments. It accepts only the catalog comment
 * type. For a given user and entity, it returns the current time, the asset's type and the user's
 * access level on that entity.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.comment.api.TrackingEventPropertiesProvider;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.google.inject.Inject;

import java.time.Instant;
import java.util.Map;

public class CatalogTrackingEventPropertiesProvider implements TrackingEventPropertiesProvider {

    private static final String CATALOG_COMMENT_TYPE = "catalog_comment";
    private final CatalogEntityService catalogEntityService;
    private final CatalogPermissionService catalogPermissionService;

    @Inject
    public CatalogTrackingEventPropertiesProvider(final CatalogEntityService catalogEntityService,
                                                  final CatalogPermissionService catalogPermissionService) {
        this.catalogEntityService = catalogEntityService;
        this.catalogPermissionService = catalogPermissionService;
    }

    @Override
    public boolean appliedToType(final String commentType) {
        return CATALOG_COMMENT_TYPE.equals(commentType);
    }

    @Override
    public Map<String, Object> getAdditionalEventProperties(final String userId, final String entityId) {
        Asset asset = catalogEntityService.getExistingAssetById(new EntityId(entityId));
        // Fetches the access levels for all of the user's entities, then picks this entity's level
        // from the map.
        AccessLevel accessLevel = catalogPermissionService.entitiesAccessLevelsForUser(userId).get(new EntityId(entityId));

        // The date is in whole epoch seconds, not milliseconds. The returned map is immutable.
        return Map.of(
                "date", Instant.now().getEpochSecond(),
                "sql_entity_type", asset.getAssetType(),
                "access_level", accessLevel
        );
    }
}
