/*
 * Single shared DB2 quoter, reachable only through DB2_INPUT_SQL_QUOTER because the constructor is
 * private. It treats both regular and quoted identifiers as case-insensitive.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class Db2UserInputSqlQuoter extends Db2SqlQuoter {
    public static final Db2UserInputSqlQuoter DB2_INPUT_SQL_QUOTER = new Db2UserInputSqlQuoter();

    private Db2UserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
