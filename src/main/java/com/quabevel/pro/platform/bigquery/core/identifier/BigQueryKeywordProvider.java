/*
 * Supplies BigQuery SQL keywords, reading built-in function names from the builtinfunctions
 * resource in the BigQuery resource directory.
 */
package com.quabevel.pro.platform.bigquery.core.identifier;

import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;

public class BigQueryKeywordProvider extends GSqlKeywordProvider {
  private static final String RESOURCE_DIRECTORY = "com/quabevel/pro/platform/bigquery";

  public BigQueryKeywordProvider(final PlatformDb platformDb) {
    super(platformDb, RESOURCE_DIRECTORY, readKeyWords(RESOURCE_DIRECTORY, "builtinfunctions"));
  }
}
