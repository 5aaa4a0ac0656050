/*
 * Builds Oracle CREATE TABLE ... AS statements around a given select. The table is either a
 * regular table at an SQL path or a private temporary table named by its bare name. The result
 * carries the SQL, that name and the select's range inside the SQL.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public record OracleCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

  @Override
  public CreateDbObject generateTable(final SqlPathSource sqlPathSource, final RelationProperties properties,
      final String selectQuery) {
    return generateTable(sqlPathSource.getSqlPath(), selectQuery, false);
  }

  @Override
  public CreateDbObject generateTempTable(final DbObjectName name, final String selectQuery) {
    return generateTable(name.getName(), selectQuery, true);
  }

  /**
   * Example: temp true, name T and select Q give CREATE PRIVATE TEMPORARY TABLE T, then ON COMMIT
   * PRESERVE DEFINITION AS, then Q, each on its own line; non-temp gives CREATE TABLE path, then
   * AS, then Q.
   */
  private CreateDbObject generateTable(final String sqlPath, final String selectQuery, final boolean temp) {
    final var createTableQuery =
        """
        CREATE%s TABLE %s
        %sAS
        %s""".formatted(getTemporaryPart(temp), sqlPath, getTablePropertiesPart(temp), selectQuery);
    return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
  }

  private static String getTemporaryPart(final boolean temp) {
    // The leading space separates the keywords from CREATE.
    return temp ? " PRIVATE TEMPORARY" : "";
  }

  /**
   * The trailing space keeps AS separate on the same line.
   */
  private static String getTablePropertiesPart(final boolean temp) {
    if (temp) {
      return "ON COMMIT PRESERVE DEFINITION ";
    }
    return "";
  }

  @Override
  public boolean supportsTempTable() {
    return false;
  }

}
