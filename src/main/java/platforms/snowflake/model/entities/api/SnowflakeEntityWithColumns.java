/*
 * Joins schema-based naming and SQL paths with a select-with-limit SQL generator.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;

public interface SnowflakeEntityWithColumns extends SnowflakeEntityWithSchemaAndSqlFqn, 
  SelectWithLimitSqlGenerator {
}
