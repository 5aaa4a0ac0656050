/*
 * Holds shared DbObjectName constants for the pg_catalog, public and information_schema schemas,
 * with predicates that compare a given schema to the first two. The constant is the receiver of
 * equals, so the argument is never dereferenced here.
 */
package com.quabevel.pro.platform.postgres.base.core.model.schema;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class PostgresPlatformSchemaUtils {
    public static final DbObjectName SCHEMA_PG_CATALOG = new DbObjectName("pg_catalog");
    public static final DbObjectName SCHEMA_PUBLIC = new DbObjectName("public");
    public static final DbObjectName SCHEMA_INFORMATION_SCHEMA = new DbObjectName("information_schema");

    private PostgresPlatformSchemaUtils() {
    }

    public static boolean isPgCatalog(final DbObjectName schema) {
        return SCHEMA_PG_CATALOG.equals(schema);
    }

    public static boolean isPublicSchema(final DbObjectName schema) {
        return SCHEMA_PUBLIC.equals(schema);
    }
}
