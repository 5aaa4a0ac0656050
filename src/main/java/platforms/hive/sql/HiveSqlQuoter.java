/*
 * Quotes and unquotes Hive identifiers with backticks, using the Hive keyword list; by default
 * unquoted names are treated as lower case and quoted ones as case-insensitive.
 */
package platforms.hive.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

import platforms.hive.HivePlatformInfo;

public class HiveSqlQuoter extends AbstractSqlQuoter {
    private static final String QUOTE_STRING = "`";

    public HiveSqlQuoter() {
        super(CaseSensitivity.LOWER_CASE, CaseSensitivity.CASE_INSENSITIVE, QUOTE_STRING, HivePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public HiveSqlQuoter(CaseSensitivity caseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, HivePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Underscore counts as a regular identifier character except in first position, so the
     * underscore qualifies in my_col but not in _col.
     */
    @Override
    protected boolean isExtraRegularIdentifier(char character, boolean isFirst) {
        return !isFirst && (character == '_');
    }

    public static String unquoteHiveIdentifierIfQuoted(final String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }
}
