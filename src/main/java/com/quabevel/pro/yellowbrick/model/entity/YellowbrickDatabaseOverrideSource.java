/*
 * Supplies a one-entry override map that keys the root entity category's override name to the name
 * of the database from getDatabase, so implementers only provide that database.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;

import java.util.Map;

public interface YellowbrickDatabaseOverrideSource extends OverrideSource {
  YellowbrickDatabase getDatabase();

  @Override
  default Map<String, Object> getOverrides() {
    return Map.of(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName());
  }
}
