/*
 * A single shared quoter that treats both plain and quoted identifiers as case-insensitive.
 */
package com.quabevel.pro.ms.base.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class MsUserInputSqlQuoter extends MsPlatformQuoter {
    /**
     * Created once, when the class loads. The private constructor stops any other instances.
     */
    public static final MsUserInputSqlQuoter MS_INPUT_SQL_QUOTER = new MsUserInputSqlQuoter();

    private MsUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
