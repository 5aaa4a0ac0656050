/*
 * Supplies override values for entities that can name their Hive database.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platforms.hive.HivePlatformInfo;

public interface HiveOverrideSource extends OverrideSource {
    HiveDatabase getDatabase();

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of(
            HivePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
            getDatabase().getName());
    }
}
