/*
 * Subclass with the default double-quote behavior, exposed as a shared user-input instance.
 */
package platform.athena.sql;

public class AthenaUserInputSqlQuoter extends AthenaSqlQuoter {

    public static final AthenaUserInputSqlQuoter ATHENA_USER_INPUT_SQL_QUOTER = new AthenaUserInputSqlQuoter();
}
