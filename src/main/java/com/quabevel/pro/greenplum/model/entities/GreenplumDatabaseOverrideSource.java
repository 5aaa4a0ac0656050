/*
 * Supplies a single override value: the database name, keyed by the platform's root category
 * override name.
 */
package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;

import java.util.Map;

public interface GreenplumDatabaseOverrideSource extends OverrideSource {
    GreenplumDatabase getDatabase();

    @Override
    default Map<String, Object> getOverrides() {
        // Map.of gives an immutable map and throws NullPointerException if getDatabase().getName()
        // is null.
        return Map.of(GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName());
    }
}
