package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Selects the rows of one of two tables that have a row with the same unique key in the other:
 * <pre>
 * SELECT one.*
 * FROM one
 * INNER JOIN two
 * ON (
 * one.k = two.k
 * )
 * </pre>
 */
public class BaseSelectInnerJoinTablesSqlGenerator implements SelectInnerJoinTwoTablesSqlGenerator {
  private final SqlPathSource one;
  private final SqlPathSource two;
  private final List<String> uniqueKeys;
  private final SqlQuoter quoter;

  public BaseSelectInnerJoinTablesSqlGenerator(SqlPathSource one, SqlPathSource two, List<String> uniqueKeys,
                                               SqlQuoter quoter) {
    this.one = one;
    this.two = two;
    // With no keys the ON clause would be empty parentheses.
    if (uniqueKeys.isEmpty()) {
      throw new IllegalArgumentException("uniqueKeys cannot be empty");
    }
    this.uniqueKeys = List.copyOf(uniqueKeys);
    this.quoter = quoter;
  }

  /**
   * The columns of the given table (one of the two) are selected.
   */
  @Override
  public String generateSelect(SqlPathSource sqlPathSource) {
    var sb = new StringBuilder();
    sb.append("SELECT").append(' ').append(sqlPathSource.getSqlPath()).append(".*").append("\n");
    sb.append("FROM").append(' ').append(one.getSqlPath()).append("\n");
    sb.append("INNER JOIN").append(' ').append(two.getSqlPath()).append("\n");
    sb.append("ON").append(' ').append('(').append("\n");
    sb.append(uniqueKeys.stream()
        .map(k -> {
          String quoted = quoter.quoteIdentifierIfNotQuoted(k);
          return one.getSqlPath() + "." + quoted + " = " + two.getSqlPath() + "." + quoted;
        })
        .collect(Collectors.joining("\nAND\n")));
    sb.append("\n").append(')');
    return sb.toString();
  }
}
