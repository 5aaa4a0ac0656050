package com.quabevel.pro.yellowbrick.sqlscript;

/**
 * This class describes tokens supported by Yellowbrick Databases.
 */
public final class YellowbrickSqlTokens {
  /**
   * The escape char equals the quote char, so a quote inside a literal is written twice.
   */
  public static final char SQL_LITERAL_ESCAPE_CHAR = '\'';
  public static final char SQL_LITERAL_QUOTE = '\'';

  private YellowbrickSqlTokens() {
  }

}
