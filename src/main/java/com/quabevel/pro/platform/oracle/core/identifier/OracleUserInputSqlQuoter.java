package com.quabevel.pro.platform.oracle.core.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class OracleUserInputSqlQuoter extends OracleSqlQuoter {
    /**
     * Shared instance used when normalizing names typed by the user.
     */
    public static final OracleUserInputSqlQuoter ORACLE_INPUT_SQL_QUOTER = new OracleUserInputSqlQuoter();

    /**
     * Unquoted input is treated as case-insensitive and quoted input as upper case.
     */
    private OracleUserInputSqlQuoter() {
        // Oracle SQL identifies are case insensitive as input in SQL, so it is safe from any case to modify to internal DB view
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.UPPER_CASE);
    }
}
