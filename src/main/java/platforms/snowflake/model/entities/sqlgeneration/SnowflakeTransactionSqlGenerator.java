/*
 * Supplies the Snowflake statement that commits the current transaction, always the plain keyword
 * COMMIT.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

public class SnowflakeTransactionSqlGenerator implements TransactionSqlGenerator {
  private static final String COMMIT = "COMMIT";

  @Override
  public String generateCommitTransaction() {
    return COMMIT;
  }
}
