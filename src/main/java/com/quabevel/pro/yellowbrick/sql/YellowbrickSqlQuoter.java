/*
 * Decides how Yellowbrick identifiers are quoted with double quotes. It feeds the base quoter this
 * platform's keyword list and its rules for which characters may appear in an unquoted identifier.
 * Case rules come either from a data provider or from two explicit case-sensitivity values.
 */
package com.quabevel.pro.yellowbrick.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;

public class YellowbrickSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";

    public YellowbrickSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, YellowbrickPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public YellowbrickSqlQuoter(CaseSensitivity caseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, YellowbrickPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Strips surrounding double quotes from an identifier through the base helper.
     */
    public static String unquotePostgresIdentifierIfQuoted(String identifier) {
        return unquoteIdentifierIfQuoted(identifier, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(char identifierChar, boolean isFirstChar) {
        // Underscore is allowed at any position and dollar only after the first character, so a$b
        // qualifies but $ab does not; every other character falls to false here.
        return switch (identifierChar) {
            case '_' -> true;
            case '$' -> !isFirstChar;
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(Character upperCaseChar) {
        // Relies on Character.isLetter, so any Unicode letter counts, e.g. É is upper case; the
        // boxed argument must be non-null or unboxing fails.
        return isAlphabetic(upperCaseChar) && Character.isUpperCase(upperCaseChar.charValue());
    }

    @Override
    protected boolean isLowerCaseLetter(Character lowerCaseChar) {
        return isAlphabetic(lowerCaseChar) && Character.isLowerCase(lowerCaseChar.charValue());
    }

    @Override
    protected boolean isAlphabetic(Character upperCaseChar) {
        return Character.isLetter(upperCaseChar);
    }
}
