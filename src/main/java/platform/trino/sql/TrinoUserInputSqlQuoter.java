package platform.trino.sql;

/** TrinoUserInputSqlQuoter is the {@link TrinoSqlQuoter} instance used for user input. */
public final class TrinoUserInputSqlQuoter extends TrinoSqlQuoter {
  /**
   * Single shared instance; the private constructor keeps any other instance from being made.
   */
  public static final TrinoUserInputSqlQuoter TRINO_INPUT_SQL_QUOTER =
      new TrinoUserInputSqlQuoter();

  private TrinoUserInputSqlQuoter() {}
}
