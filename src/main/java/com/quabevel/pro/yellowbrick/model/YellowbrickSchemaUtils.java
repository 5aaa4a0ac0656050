/*
 * Identifies system schemas by exact, case-sensitive name lookup in a fixed set of four names.
 */
package com.quabevel.pro.yellowbrick.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Set;

public final class YellowbrickSchemaUtils {
  private static final Set<String> SYSTEM_SCHEMATA =
      Set.of("pg_catalog", "information_schema", "pg_toast", "sys");

  private YellowbrickSchemaUtils() {
  }

  public static boolean isYellowbrickSystemSchema(DbObjectName schema) {
    // Only the bare name is compared; qualifiers are ignored.
    return SYSTEM_SCHEMATA.contains(schema.getName());
  }
}
