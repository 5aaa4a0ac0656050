/*
 * Holds the regular expressions used to find credentials in Postgres SQL text so that they can be
 * masked.
 */
package com.quabevel.pro.platform.postgres.core.sql;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

public final class PostgresSqlPatterns {

  public static final List<SqlProcessorPattern> POSTGRES_SENSITIVE_PATTERNS = List.of(
    getLiteralCredentialsPattern(),
    getCreatePasswordNullPattern()
  );

  private PostgresSqlPatterns() {}

  private static SqlProcessorPattern getLiteralCredentialsPattern() {
    // Matches user or password followed by a quoted literal, case-insensitively; group 1 captures
    // the contents, where doubled quotes stay inside, so PASSWORD 'it''s' captures it''s.
    return new SqlProcessorPattern(Pattern.compile("(?:user|password)" + "\\s*+" + "'((?:''|[^'])++)'",
      Pattern.CASE_INSENSITIVE));
  }

  // masks a null password as if it were a literal
  private static SqlProcessorPattern getCreatePasswordNullPattern() {
    // At least one whitespace must separate password from null, and the group captures only the
    // null keyword.
    return new SqlProcessorPattern(Pattern.compile("password" + "\\s++" + "(null)", Pattern.CASE_INSENSITIVE),
      "'*****'");
  }
}
