/*
 * Formats the error text for too many columns against a fixed 10,000 limit; for example, 10001
 * gives "current number = 10001 exceeds the limit = 10000".
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator;

public final class Messages {
  private static final int MAX_COLUMNS = 10_000;

  private Messages() {
  }

  public static String getTooManyColumnsMessage(int columnCount) {
    return "BigQuery has a limit on the number of columns. The current number = %d exceeds the limit = %d"
        .formatted(columnCount, MAX_COLUMNS);
  }
}
