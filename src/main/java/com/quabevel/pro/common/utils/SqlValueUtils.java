/*
 * Escapes single quotes for use inside an SQL string literal, either by doubling them or by adding
 * a backslash; null passes through unchanged.
 */
package com.quabevel.pro.common.utils;

public final class SqlValueUtils {

  private SqlValueUtils() {

  }

  public static String escapeSingleQuotesWithDuplicating(String value) {
    return value != null ? value.replace("'", "''") : null;
  }

  public static String escapeSingleQuotesWithBackslash(String value) {
    return value != null ? value.replace("'", "\\'") : null;
  }
}
