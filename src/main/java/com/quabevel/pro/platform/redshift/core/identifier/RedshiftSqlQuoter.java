/*
 * Defines how Redshift identifiers are quoted and recognized on top of AbstractSqlQuoter: double
 * quotes delimit identifiers, Redshift's keyword list marks reserved words, and the overrides
 * decide which characters may appear in an unquoted identifier. One constructor takes its settings
 * from a DataProvider, the other from fixed case sensitivities.
 */
package com.quabevel.pro.platform.redshift.core.identifier;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;

public class RedshiftSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";
    /**
     * Inside a quoted identifier an embedded double quote is written twice.
     */
    public static final String ESCAPED_QUOTE_STRING = "\"\"";

    public RedshiftSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, RedshiftPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public RedshiftSqlQuoter(
            CaseSensitivity regularCaseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(
                regularCaseSensitivity,
                quotedCaseSensitivity,
                QUOTE_STRING,
                RedshiftPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Static, so names can be unquoted without a quoter instance; this is how
     * RedshiftIdentifierUtil uses it.
     */
    public static String unquoteRedshiftIdentifierIfQuoted(String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(char character, boolean first) {
        // With these rules a$b can stay unquoted, but $ab cannot, because '$' is allowed anywhere
        // except the first position, while '_' is allowed everywhere.
        return switch (character) {
            case '$' -> !first;
            case '_' -> true;
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(Character character) {
        // Character.isLetter accepts any Unicode letter, so non-ASCII letters also count as upper
        // or lower case here.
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
