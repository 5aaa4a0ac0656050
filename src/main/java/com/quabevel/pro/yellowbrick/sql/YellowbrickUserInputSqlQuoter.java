/*
 * Provides one shared quoter for identifiers typed by users, treating both unquoted and quoted
 * names as case-insensitive; the private constructor keeps this the only instance.
 */
package com.quabevel.pro.yellowbrick.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class YellowbrickUserInputSqlQuoter extends YellowbrickSqlQuoter {
    /** An instance of quoter for user input. */
    public static final YellowbrickUserInputSqlQuoter YELLOWBRICK_INPUT_SQL_QUOTER = new YellowbrickUserInputSqlQuoter();

    private YellowbrickUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
