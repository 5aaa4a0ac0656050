/*
 * Holds the query string delimiters and the name of the forwarded-client header.
 */
package com.quabevel.team.common.utils;

public final class URLConstants {
  public static final char URL_PARAM_SEPARATOR_DELIMITER = '&';
  public static final char URL_PARAM_START_DELIMITER = '?';
  public static final String FORWARDED_FOR_HEADER = "X-Forwarded-For";

  private URLConstants() {
  }
}
