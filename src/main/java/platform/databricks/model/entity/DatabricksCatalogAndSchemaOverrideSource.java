/*
 * Extends the catalog override source with a schema, so overrides carry both the catalog and the
 * schema name in place of the catalog-only map.
 */
package platform.databricks.model.entity;

import java.util.Map;

import platform.databricks.DatabricksPlatformInfo;

public interface DatabricksCatalogAndSchemaOverrideSource extends DatabricksCatalogOverrideSource {

  DatabricksSchema getSchema();

  @Override
  default Map<String, Object> getOverrides() {
    // Map.of throws if either name is null or if both categories share one override name.
    return Map.of(
        DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getCatalog().getName(),
        DatabricksPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
        getSchema().getName());
  }
}
