/*
 * Lists the ways of authenticating to DB2; only standard exists.
 */
package com.quabevel.pro.db2.jdbc.enums;

public enum Db2Authentication {

  /**
   * Standard authentication
   */
  STANDARD;
}
