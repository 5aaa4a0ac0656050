/*
 * Holds the user-facing error texts of the BigQuery script support; the view-renaming text is
 * thrown by the SQL generator provider.
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

public final class Messages {

  public static final String RENAMING_VIEWS_IS_NOT_SUPPORTED =
      "BigQuery does not support renaming views";
  public static final String TEMP_TABLES_ARE_NOT_SUPPORTED =
      "BigQuery does not support temporary tables";

  private Messages() {
    // utility class
  }
}
