/*
 * Holds one shared Greenplum quoter that treats unquoted and quoted identifiers as
 * case-insensitive, and its private constructor blocks other instances.
 */
package com.quabevel.pro.greenplum.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class GreenplumUserInputSqlQuoter extends GreenplumSqlQuoter {

  public static final GreenplumUserInputSqlQuoter GREENPLUM_INPUT_SQL_QUOTER =
      new GreenplumUserInputSqlQuoter();

  private GreenplumUserInputSqlQuoter() {
    super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
  }
}
