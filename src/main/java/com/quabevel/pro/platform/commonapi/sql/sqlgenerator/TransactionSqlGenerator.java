package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

/**
 * SQL generator for transaction related statements.
 *
 */
public interface TransactionSqlGenerator {
  /**
   * Generates sql statement to start transaction.
   * @return start transaction sql statement
   */
  default String generateStartTransaction() {
    // Standard forms; dialects that use other syntax override these methods.
    return "BEGIN TRANSACTION";
  }

  /**
   * Generates sql statement to commit transaction.
   * @return commit transaction sql statement
   */
  default String generateCommitTransaction() {
    return "COMMIT TRANSACTION";
  }

  /**
   * Generates sql statement to rollback transaction.
   * @return rollback transaction sql statement
   */
  default String generateRollbackTransaction() {
    return "ROLLBACK TRANSACTION";
  }
}
