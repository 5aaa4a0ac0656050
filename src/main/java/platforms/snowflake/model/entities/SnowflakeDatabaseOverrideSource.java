/*
 * Default overrides for objects under a database: a single entry, keyed by the root category's
 * override name, that holds the database name.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platforms.snowflake.SnowflakePlatformInfo;

@SuppressWarnings("DuplicatedCode")
public interface SnowflakeDatabaseOverrideSource extends OverrideSource {

	SnowflakeDatabase getDatabase();

	@Override
	default Map<String, Object> getOverrides() {
		// Map.of makes the map immutable and throws if the database name is null.
		return
		  Map.of(SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName());
	}
}
