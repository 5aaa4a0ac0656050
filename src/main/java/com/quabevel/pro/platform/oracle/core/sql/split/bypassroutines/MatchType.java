/*
 * Kinds of regex hits that the routine bypasser merges and orders.
 */
package com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines;

public enum MatchType {
  INTERNAL_ROUTINE,
  EXTERNAL_ROUTINE_LANGUAGE,
  BEGIN,
  END
}
