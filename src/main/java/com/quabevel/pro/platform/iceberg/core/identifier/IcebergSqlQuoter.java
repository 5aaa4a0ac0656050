/*
 * Quotes and unquotes identifiers with double quotes, using the platform keyword list. One
 * constructor takes the case rules from a data provider and the other takes them explicitly. The
 * static helper strips the quotes without needing an instance.
 */
package com.quabevel.pro.platform.iceberg.core.identifier;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;

public class IcebergSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";
    public static final String ESCAPED_QUOTE_STRING = "\"\"";

    public IcebergSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, IcebergPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public IcebergSqlQuoter(CaseSensitivity caseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, IcebergPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public static String unquoteSnowflakeIdentifierIfQuoted(String identifier) {
        return unquoteIdentifierIfQuoted(identifier, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(char ch, boolean isFirst) {
        return switch (ch) {
            case '$' -> !isFirst;
            case '_' -> true;
            default -> false;
        };
    }
}
