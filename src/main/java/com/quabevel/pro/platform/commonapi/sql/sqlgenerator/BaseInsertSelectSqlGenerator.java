/*
 * Builds INSERT INTO ... SELECT ... FROM text that copies rows from a table path or a subquery
 * into a destination path. The text is appended in a fixed order: the INSERT keyword, then INTO
 * with an optional column list, then SELECT with aliased columns or *, then FROM with the source,
 * then an optional semicolon. The source alias comes from SelectSqlBuilder when a path is set and
 * is 't' for a subquery. The same alias prefixes each column and follows the source in FROM.
 * Subclasses can override getColumnExpression to change how each column is written.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.util.List;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class BaseInsertSelectSqlGenerator implements InsertSelectSqlGenerator {
  private final InsertSelectGeneratorParams.SqlPathOrSubQuery source;
  private final SqlPathSource destination;
  private final boolean appendSemicolon;

  /**
   * Generated template<br>
   * <b>INSERT INTO</b> <destination> [(<destination columns>)]<br>
   * <b>SELECT</b> <alias>.<column name><br>
   * <b>FROM</b> <source> <alias><br>
   */
  @Override
  public String generateInsertSelect(@Nullable List<ColumnToInsert> children) {
    // A null destination list means no parenthesised column list is written.
    return generateInsertSelect(null, children);
  }

  @Override
  public String generateInsertSelect(@Nullable List<String> destinationColumns,
                                     @Nullable List<ColumnToInsert> children) {
    StringBuilder sb = new StringBuilder();
    InsertSqlBuilder.appendInsert(sb);
    appendInto(sb, destinationColumns);
    appendSelect(sb, children);
    return sb.toString();
  }

  private void appendInto(StringBuilder sb, @Nullable List<String> destinationColumns) {
    sb
        .append("INTO").append(' ')
        .append(destination.getSqlPath()).append(' ');
    // With a null or empty list no column list is written, so selected values map to the
    // destination's columns by position.
    if (destinationColumns != null && !destinationColumns.isEmpty()) {
      sb
          .append('(').append(String.join(", ", destinationColumns)).append(')').append(' ');
    }
  }

  private void appendSelect(StringBuilder sb, @Nullable List<ColumnToInsert> children) {
    Character alias = getAlias();
    SelectSqlBuilder.appendSelect(sb);

    // With null or empty children the select list is a bare *, with no alias prefix.
    if (children != null && !children.isEmpty()) {
      for (int i = 0; i < children.size(); i++) {
        // Only the first column has i == 0, so every later column gets a leading comma; for
        // columns a, b and alias t this gives lines "t.a" and ", t.b".
        appendColumn(sb, alias, children.get(i), i == 0);
      }
    } else {
      sb.append(' ').append("*");
    }

    appendFrom(sb, alias);

    // The semicolon is appended after FROM, so it ends the whole statement.
    if (appendSemicolon) {
      sb.append(';');
    }
  }

  private Character getAlias() {
    // A non-null table path wins, and the subquery is used only when the path is null.
    if (source.sqlPath() != null) {
      return SelectSqlBuilder.getAlias(source.sqlPath().getSqlPath());
    } else {
      return 't';
    }
  }

  public void appendFrom(StringBuilder sb, Character alias) {
    if (source.sqlPath() != null) {
      SelectSqlBuilder.appendFrom(sb, source.sqlPath().getSqlPath(), alias);
    } else {
      // The subquery is wrapped in parentheses on its own lines and followed by the alias, giving
      // FROM ( subquery ) t.
      sb
          .append("\n").append("FROM").append("\n")
          .append("    ").append('(').append("\n")
          .append("    ").append(source.subquery()).append("\n")
          .append("    ").append(')').append(' ')
      .append(alias);
    }
  }

  private void appendColumn(StringBuilder sb, Character alias, ColumnToInsert field, boolean first) {
    sb.append("\n").append("    ");
    if (!first) {
      sb.append(',').append(' ');
    }
    sb.append(getColumnExpression(alias + "." + field.name(), field.dataType()));
  }

  /**
   * The base returns the alias.column text unchanged and ignores dataType; subclasses can override
   * this to wrap or cast each column.
   */
  protected String getColumnExpression(String columnExpression, BaseDataType dataType) {
    return columnExpression;
  }
}
