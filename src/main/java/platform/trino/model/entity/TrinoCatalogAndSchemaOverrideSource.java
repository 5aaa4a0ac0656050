/*
 * Gives two override entries: the root category's override name mapped to the catalog name, and
 * the next-to-root name mapped to the schema name. Map.of rejects null names and duplicate keys.
 */
package platform.trino.model.entity;

import java.util.Map;

import platform.trino.TrinoPlatformInfo;

public interface TrinoCatalogAndSchemaOverrideSource extends TrinoCatalogOverrideSource {
    TrinoSchema getSchema();

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of(
                TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getCatalog().getName(),
                TrinoPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), getSchema().getName());
    }
}
