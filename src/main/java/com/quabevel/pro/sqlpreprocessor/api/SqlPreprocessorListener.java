/*
 * Callback for catalog entities seen during preprocessing; its only method is a default no-op, so
 * NOOP ignores every event.
 */
package com.quabevel.pro.sqlpreprocessor.api;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

public interface SqlPreprocessorListener {
    SqlPreprocessorListener NOOP = new SqlPreprocessorListener() {
    };
    default void onCatalogSqlEntityProcessed(SqlEntityRepresentation sqlEntityRepresentation) {}
}
