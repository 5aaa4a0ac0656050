/*
 * Contract for deciding when identifiers need quoting, for quoting and unquoting them, and for
 * reporting the case rules that apply with and without quotes.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

/**
 * Contract of working with identifiers - quoting, unquoting and parsing.
 */
public interface SqlQuoter {
    boolean isRegularIdentifierCharacter(char ch, boolean isFirst);

    boolean isIdentifierNeedsQuoting(String identifier);

    String quoteIdentifier(String identifier);

    String quoteIdentifier(String identifier, boolean force);

    default String quoteIdentifierIfNotQuoted(String identifier) {
        // Checking first keeps already-quoted input from being quoted a second time, which would
        // escape its own quote strings.
        if (isIdentifierQuoted(identifier)) {
            return identifier;
        } else {
            return quoteIdentifier(identifier);
        }
    }

    String unquoteIdentifierIfQuoted(String identifier);

    boolean isIdentifierQuoted(String identifier);

    CaseSensitivity getQuotedCaseSensitivity();

    CaseSensitivity getCaseSensitivity();

    String getQuoteString();

    String getEscapedQuoteString();
}
