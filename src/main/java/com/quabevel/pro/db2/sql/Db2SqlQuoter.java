/*
 * Quotes and classifies DB2 identifiers using double quotes and the DB2 keyword list. It refines
 * the base quoter's character rules: underscores are allowed after the first character, and
 * letters are judged with Java's Unicode-aware Character checks. PATH_QUOTER is a shared instance
 * whose regular identifiers are case-insensitive and whose quoted identifiers are case-sensitive.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.pro.db2.Db2PlatformInfo;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

public class Db2SqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";
    public static final Db2SqlQuoter PATH_QUOTER =
            new Db2SqlQuoter(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_SENSITIVE, QUOTE_STRING);

    public Db2SqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, Db2PlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public Db2SqlQuoter(final CaseSensitivity regularIdentifierCaseSensitivity,
                           final CaseSensitivity quotedIdentifierCaseSensitivity) {
        super(regularIdentifierCaseSensitivity, quotedIdentifierCaseSensitivity, QUOTE_STRING,
                Db2PlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    private Db2SqlQuoter(final CaseSensitivity regularIdentifierCaseSensitivity,
                         final CaseSensitivity quotedIdentifierCaseSensitivity,
                         final String quoteString) {
        super(regularIdentifierCaseSensitivity, quotedIdentifierCaseSensitivity, quoteString,
                Db2PlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Static helper that passes the double-quote string to the base class, so callers need no
     * quoter instance.
     */
    public static String unquoteDb2IdentifierifQuoted(final String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
        // True only for an underscore that is not the first character. So "X_1" gets the extra
        // allowance, while "_X" gets none from this method.
        return character == '_' && !isFirst;
    }

    @Override
    protected boolean isUpperCaseLetter(final Character character) {
        // Unboxes the Character, so a null argument throws NullPointerException. The lower-case
        // check below works the same way.
        return isAlphabetic(character) && Character.isUpperCase((char) character);
    }

    @Override
    protected boolean isLowerCaseLetter(final Character character) {
        return isAlphabetic(character) && Character.isLowerCase((char) character);
    }

    @Override
    protected boolean isAlphabetic(final Character character) {
        // Character.isLetter accepts any Unicode letter, not only A to Z, so 'é' counts as
        // alphabetic here.
        return Character.isLetter((char) character);
    }
}
