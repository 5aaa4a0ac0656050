/*
 * Configures the shared identifier-quoting logic for Teradata: double quotes as the quote string,
 * case-insensitive handling and the Teradata keyword list. It also adds Teradata's extra
 * identifier characters and Unicode-aware letter tests. The static unquote helper lets callers
 * strip quotes without creating an instance.
 */
package com.quabevel.pro.platform.teradata.core.identifier;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;

public class TeradataSqlQuoter extends AbstractSqlQuoter {
    public static final String QUOTE_STRING = "\"";
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.TERADATA,
            "com/quabevel/pro/platform/teradata");

    public TeradataSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE, QUOTE_STRING, SQL_KEYWORD_PROVIDER);
    }

    public static String unquoteTeradataIdentifierIfQuoted(final String identifier) {
        return unquoteIdentifierIfQuoted(identifier, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(char c, boolean atFirst) {
        // '_', '#' and '$' are accepted at any position, including the first, because atFirst is
        // ignored.
        return c == '_' || c == '#' || c == '$';
    }

    @Override
    protected boolean isUpperCaseLetter(Character c) {
        return isAlphabetic(c) && Character.isUpperCase(c);
    }

    @Override
    protected boolean isLowerCaseLetter(Character c) {
        return isAlphabetic(c) && Character.isLowerCase(c);
    }

    @Override
    protected boolean isAlphabetic(Character c) {
        // Character.isLetter accepts any Unicode letter, so a name such as "Über" counts as
        // alphabetic, not only ASCII names.
        return Character.isLetter(c);
    }
}
