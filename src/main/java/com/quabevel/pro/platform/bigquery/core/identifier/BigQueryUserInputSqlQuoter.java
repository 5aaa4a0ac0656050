/*
 * Single shared quoter for names typed by users, treating unquoted identifiers as case-insensitive
 * and backtick-quoted ones as case-sensitive.
 */
package com.quabevel.pro.platform.bigquery.core.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class BigQueryUserInputSqlQuoter extends BigQuerySqlQuoter {

  public static final BigQueryUserInputSqlQuoter BIGQUERY_INPUT_SQL_QUOTER = new BigQueryUserInputSqlQuoter();

  private BigQueryUserInputSqlQuoter() {
    super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_SENSITIVE);
  }

}
