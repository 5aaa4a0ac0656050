/*
 * Gives database-level entities defaults taken from their parent: the parent is treated as the
 * database, the qualified name joins the database name and the entity's own name with a dot, and
 * overrides carry the database name.
 */
package com.quabevel.pro.yellowbrick.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabaseOverrideSource;

import java.util.Map;

public interface YellowbrickEntityWithDatabase extends ModelEntity, YellowbrickDatabaseOverrideSource {

    @Override
    default YellowbrickDatabase getDatabase() {
        // The cast throws ClassCastException unless the entity was created under a
        // YellowbrickDatabase.
        return (YellowbrickDatabase) getParent();
    }

    @Override
    default String getFqn() {
        return String.format("%s.%s", getDatabase().getName(), getName());
    }

    @Override
    default Map<String, Object> getOverrides() {
        // Map.of builds an immutable one-entry map keyed by the root category's override name.
        return Map.of(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName());
    }

}
