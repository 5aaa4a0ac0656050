/*
 * Builds a query on information_schema.tables that selects TRUE for rows that match an entity's
 * schema, one of the given table_type values and its name. Subclasses fix the type list and call
 * generateSystemTableSelect. The two overrides make literals use single-quote quoting and
 * escaping.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractEntityExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractGreenplumEntityExistsGenerator extends AbstractEntityExistsGenerator {

  private static final String SYSTEM_TABLE_PATH = "information_schema.tables";
  private static final String ENTITY_NAME_COLUMN = "table_name";
  private static final String ENTITY_TYPE_COLUMN = "table_type";
  private static final String SCHEMA_COLUMN = "table_schema";
  /**
   * Table types allowed in the IN list, held as an unmodifiable view of the caller's list.
   */
  private final List<String> entityTypes;

  public AbstractGreenplumEntityExistsGenerator(DbObjectName dbObjectName,
                                                Map<EntityCategory, DbObjectName> parentNames,
                                                SqlQuoterContainer sqlQuoterContainer,
                                                List<String> entityTypes) {
    super(dbObjectName, parentNames, sqlQuoterContainer);
    this.entityTypes = Collections.unmodifiableList(entityTypes);
  }

  protected String generateSystemTableSelect() {

    StringBuilder sb = new StringBuilder();

    SelectSqlBuilder.appendSelect(sb);

    SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));

    SelectSqlBuilder.appendFrom(sb, SYSTEM_TABLE_PATH);

    SelectSqlBuilder.appendWhere(sb);

    // When the parent names include a schema, the schema column goes through the base class's
    // case-sensitive comparison. Without one, the query matches current_schema().
    getParentNameByCategory(EntityCategory.SCHEMAS)
            .ifPresentOrElse(schemaName ->
                    appendCaseSensitiveColumnComparison(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN),
                    () -> sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema()"));

    sb.append(' ');
    sb.append("AND");
    sb.append(' ');

    // Each type passes through quoted(), so the table subclass's list gives table_type IN
    // ('TABLE', 'BASE TABLE') with single-quote quoting.
    sb.append(ENTITY_TYPE_COLUMN).append(' ').append("IN").append(' ').append('(')
            .append(entityTypes.stream().map(this::quoted).collect(Collectors.joining(", "))).append(')');

    sb.append(' ');
    sb.append("AND");
    sb.append(' ');

    // The name comparison comes last, and the returned text has no trailing semicolon.
    appendCaseSensitiveColumnComparison(sb, dbObjectName.getUnquotedName(), ENTITY_NAME_COLUMN);

    return sb.toString();
  }

  @Override
  protected char getQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\'';
  }
}
