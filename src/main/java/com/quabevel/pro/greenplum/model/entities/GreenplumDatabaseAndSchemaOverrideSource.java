/*
 * Supplies override values for both the database and the schema, keyed by the platform's root and
 * next-to-root category override names.
 */
package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.pro.greenplum.GreenplumPlatformInfo;

import java.util.Map;

public interface GreenplumDatabaseAndSchemaOverrideSource extends GreenplumDatabaseOverrideSource {
    GreenplumSchema getSchema();

    @Override
    default Map<String, Object> getOverrides() {
        // This replaces the database-only map and repeats its entry. Map.of throws if either name
        // is null, or if both override names are equal.
        return Map.of(GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName(),
                GreenplumPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), getSchema().getName());
    }
}
