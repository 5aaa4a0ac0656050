/*
 * Postgres version of AbstractSqlQuoter that uses the double quote and the Postgres keyword
 * provider. The overrides define which characters may appear in an unquoted identifier and how
 * letters are classified. One constructor takes case sensitivities from a data provider, the other
 * takes them as explicit arguments.
 */
package com.quabevel.pro.platform.postgres.core.identifier;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;

public class PostgresSqlQuoter extends AbstractSqlQuoter {

    public static final String QUOTE_STRING = "\"";

    public PostgresSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, PostgresPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public PostgresSqlQuoter(CaseSensitivity regularIdentifiersSensitivity, CaseSensitivity quotedIdentifierSensitivity) {
        super(regularIdentifiersSensitivity, quotedIdentifierSensitivity, QUOTE_STRING, PostgresPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * A static helper, so callers without a quoter instance can strip double quotes from an
     * identifier.
     */
    public static String unquotePostgresIdentifierIfQuoted(String identifier) {
        return unquoteIdentifierIfQuoted(identifier, QUOTE_STRING);
    }

    // Unquoted names may begin with a letter or underscore; subsequent characters may also be dollar signs.
    @Override
    protected boolean isExtraRegularIdentifier(char character, boolean isFirst) {
        // Only underscore and dollar are added here; every other non-letter character returns
        // false.
        return switch (character) {
            case '_' -> true;
            case '$' -> !isFirst; // $'s allowed in Postgres, but not as first character
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(Character character) {
        // Character.isLetter accepts any Unicode letter, so a non-ASCII letter such as 'É' counts
        // as upper case. Letters without case fail both this check and isLowerCaseLetter.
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
