/*
 * Builds user-facing error text: a platform name "X" yields "X does not support temporary tables".
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public final class Messages {
  private Messages() {}

  public static String getTemporaryTablesAreNotSupported(String platform) {
    return "%s does not support temporary tables".formatted(platform);
  }
}
