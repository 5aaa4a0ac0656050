package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platforms.netezza.NetezzaPlatformInfo;

/**
 * Interface for providing override values for Name of Database.
 */
public interface NetezzaDatabaseOverrideSource extends OverrideSource {

    /**
     * Get parent database.
     *
     * @return database entity
     */
    NetezzaDatabase getDatabase();

    @Override
    default Map<String, Object> getOverrides() {
        // Single-entry immutable map; callers adding keys must copy it first.
        return Map.of(NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName());
    }
}
