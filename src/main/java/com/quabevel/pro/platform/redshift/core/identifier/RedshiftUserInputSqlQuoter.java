/*
 * Quoter for names the user typed, treating both plain and quoted identifiers as case insensitive;
 * one shared instance is reused, since the constructor is private.
 */
package com.quabevel.pro.platform.redshift.core.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

/** SQL quoter for identifiers entered by the user. */
public final class RedshiftUserInputSqlQuoter extends RedshiftSqlQuoter {
    public static final RedshiftUserInputSqlQuoter REDSHIFT_INPUT_SQL_QUOTER = new RedshiftUserInputSqlQuoter();

    private RedshiftUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
