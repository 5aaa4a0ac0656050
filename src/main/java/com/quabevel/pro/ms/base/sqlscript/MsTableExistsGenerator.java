/*
 * Builds a query that returns CAST(1 AS BIT) when INFORMATION_SCHEMA.TABLES has a row for the
 * table, so an empty result means the table does not exist. The WHERE clause matches the schema
 * and then the table name, using unquoted names. When no schema parent is known, the schema is
 * compared with schema_name(), the caller's default schema. The quote and escape chars given to
 * the base class are the platform's single quote.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class MsTableExistsGenerator extends AbstractTableExistsGenerator {
  private static final String SYSTEM_TABLE_PATH = "INFORMATION_SCHEMA.TABLES";
  private static final String SCHEMA_COLUMN = "TABLE_SCHEMA";
  private static final String TABLE_COLUMN = "TABLE_NAME";

  /**
   * A BIT cast gives the query a typed true value rather than a bare integer.
   */
  public static final String TRUE_VAL = "CAST(1 AS BIT)";

  public MsTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames,
                                SqlQuoterContainer sqlQuoterContainer) {
    super(tableName, parentNames, sqlQuoterContainer);
  }

  @Override
  protected String generateSystemTableSelect(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
    final StringBuilder sb = new StringBuilder();
    SelectSqlBuilder.appendSelect(sb);
    sb.append(' ');
    SelectSqlBuilder.appendChildren(sb, List.of(TRUE_VAL));
    sb.append(' ');
    SelectSqlBuilder.appendFrom(sb, SYSTEM_TABLE_PATH);
    sb.append(' ');
    SelectSqlBuilder.appendWhere(sb);

    // The schema condition must come before the AND appended next, since the table-name condition
    // always follows it.
    getParentNameByCategory(EntityCategory.SCHEMAS)
        .ifPresentOrElse(schemaName -> appendCaseSensitiveColumnComparison(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN),
        () -> sb.append(SCHEMA_COLUMN).append(" = ").append("schema_name()"));
    sb.append(' ').append("AND").append(' ');
    // The table name is compared unquoted because INFORMATION_SCHEMA stores bare names.
    appendCaseSensitiveColumnComparison(sb, tableName().getUnquotedName(), TABLE_COLUMN);

    return sb.toString();
  }

  @Override
  protected char getQuoteChar() {
    return MsPlatformSqlTokens.SQL_LITERAL_QUOTE;
  }

  @Override
  protected char getEscapeChar() {
    return MsPlatformSqlTokens.SQL_LITERAL_ESCAPE;
  }
}
