/*
 * Gives schema entities an SQL qualified-name prefix equal to the parent schema's own SQL
 * qualified name.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;

public interface SnowflakeEntityWithSchemaAndSqlFqn extends SnowflakeEntityWithSchema, 
  SqlFqnSource {

  @Override
  default String getSqlFqnPrefix() {
    return getSchema().getSqlFqn();
  }
}
