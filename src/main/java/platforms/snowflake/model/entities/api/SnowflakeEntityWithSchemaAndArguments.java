/*
 * Combines schema placement with arguments so that the full name carries the signature.
 */
package platforms.snowflake.model.entities.api;

public interface SnowflakeEntityWithSchemaAndArguments extends SnowflakeEntityWithArguments,
  SnowflakeEntityWithSchemaAndSqlFqn {

  @Override
  default String getFqn() {
    // For example, "D.S.F" plus the signature "(T)" gives "D.S.F(T)".
    return SnowflakeEntityWithSchemaAndSqlFqn.super.getFqn() + getSignature();
  }

  @Override
  default String getSqlFqnPrefix() {
    return getSchema().getSqlFqn();
  }
}
