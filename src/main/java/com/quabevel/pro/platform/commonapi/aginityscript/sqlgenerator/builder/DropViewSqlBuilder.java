/*
 * Static helpers that assemble DROP VIEW statements, with or without IF EXISTS, by appending fixed
 * keywords and then the given path, in that order.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.builder;

import javax.annotation.Nonnull;

public final class DropViewSqlBuilder {
  private DropViewSqlBuilder() {}

  public static String generate(@Nonnull String rootPath) {
    StringBuilder sb = new StringBuilder();
    appendDropTable(sb);
    appendPath(sb, rootPath);
    return sb.toString();
  }

  /**
   * The guard must go between the keywords and the path, giving "DROP VIEW IF EXISTS v" for path
   * v.
   */
  public static String generateIfExists(@Nonnull String rootPath) {
    StringBuilder sb = new StringBuilder();
    appendDropTable(sb);
    appendExists(sb);
    appendPath(sb, rootPath);
    return sb.toString();
  }

  public static void appendDropTable(StringBuilder sb) {
    sb.append("DROP").append(' ').append("VIEW").append(' ');
  }

  public static void appendExists(StringBuilder sb) {
    sb.append("IF").append(' ').append("EXISTS").append(' ');
  }

  /**
   * The path is appended exactly as given, with no quoting.
   */
  public static void appendPath(StringBuilder sb, String rootPath) {
    sb.append(rootPath);
  }
}
