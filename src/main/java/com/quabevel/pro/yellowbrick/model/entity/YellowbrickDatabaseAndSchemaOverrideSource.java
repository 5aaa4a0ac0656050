/*
 * Extends the database override map with the schema. The root category's override name maps to the
 * database name, and the next category's override name maps to the schema name. For example,
 * database sales with schema public gives two entries.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;

import java.util.Map;

public interface YellowbrickDatabaseAndSchemaOverrideSource extends YellowbrickDatabaseOverrideSource {
  YellowbrickSchema getSchema();

  @Override
  default Map<String, Object> getOverrides() {
    return Map.of(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        getDatabase().getName(),
        YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
        getSchema().getName());
  }
}
