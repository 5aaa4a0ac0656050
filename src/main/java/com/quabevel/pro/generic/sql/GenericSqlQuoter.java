/*
 * Supplies generic-platform rules for SQL identifier quoting to the shared quoter base: the quote
 * string, the SQL keyword provider and per-character classification.
 */
package com.quabevel.pro.generic.sql;

import com.quabevel.pro.generic.GenericPlatformInfo;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

public class GenericSqlQuoter extends AbstractSqlQuoter {

    private static final String QUOTE_STRING = "\"";

    public GenericSqlQuoter(final DataProvider provider) {
        // Asks the provider's metadata for the identifier quote string and falls back to a double
        // quote if that call throws.
        super(provider, Try.of(() -> provider.getMetadata().getIdentifierQuoteString()).getOrElse(QUOTE_STRING),
                GenericPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public GenericSqlQuoter(final CaseSensitivity caseSensitivity,
                            final CaseSensitivity quotedCaseSensitivity) {
        // Uses a fixed double quote and explicit case sensitivities, so no provider is consulted.
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, GenericPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    @Override
    protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
        // An underscore is accepted anywhere, while a dollar sign is accepted only after the first
        // character. "a$b" passes this rule, "$ab" does not.
        return switch (character) {
            case '_' -> true;
            case '$' -> !isFirst;
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(final Character character) {
        // Character.isLetter admits letters from any script. Digits are neither upper nor lower
        // case.
        return isAlphabetic(character) && Character.isUpperCase(character);
    }

    @Override
    protected boolean isLowerCaseLetter(final Character character) {
        return isAlphabetic(character) && Character.isLowerCase(character);
    }

    @Override
    protected boolean isAlphabetic(final Character character) {
        return Character.isLetter(character);
    }

}
