/*
 * Pairs a SQL script text with a flag saying whether it can be executed.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public record ExecutableSqlScript(String script, boolean executable) {
}
