/*
 * Wraps the given sqlText in an AnalyzedSQLError with 0 as its first value, ignoring the statement
 * and query shift.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import com.quabevel.pro.platform.commonapi.query.error.AnalyzedSQLError;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

public class AnsiSqlErrorAnalyzer implements SQLErrorAnalyzer {
  @Override
  public AnalyzedSQLError analyze(String sqlText, String sqlStmt, QueryShift queryShift) {
    return new AnalyzedSQLError(0, sqlText);
  }
}
