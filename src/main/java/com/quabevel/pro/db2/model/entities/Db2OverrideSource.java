/*
 * Supplies a single override entry to any implementor that can return its schema. The key is the
 * root entity category's override name and the value is the schema's name.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.pro.db2.Db2PlatformInfo;

import java.util.Map;

public interface Db2OverrideSource extends OverrideSource {
    Db2Schema getSchema();

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of(
            Db2PlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
            getSchema().getName()
        );
    }
}
