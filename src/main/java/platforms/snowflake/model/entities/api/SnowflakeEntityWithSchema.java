/*
 * Places an entity under a schema that itself sits under a database, reaching both through parent
 * links.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeDatabaseAndSchemaOverrideSource;

public interface SnowflakeEntityWithSchema extends ModelEntity, SnowflakeDatabaseAndSchemaOverrideSource, SqlPathSource {

  @Override
  default AbstractSnowflakeSchema getSchema() {
    // Fails with ClassCastException if the parent is not an AbstractSnowflakeSchema.
    return (AbstractSnowflakeSchema) getParent();
  }

  @Override
  default SnowflakeDatabase getDatabase() {
    return getSchema().getDatabase();
  }

  @Override
  default String getFqn() {
    // Database D, schema S and entity E give "D.S.E".
    return String.format("%s.%s.%s", getDatabase().getName(), getSchema().getName(), getName());
  }

  @Override
  default String getSqlPrefix() {
    // Only the schema name, without the database.
    return getSchema().getName();
  }
}
