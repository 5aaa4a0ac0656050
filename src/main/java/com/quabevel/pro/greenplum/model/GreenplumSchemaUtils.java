/*
 * Recognises Greenplum system schemas by an exact, case-sensitive match of the schema name against
 * a fixed set of five names.
 */
package com.quabevel.pro.greenplum.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Set;

public final class GreenplumSchemaUtils {

    private static final Set<String> SYSTEM_SCHEMATA = Set.of(
            "information_schema", "pg_aoseg", "pg_bitmapindex", "pg_catalog", "pg_toast");

    private GreenplumSchemaUtils() {
    }

    public static boolean isGreenplumSystemSchema(DbObjectName schema) {
        return SYSTEM_SCHEMATA.contains(schema.getName());
    }
}
