/*
 * Builds a query selecting TRUE from INFORMATION_SCHEMA.TABLES where the schema and table name
 * match the given object, so any returned row means the table exists. Each name comparison is
 * written by the superclass helper, which uses the quote and escape characters overridden here.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.exists;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractObjectExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;

public class IcebergTableExistsGenerator extends AbstractObjectExistsGenerator {

  private static final String SYSTEM_TABLE_NAME = "INFORMATION_SCHEMA.TABLES";
  private static final String SCHEMA_COLUMN = "TABLE_SCHEMA";
  private static final String TABLE_COLUMN = "TABLE_NAME";

  public IcebergTableExistsGenerator(
      DbObjectFqn tableFqn, SqlQuoterContainer sqlQuoterContainer) {
    super(tableFqn, sqlQuoterContainer);
  }

  public String generateTableExists() {
    return generateSystemTableSelect();
  }

  protected String generateSystemTableSelect() {
    StringBuilder sb = new StringBuilder();
    SelectSqlBuilder.appendSelect(sb);
    SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
    SelectSqlBuilder.appendFrom(sb, SYSTEM_TABLE_NAME);
    SelectSqlBuilder.appendWhere(sb);

    DbObjectName schemaName = objectFqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    // A blank schema name compares TABLE_SCHEMA with current_schema(), so the lookup uses the
    // session's current schema.
    if (schemaName.getUnquotedName().isBlank()) {
      sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema()");
    } else {
      appendColumnComparisonAccordingToIdentifierCaseSensitivity(
          sb, schemaName.getUnquotedName(), SCHEMA_COLUMN);
    }

    sb.append(" AND ");

    appendColumnComparisonAccordingToIdentifierCaseSensitivity(
        sb, objectFqn.getObjectNameOrThrow().getUnquotedName(), TABLE_COLUMN);

    return sb.toString();
  }

  /**
   * Single quote and backslash are the characters the inherited comparison uses to quote and
   * escape name literals.
   */
  @Override
  protected char getQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\\';
  }
}
