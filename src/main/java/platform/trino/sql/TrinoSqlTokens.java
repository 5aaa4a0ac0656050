/*
 * Holds shared Trino token constants: the double quote and the left parenthesis.
 */
package platform.trino.sql;

public final class TrinoSqlTokens {
  public static final char DOUBLE_QUOTE = '"';
  public static final String LPAREN = String.valueOf('(');

  private TrinoSqlTokens() {}
}
