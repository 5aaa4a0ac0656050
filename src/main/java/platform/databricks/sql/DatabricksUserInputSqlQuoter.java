package platform.databricks.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

/**
 * Quoter for names the user typed: their case is kept as typed.
 */
public final class DatabricksUserInputSqlQuoter extends DatabricksSqlQuoter {
    public static final DatabricksUserInputSqlQuoter DATABRICKS_INPUT_SQL_QUOTER = new DatabricksUserInputSqlQuoter();

    private DatabricksUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
