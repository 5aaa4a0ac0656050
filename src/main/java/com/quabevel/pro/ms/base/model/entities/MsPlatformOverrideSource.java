/*
 * Supplies overrides for a Microsoft platform entity from its database. The default getOverrides
 * returns a single immutable entry that maps the root category's override name to the database
 * name.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;

import java.util.Map;

public interface MsPlatformOverrideSource extends OverrideSource {
    MsPlatformDatabase getDatabase();

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of(AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                this.getDatabase().getName());
    }
}
