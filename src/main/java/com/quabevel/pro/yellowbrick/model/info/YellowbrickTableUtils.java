/*
 * Maps a Postgres table type string to a TableType, merging base and foreign tables into plain
 * tables and prefixing SYSTEM when the predicate marks the schema as a system schema.
 */
package com.quabevel.pro.yellowbrick.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.function.Predicate;

public final class YellowbrickTableUtils {
    private static final String TABLE_TYPE_BASE_TABLE = "BASE TABLE";
    private static final String TABLE_TYPE_FOREIGN = "FOREIGN";

    private YellowbrickTableUtils() {
    }

    public static TableType normalizePostgresTableType(final String tableTypeString,
                                                       final DbObjectName schemaObjectName,
                                                       final Predicate<DbObjectName> isSystemSchema) {

        String pgTableType = tableTypeString;
        // Both BASE TABLE and FOREIGN become the TABLE id, other strings pass through unchanged,
        // and a null type string throws here.
        if (pgTableType.equals(TABLE_TYPE_BASE_TABLE) || pgTableType.equals(TABLE_TYPE_FOREIGN)) {
            pgTableType = TableType.TABLE.getId();
        }

        if (isSystemSchema.test(schemaObjectName)) {
            // For example, BASE TABLE in a system schema becomes SYSTEM followed by the TABLE id.
            return TableType.getExistingValue("SYSTEM " + pgTableType);
        } else {
            return TableType.getExistingValue(pgTableType);
        }
    }
}
