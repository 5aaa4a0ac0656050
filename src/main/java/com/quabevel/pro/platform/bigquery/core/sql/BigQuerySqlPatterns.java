/*
 * Holds BigQuery's list of SQL patterns for spotting secret values, built from keyword
 * alternatives for credential-like names.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;

public final class BigQuerySqlPatterns {

  /**
   * The keywords are joined with | into one regex alternation, so adding a name here makes it
   * matched too.
   */
  private static final String SECRET_KEYWORD = String.join("|",
      "password",
      "passwd",
      "pwd",
      "passphrase",
      "secret",
      "secret_key",
      "secret_access_key",
      "aws_secret_access_key",
      "aws_secret_key",
      "access_key_id",
      "private_key",
      "client_secret",
      "api_key",
      "sas_token",
      "session_token"
  );

  /**
   * List.copyOf makes the shared list unmodifiable.
   */
  public static final List<SqlProcessorPattern> BIGQUERY_SENSITIVE_PATTERNS = List.copyOf(
          CommonSqlPatterns.secretKeywordPatterns(SECRET_KEYWORD));

  private BigQuerySqlPatterns() {
  }
}
