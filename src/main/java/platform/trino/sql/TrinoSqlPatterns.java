/*
 * Turns Trino's secret configuration key suffixes into the sensitive-value patterns that the
 * processor uses to mask queries for logging.
 */
package platform.trino.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;

public final class TrinoSqlPatterns {
  /**
   * The suffixes are joined into one regex alternation, and dots are escaped so they match
   * literally.
   */
  private static final String SECRET_KEY_SUFFIX = String.join(
      "|",
      "password",
      "secret",
      "secret-key",
      "access-key",
      "customer-key",
      "credentials-key",
      "json-key",
      "oauth2\\.credential",
      "oauth2\\.token",
      "connection-url");

  public static final List<SqlProcessorPattern> TRINO_SENSITIVE_PATTERNS =
      List.copyOf(CommonSqlPatterns.secretConfigKeyPatterns(SECRET_KEY_SUFFIX));

  private TrinoSqlPatterns() {}
}
