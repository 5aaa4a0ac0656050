/*
 * Provides one shared quoter that treats both unquoted and quoted identifiers as case-insensitive;
 * the private constructor keeps this the only instance.
 */
package platforms.snowflake.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class SnowflakeUserInputSqlQuoter extends SnowflakeSqlQuoter {
    public static final SnowflakeUserInputSqlQuoter SNOWFLAKE_INPUT_SQL_QUOTER = new SnowflakeUserInputSqlQuoter();

    private SnowflakeUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
