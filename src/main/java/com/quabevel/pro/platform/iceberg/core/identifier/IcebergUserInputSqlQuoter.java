/*
 * Provides one shared quoter that treats both unquoted and quoted identifiers as case-insensitive;
 * it is used for user-supplied names in comparisons and USE statements.
 */
package com.quabevel.pro.platform.iceberg.core.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public final class IcebergUserInputSqlQuoter extends IcebergSqlQuoter {
    public static final IcebergUserInputSqlQuoter ICEBERG_INPUT_SQL_QUOTER = new IcebergUserInputSqlQuoter();

    private IcebergUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
