/*
 * Overrides for objects inside a schema: a two-entry map keyed by the override names of the root
 * and next-to-root categories, holding the database name and the schema name.
 */
package platforms.snowflake.model.entities;

import java.util.Map;

import platforms.snowflake.SnowflakePlatformInfo;

public interface SnowflakeDatabaseAndSchemaOverrideSource extends SnowflakeDatabaseOverrideSource {

	AbstractSnowflakeSchema getSchema();

	@Override
	default Map<String, Object> getOverrides() {
		// Map.of rejects null names and duplicate keys.
		return Map.of(SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getDatabase().getName(), SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
		              getSchema().getName());
	}
}
