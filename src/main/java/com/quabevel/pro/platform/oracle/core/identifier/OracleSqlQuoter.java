package com.quabevel.pro.platform.oracle.core.identifier;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;

/**
 * Oracle quoter using double quotes and the Oracle keyword list to decide how identifiers are
 * written and read.
 */
public class OracleSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";

    public OracleSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, OraclePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public OracleSqlQuoter(CaseSensitivity unquotedCaseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(unquotedCaseSensitivity, quotedCaseSensitivity, QUOTE_STRING, OraclePlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Removes double quotes around identifier if it is quoted.
     *
     * @param name possibly quoted identifier
     * @return identifier without outside quotes
     */
    public static String unquoteOracleIdentifierIfQuoted(String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    /**
     * Besides letters and digits, any character but the first may also be '_', '$' or '#'.
     *
     * @param ch      - character value to check
     * @param isFirst - first character
     * @return - true if valid
     */
    @Override
    protected boolean isExtraRegularIdentifier(char ch, boolean isFirst) {
        // Letters and digits are handled by the base class; this only adds '_', '$' and '#', and
        // never for the first character.
        return !isFirst && (ch == '_' || ch == '$' || ch == '#');
    }

    @Override
    protected boolean isUpperCaseLetter(Character character) {
        // Case tests use Character.isLetter, so non-ASCII letters also count as upper or lower
        // case.
        return isAlphabetic(character) && Character.isUpperCase(character);
    }

    @Override
    protected boolean isLowerCaseLetter(Character character) {
        return isAlphabetic(character) && Character.isLowerCase(character);
    }

    @Override
    protected boolean isAlphabetic(Character character) {
        return Character.isLetter(character);
    }
}
