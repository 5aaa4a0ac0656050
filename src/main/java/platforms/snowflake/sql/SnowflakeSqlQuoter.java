/*
 * Applies Snowflake identifier rules on top of AbstractSqlQuoter, using the double quote as the
 * quote character and the Snowflake keyword list. Case sensitivity comes either from a data
 * provider or from the two values passed explicitly. A static helper strips surrounding double
 * quotes from a name when it has them.
 */
package platforms.snowflake.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import platforms.snowflake.SnowflakePlatformInfo;

public class SnowflakeSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";
    /**
     * A double quote inside a quoted identifier is written as two, as in "a""b".
     */
    public static final String ESCAPED_QUOTE_STRING = QUOTE_STRING + QUOTE_STRING;

    public SnowflakeSqlQuoter(final DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, SnowflakePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public SnowflakeSqlQuoter(final CaseSensitivity caseSensitivity, final CaseSensitivity quotedCaseSensitivity) {
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, SnowflakePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public static String unquoteSnowflakeIdentifierIfQuoted(final String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
        switch (character) {
            case '$':
                return !isFirst;
            case '_':
                return true;
            default:
                return false;
        }
    }
}
