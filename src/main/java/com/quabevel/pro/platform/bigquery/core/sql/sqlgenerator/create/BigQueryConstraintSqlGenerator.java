/*
 * Builds BigQuery ALTER TABLE statements that add or drop a primary key or a foreign key, and
 * returns each as one string ending in a semicolon. Every public method starts with
 * appendAlterTable, puts its clause on a new line, and writes parenthesised column lists through
 * appendColumns. Each added key ends with NOT ENFORCED.
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.List;
import java.util.stream.Collectors;

public final class BigQueryConstraintSqlGenerator {

  private static final String NOT_ENFORCED = "NOT ENFORCED";

  private BigQueryConstraintSqlGenerator() {}

  /**
   * Example: path ds.t with columns a and b gives the ALTER line, then "ADD PRIMARY KEY(a, b) NOT
   * ENFORCED;".
   */
  public static String generateCreatePrimaryKey(String tableSqlPath, List<DbObjectName> columns) {
    StringBuilder sb = new StringBuilder();
    appendAlterTable(sb, tableSqlPath);
    sb.append("\n").append("ADD").append(' ').append("PRIMARY KEY");
    appendColumns(sb, columns);
    sb.append(' ').append(NOT_ENFORCED).append(';');
    return sb.toString();
  }

  public static String generateCreateForeignKey(
      String tableSqlPath,
      DbObjectName foreignKeyName,
      List<DbObjectName> columns,
      String referencedTableSqlPath,
      List<DbObjectName> referencedColumns) {
    StringBuilder sb = new StringBuilder();
    appendAlterTable(sb, tableSqlPath);
    sb.append("\n").append("ADD");
    // A name containing "$" is left out, so the key is added with no CONSTRAINT clause. A name
    // such as fk_x gives "ADD CONSTRAINT fk_x FOREIGN KEY(...)".
    if (!foreignKeyName.getName().contains("$")) {
      sb.append(' ').append("CONSTRAINT").append(' ').append(foreignKeyName.getName());
    }
    sb.append(' ').append("FOREIGN KEY");
    appendColumns(sb, columns);
    sb.append("\n").append("REFERENCES").append(' ').append(referencedTableSqlPath);
    appendColumns(sb, referencedColumns);
    sb.append(' ').append(NOT_ENFORCED);
    sb.append(';');
    return sb.toString();
  }

  public static String generateDropPrimaryKey(String tableSqlPath) {
    StringBuilder sb = new StringBuilder();
    appendAlterTable(sb, tableSqlPath);
    sb.append("\n").append("DROP").append(' ').append("PRIMARY KEY").append(';');
    return sb.toString();
  }

  /**
   * The constraint name is used exactly as getName returns it, with no quoting added.
   */
  public static String generateDropForeignKey(String tableSqlPath, DbObjectName constraintName) {
    StringBuilder sb = new StringBuilder();
    appendAlterTable(sb, tableSqlPath);
    sb.append("\n")
        .append("DROP")
        .append(' ')
        .append("CONSTRAINT")
        .append(' ')
        .append(constraintName.getName())
        .append(';');
    return sb.toString();
  }

  private static void appendAlterTable(StringBuilder sb, String tableSqlPath) {
    sb.append("ALTER").append(' ').append(TableType.TABLE).append(' ').append(tableSqlPath);
  }

  /**
   * Names are joined as given with ", ", so an empty list yields "()".
   */
  private static void appendColumns(StringBuilder sb, List<DbObjectName> columns) {
    sb.append('(')
        .append(columns.stream().map(DbObjectName::getName).collect(Collectors.joining(", ")))
        .append(')');
  }
}
