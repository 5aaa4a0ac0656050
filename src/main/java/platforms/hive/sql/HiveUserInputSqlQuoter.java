/*
 * Shared singleton quoter for names typed by users, treating both unquoted and quoted identifiers
 * as case-insensitive.
 */
package platforms.hive.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class HiveUserInputSqlQuoter extends HiveSqlQuoter {
    public static final HiveUserInputSqlQuoter HIVE_INPUT_SQL_QUOTER = new HiveUserInputSqlQuoter();

    private HiveUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
