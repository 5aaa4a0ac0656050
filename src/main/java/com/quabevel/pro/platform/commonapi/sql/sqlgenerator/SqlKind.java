/*
 * Kinds of SQL to generate, in two groups: three select-like kinds and three DDL kinds; INSERT,
 * UPDATE, DELETE and GROUP_BY are in neither group.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public enum SqlKind {
  SELECT, OPEN_IN_TAB, SELECT_TO_EXECUTE,
  INSERT, UPDATE, DELETE, GROUP_BY,
  CREATE, RENAME, DROP;

  public static boolean isSelect(SqlKind sqlKind) {
    return sqlKind == SELECT || sqlKind == OPEN_IN_TAB || sqlKind == SELECT_TO_EXECUTE;
  }

  public static boolean isDdl(SqlKind sqlKind) {
    return sqlKind == CREATE || sqlKind == RENAME || sqlKind == DROP;
  }
}
