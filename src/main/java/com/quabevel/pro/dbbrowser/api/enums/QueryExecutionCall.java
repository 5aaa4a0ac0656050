package com.quabevel.pro.dbbrowser.api.enums;

/**
 * Categorizes who issued a statement, so callers can treat internal and external calls
 * differently.
 */
public enum QueryExecutionCall {
  /** Used to execute regular statement (select,insert,etc) */
  QUERY_EXECUTION_CALL_STANDARD,

  /** Used to execute explain plan type (explain, showstats, ...) */
  QUERY_EXECUTION_CALL_EXPLAIN_PLAN,

  /** Used to execute internal statements by application */
  QUERY_EXECUTION_CALL_INTERNAL,

  /** Used to execute statements by external parts of application. */
  QUERY_EXECUTION_CALL_EXTERNAL
}
