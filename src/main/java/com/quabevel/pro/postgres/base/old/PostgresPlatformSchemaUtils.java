/*
 * Classifies Postgres schema names by exact, case-sensitive match. The system set holds
 * pg_catalog, information_schema and three more internal schemas.
 */
package com.quabevel.pro.postgres.base.old;

import java.util.Set;

public final class PostgresPlatformSchemaUtils {

    private static final String PG_CATALOG = "pg_catalog";
    private static final String INFORMATION_SCHEMA = "information_schema";

    private static final Set<String> SYSTEM_SCHEMATA = Set.of(
        PG_CATALOG,
        INFORMATION_SCHEMA,

        "pg_toast",
        "pg_bitmapindex",
        "pg_aoseg"
    );

    private PostgresPlatformSchemaUtils() {
    }

    /**
     * Set.of rejects null lookups, so a null schema throws NullPointerException here. The two
     * methods below return false for null instead.
     */
    public static boolean isSystemSchema(String schema) {
        return SYSTEM_SCHEMATA.contains(schema);
    }

    public static boolean isPgCatalog(String schema) {
        return PG_CATALOG.equals(schema);
    }

    public static boolean isInformationSchema(String schema) {
        return INFORMATION_SCHEMA.equals(schema);
    }
}
