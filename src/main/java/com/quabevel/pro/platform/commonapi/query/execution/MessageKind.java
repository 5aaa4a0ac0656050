/*
 * Lists the kinds of provider messages; driver warnings become WARNING and SQL errors become
 * ERROR.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

public enum MessageKind {
  ERROR,
  WARNING,
  SUCCESS,
  EXPLAIN
}
