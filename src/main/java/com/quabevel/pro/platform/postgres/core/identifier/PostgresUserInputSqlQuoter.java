/*
 * A single shared quoter that treats both regular and quoted identifiers as case-insensitive, used
 * when checking schema names typed by users. The private constructor makes
 * POSTGRES_INPUT_SQL_QUOTER the only instance.
 */
package com.quabevel.pro.platform.postgres.core.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class PostgresUserInputSqlQuoter extends PostgresSqlQuoter {
    public static final PostgresUserInputSqlQuoter POSTGRES_INPUT_SQL_QUOTER = new PostgresUserInputSqlQuoter();

    private PostgresUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
