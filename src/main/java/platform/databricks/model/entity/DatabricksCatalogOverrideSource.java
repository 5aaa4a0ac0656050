/*
 * Lets an entity inside a catalog report its catalog name as the override for the root entity
 * category; implementers only supply getCatalog.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platform.databricks.DatabricksPlatformInfo;

public interface DatabricksCatalogOverrideSource extends OverrideSource {
  DatabricksCatalog getCatalog();

  @Override
  default Map<String, Object> getOverrides() {
    return Map.of(DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getCatalog().getName());
  }
}
