/*
 * Two-valued switch for whether generated SQL should end with a semicolon.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public enum AppendSemicolon {
  NO_SEMICOLON, APPEND_SEMICOLON
}
