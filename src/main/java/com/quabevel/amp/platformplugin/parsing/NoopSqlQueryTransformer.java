/*
 * Returns every SQL string unchanged from applyRowLimit, ignoring the limit, and exposes one
 * shared instance for callers that need no transformation.
 */
package com.quabevel.amp.platformplugin.parsing;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlQueryTransformer;

public class NoopSqlQueryTransformer implements SqlQueryTransformer {

    public static final NoopSqlQueryTransformer NO_OPERATION_SQL_QUERY_TRANSFORMER
            = new NoopSqlQueryTransformer();

    @Override
    public String applyRowLimit(final String originalSql, final int max) {
        return originalSql;
    }
}
