/*
 * Constants for BigQuery string literals: the single-quote delimiter as a char and as a String,
 * plus the backslash escape.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

public final class BigQuerySqlTokens {
  public static final char SQL_LITERAL_QUOTE = '\'';
  public static final char SQL_LITERAL_ESCAPE_CHAR = '\\';
  public static final String SQL_LITERAL_QUOTE_STRING = "'";

  private BigQuerySqlTokens() {
  }
}
