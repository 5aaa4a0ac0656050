/*
 * Builds an SQL UPDATE that sets chosen columns of a target relation to NULL on every row that has
 * no source row matching it on all unique-key columns. The constructor rejects empty column and
 * key lists and keeps unmodifiable copies of them. generateUpdate then appends the UPDATE, SET and
 * WHERE NOT EXISTS parts, in that order, into one builder.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

public class BaseUpdateSetNullWhereNotExistsSqlGenerator implements UpdateSetNullWhereNotExistsSqlGenerator {

  private final SqlPathSource target;
  private final SqlPathSource source;
  private final List<String> setColumns;
  private final List<String> uniqueKeys;
  private final SqlQuoter quoter;

  public BaseUpdateSetNullWhereNotExistsSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> setColumns,
      List<String> uniqueKeys,
      SqlQuoter quoter) {
    this.target = target;
    this.source = source;
    // An empty list would leave SET with no assignments, so it is rejected before anything is
    // stored.
    if (setColumns.isEmpty()) {
      throw new IllegalArgumentException("setColumns cannot be empty");
    }
    this.setColumns = List.copyOf(setColumns);
    // With no keys, the subquery's WHERE ( ) would have nothing inside it.
    if (uniqueKeys.isEmpty()) {
      throw new IllegalArgumentException("uniqueKeys cannot be empty");
    }
    this.uniqueKeys = List.copyOf(uniqueKeys);
    this.quoter = quoter;
  }

  @Override
  public String generateUpdate() {
    var sb = new StringBuilder();
    appendUpdate(sb);
    appendSet(sb);
    appendWhereNotExists(sb);
    return sb.toString();
  }

  private void appendUpdate(StringBuilder sb) {
    sb.append("UPDATE").append(' ').append(target.getSqlPath()).append("\n");
  }

  /**
   * Each column is quoted only if it is not already quoted, and the assignments are joined by
   * comma-newline, so columns a and b give "a = NULL,\nb = NULL".
   */
  private void appendSet(StringBuilder sb) {
    sb.append("SET").append("\n");
    sb.append(
            setColumns.stream()
                .map(c -> quoter.quoteIdentifierIfNotQuoted(c) + " = NULL")
                .collect(Collectors.joining(",\n")))
        .append("\n");
  }

  private void appendWhereNotExists(StringBuilder sb) {
    sb.append("WHERE")
        .append(' ')
        .append("NOT")
        .append(' ')
        .append("EXISTS")
        .append(' ')
        .append('(')
        .append("\n");
    sb.append("SELECT").append(' ').append("1").append("\n");
    sb.append("FROM").append(' ').append(source.getSqlPath()).append("\n");
    sb.append("WHERE").append(' ').append('(').append("\n");
    // Each key compares the source path to the target path under the same quoted name, and the
    // comparisons are joined by newline-AND-newline. Keys k1 and k2 give two equality lines joined
    // by AND inside parentheses, and the last parenthesis closes the NOT EXISTS subquery.
    sb.append(
            uniqueKeys.stream()
                .map(
                    k -> {
                      var quoted = quoter.quoteIdentifierIfNotQuoted(k);
                      return source.getSqlPath()
                          + "."
                          + quoted
                          + " = "
                          + target.getSqlPath()
                          + "."
                          + quoted;
                    })
                .collect(Collectors.joining("\nAND\n")))
        .append("\n")
        .append(')')
        .append("\n")
        .append(')');
  }
}
