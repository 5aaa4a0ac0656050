/*
 * Gives one override entry that maps the root category's override name to the catalog name. Map.of
 * rejects a null name.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platform.trino.TrinoPlatformInfo;

public interface TrinoCatalogOverrideSource extends OverrideSource {
    TrinoCatalog getCatalog();

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of(TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getCatalog().getName());
    }
}
