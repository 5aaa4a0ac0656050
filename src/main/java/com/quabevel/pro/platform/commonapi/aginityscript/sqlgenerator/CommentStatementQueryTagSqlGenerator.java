/*
 * Appends the tag as a block comment on a new line after the statement.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public class CommentStatementQueryTagSqlGenerator implements StatementQueryTagSqlGenerator {
  @Override
  public StatementWithQueryTag generateStatementWithQueryTag(String statement, String tag) {
    statement = statement.stripTrailing();
    String result;
    if (statement.endsWith(";")) {
      result = "%s\n/* %s */;".formatted(statement.substring(0, statement.length() - 1), tag);
    } else {
      result = "%s\n/* %s */".formatted(statement, tag);
    }
    return new StatementWithQueryTag(result, new QueryRange(0, 0, new QueryRange.Position(0, 0)));
  }
}
