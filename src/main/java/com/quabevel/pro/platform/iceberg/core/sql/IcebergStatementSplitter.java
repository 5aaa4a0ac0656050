/*
 * Finds CREATE FUNCTION and CREATE PROCEDURE statements whose body follows AS in ' or $$
 * delimiters. Because such a body can contain semicolons, the lexer is told that these statements
 * are incomplete until isComplete sees the closing delimiter and a semicolon.
 */
package com.quabevel.pro.platform.iceberg.core.sql;

import com.quabevel.lexer.api.StatementSplitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Statement splitter for Iceberg. */
public class IcebergStatementSplitter implements StatementSplitter {

  /**
   * find() lets this match anywhere in the text. For example, "CREATE OR REPLACE SECURE FUNCTION
   * f() RETURNS INT AS $$" is an incomplete start.
   */
  private static final Pattern ROUTINE_START_DDL_PATTERN =
      Pattern.compile(
          "\\s*CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:SECURE\\s+)?(?:FUNCTION|PROCEDURE)[\\S\\s]+AS\\s+(?:'|\\$\\$)",
          Pattern.CASE_INSENSITIVE);

  /**
   * The greedy group captures everything up to the last closing ' or $$ that is followed by a
   * semicolon. With $$, whitespace is required after the opening delimiter.
   */
  private static final Pattern ROUTINE_COMPLETE_DDL_PATTERN =
      Pattern.compile("AS\\s+(?:'|\\$\\$\\s+)([\\S\\s]*)(?:'|\\$\\$)\\s*;", Pattern.CASE_INSENSITIVE);

  @Override
  public boolean isIncompleteStart(final String statementBody, final Object statementContext) {
    return ROUTINE_START_DDL_PATTERN.matcher(statementBody).find();
  }

  @Override
  public boolean isComplete(final String statementBody, final Object statementContext) {
    final Matcher matcher = ROUTINE_COMPLETE_DDL_PATTERN.matcher(statementBody);
    if (matcher.find()) {
      String body = matcher.group(1);
      // An odd number of single quotes in the body means the routine is not closed yet
      return (Pattern.compile("'").matcher(body).results().count() & 1) != 1;
    }
    // Without a closed body followed by a semicolon, the statement is still incomplete.
    return false;
  }
}
