/*
 * Shared SQL tokens for this platform. The escape char equals the quote char, so a quote inside a
 * literal is written as two quotes.
 */
package com.quabevel.pro.ms.base.sqlscript;

public final class MsPlatformSqlTokens {

  private MsPlatformSqlTokens() {
  }

  public static final String OR = "OR";
  public static final String ALTER = "ALTER";


  public static final char SQL_LITERAL_ESCAPE = '\'';
  public static final char SQL_LITERAL_QUOTE = '\'';

  public static final String SQL_LITERAL_QUOTE_STRING = "'";
}
