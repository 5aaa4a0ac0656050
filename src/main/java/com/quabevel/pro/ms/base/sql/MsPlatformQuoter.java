/*
 * Sets the MS platform identifier rules on the shared SQL quoter: the double quote as quote
 * character, the platform keyword list, and which characters count as letters or
 * regular-identifier characters. Case sensitivity comes either from a data provider or from the
 * two values passed in.
 */
package com.quabevel.pro.ms.base.sql;

import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

public class MsPlatformQuoter extends AbstractSqlQuoter {

    public static final String QUOTE_STRING = "\"";
    /**
     * A quote inside a quoted identifier is written twice, so a"b becomes "a""b".
     */
    public static final String ESCAPED_QUOTE_STRING = QUOTE_STRING + QUOTE_STRING;

    public MsPlatformQuoter(DataProvider connectionInfoProvider) {
        super(connectionInfoProvider, QUOTE_STRING, AbstractMsPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public MsPlatformQuoter(CaseSensitivity regular, CaseSensitivity quoted) {
        super(regular, quoted, QUOTE_STRING, AbstractMsPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public static String unquoteMsPlatformIdentifierIfQuoted(String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    /**
     * Adds to the base rules: '_' is allowed anywhere, and '$' anywhere but first. So "a$b" passes
     * and "$a" does not.
     */
    @Override
    protected boolean isExtraRegularIdentifier(char c, boolean isFirst) {
        return switch (c) {
            case '_' -> true;
            case '$' -> !isFirst;
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(Character c) {
        // Uses Character.isLetter, so non-ASCII letters such as 'É' also count as upper or lower
        // case.
        return isAlphabetic(c) && Character.isUpperCase(c);
    }

    @Override
    protected boolean isLowerCaseLetter(Character c) {
        return isAlphabetic(c) && Character.isLowerCase(c);
    }

    @Override
    protected boolean isAlphabetic(Character c) {
        return Character.isLetter(c);
    }
}
