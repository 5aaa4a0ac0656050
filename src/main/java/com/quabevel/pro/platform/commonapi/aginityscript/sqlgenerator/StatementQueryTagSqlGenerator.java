/*
 * Contract for attaching a tag to a statement, returning the tagged text together with a query
 * range.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface StatementQueryTagSqlGenerator {
  StatementWithQueryTag generateStatementWithQueryTag(String statement, String tag);

  record StatementWithQueryTag(String result, QueryRange queryRange) {}
}
