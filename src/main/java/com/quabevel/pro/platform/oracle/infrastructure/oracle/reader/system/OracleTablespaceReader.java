/*
 * Reads every tablespace name from DBA_TABLESPACES, sorted by name, and turns each row's
 * TABLESPACE_NAME value into a DbObjectName using the provider's cached SQL quoter.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.system;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;

public final class OracleTablespaceReader {
    private OracleTablespaceReader() {
        // do nothing
    }

    private static final String QUERY_TABLE_SPACE_NAMES = """
            SELECT
                TABLESPACE_NAME
            FROM
                DBA_TABLESPACES
            ORDER BY
                TABLESPACE_NAME""";

    public static List<DbObjectName> readTableSpaceNames(DataProvider provider) {
        var quoter = provider.getOrCreateAndCacheSqlQuoter();

        // The query takes no inputs, so null goes where the type reader passes an aborted source;
        // the stream maps rows one to one, so the list keeps the ORDER BY order.
        return provider.getSingleResultRows(QUERY_TABLE_SPACE_NAMES, null)
                .stream()
                .map(row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "TABLESPACE_NAME", quoter))
                .toList();
    }
}
