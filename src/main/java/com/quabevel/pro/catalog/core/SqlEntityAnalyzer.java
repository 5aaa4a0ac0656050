/*
 * Contract for reducing possibly null SQL text to a report of its length and its statement counts;
 * in RegexSqlEntityAnalyzer the catalog-entity count is the number of @{...} placeholders.
 */
package com.quabevel.pro.catalog.core;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface SqlEntityAnalyzer {

    @Nonnull
    SqlEntityStatisticsReport analyze(@Nullable final String rawContent);

    record SqlEntityStatisticsReport(int size,
                                              int numberOfInserts,
                                              int numberOfSelects,
                                              int numberOfUpdates,
                                              int numberOfDeletes,
                                              int numberOfCreates,
                                              int numberOfCatalogEntities) {}
}
