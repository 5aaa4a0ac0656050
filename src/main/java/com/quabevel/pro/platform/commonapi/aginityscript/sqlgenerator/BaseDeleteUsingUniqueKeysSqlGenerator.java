package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Deletes the target rows that have a source row with the same unique key, in the
 * DELETE ... USING form:
 * <pre>
 * DELETE FROM target
 * USING source
 * WHERE (
 * target.k = source.k
 * )
 * </pre>
 * When columns to compare are given, a matching row is deleted only if it differs from the source
 * row in at least one of them. The paths are inserted as they are.
 */
public class BaseDeleteUsingUniqueKeysSqlGenerator implements DeleteUsingUniqueKeysSqlGenerator {
  protected final SqlPathSource target;
  protected final SqlPathSource source;
  protected final List<String> uniqueKeys;
  protected final List<String> deleteIfDifferentColumns;
  protected final SqlQuoter quoter;

  public BaseDeleteUsingUniqueKeysSqlGenerator(SqlPathSource target,
                                               SqlPathSource source,
                                               List<String> uniqueKeys,
                                               List<String> deleteIfDifferentColumns,
                                               SqlQuoter quoter) {
    this.target = target;
    this.source = source;
    // With no keys the WHERE would be empty parentheses.
    if (uniqueKeys.isEmpty()) {
      throw new IllegalArgumentException("uniqueKeys cannot be empty");
    }
    this.uniqueKeys = List.copyOf(uniqueKeys);
    this.deleteIfDifferentColumns = List.copyOf(deleteIfDifferentColumns);
    this.quoter = quoter;
  }

  @Override
  public String generateDelete() {
    var sb = new StringBuilder();
    appendDeleteFrom(sb);
    sb.append("USING").append(' ').append(source.getSqlPath()).append("\n");
    appendWhere(sb);
    return sb.toString();
  }

  protected void appendDeleteFrom(StringBuilder sb) {
    sb.append("DELETE").append(' ').append("FROM").append(' ').append(target.getSqlPath()).append("\n");
  }

  /**
   * "WHERE (" then the key equalities joined with AND, then the difference test if any, then ")".
   */
  protected void appendWhere(StringBuilder sb) {
    sb.append("WHERE").append(' ').append('(').append("\n");
    sb.append(uniqueKeys.stream()
        .map(k -> {
          String quoted = quoter.quoteIdentifierIfNotQuoted(k);
          return target.getSqlPath() + "." + quoted + " = " + source.getSqlPath() + "." + quoted;
        })
        .collect(Collectors.joining("\nAND\n")));
    if (!deleteIfDifferentColumns.isEmpty()) {
      // Two NULLs count as equal, a NULL and a value as different.
      sb.append("\nAND\n(\n")
          .append(deleteIfDifferentColumns.stream()
              .map(c -> {
                String quoted = quoter.quoteIdentifierIfNotQuoted(c);
                String t = target.getSqlPath() + "." + quoted;
                String s = source.getSqlPath() + "." + quoted;
                return "NOT (" + t + " = " + s + " OR (" + t + " IS NULL AND " + s + " IS NULL))";
              })
              .collect(Collectors.joining("\nOR\n")))
          .append("\n)");
    }
    sb.append("\n").append(')');
  }
}
