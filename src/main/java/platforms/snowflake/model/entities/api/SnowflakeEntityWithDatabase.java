/*
 * Places an entity directly under a database whose name prefixes its fully qualified name, so
 * database SALES and entity X give SALES.X.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeDatabaseOverrideSource;

public interface SnowflakeEntityWithDatabase extends ModelEntity, SnowflakeDatabaseOverrideSource {

  @Override
  default SnowflakeDatabase getDatabase() {
    return (SnowflakeDatabase) getParent();
  }

  @Override
  default String getFqn() {
    return String.format("%s.%s", getDatabase().getName(), getName());
  }
}
