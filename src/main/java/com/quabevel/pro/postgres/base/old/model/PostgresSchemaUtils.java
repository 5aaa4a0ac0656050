/*
 * Holds the names of three built-in PostgreSQL schemas and exact, case-sensitive name checks
 * against two of them.
 */
package com.quabevel.pro.postgres.base.old.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class PostgresSchemaUtils {

  public static final String SCHEMA_PG_CATALOG = "pg_catalog";
  public static final String SCHEMA_PUBLIC = "public";
  public static final String SCHEMA_INFORMATION_SCHEMA = "information_schema";

  private PostgresSchemaUtils() {

  }

  /**
   * Compares the plain name string, so a null name yields false rather than an exception.
   */
  public static boolean isPgCatalog(final DbObjectName schemaName) {
    return SCHEMA_PG_CATALOG.equals(schemaName.getName());
  }

  public static boolean isPublicSchema(final DbObjectName schemaName) {
    return SCHEMA_PUBLIC.equals(schemaName.getName());
  }

}
