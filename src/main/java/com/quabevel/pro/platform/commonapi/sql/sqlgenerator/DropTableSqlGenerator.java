/*
 * Generates a plain drop-table statement and one guarded by an existence check.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public interface DropTableSqlGenerator {
  String generateDropTable();
  String generateDropTableIfExists();
}
