/*
 * Carries a describe-capable generator and a schema name as a DDL request that runs over the
 * connection, and returns the generator with its concrete type.
 */
package platforms.snowflake.model.entities.sqlgeneration.describe;

import platforms.snowflake.model.entities.sqlgeneration.AbstractEntityDdlViaConnectionRequest;

public class EntityDdlWithDescribeRequest extends AbstractEntityDdlViaConnectionRequest {

  public EntityDdlWithDescribeRequest(
      final SnowflakeDdlSqlConnectedViaDescribeGenerator entity, final String schema) {
    super(entity, schema);
  }

  public SnowflakeDdlSqlConnectedViaDescribeGenerator getGenerator() {
    // The cast holds as long as the override source is the entity passed to the constructor, which
    // only accepts this generator type.
    return (SnowflakeDdlSqlConnectedViaDescribeGenerator) getOverrideSource();
  }
}
