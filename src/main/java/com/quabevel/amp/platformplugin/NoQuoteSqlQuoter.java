/*
 * A pass-through quoting strategy in which every character counts as regular and no identifier is
 * ever reported as needing or having quotes. The quote and unquote methods return their input
 * unchanged, and both case modes are case sensitive.
 */
package com.quabevel.amp.platformplugin;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

/**
 * Quoter that leaves every identifier as it is: names are read and written exactly as the
 * driver reports them.
 */
public class NoQuoteSqlQuoter implements SqlQuoter {
    @Override
    public boolean isRegularIdentifierCharacter(final char ch, final boolean isFirst) {
        // Accepting every character in every position, first or not, means no name is split or
        // rejected by character rules.
        return true;
    }

    @Override
    public boolean isIdentifierNeedsQuoting(final String identifier) {
        return false;
    }

    @Override
    public String quoteIdentifier(final String identifier) {
        return identifier;
    }

    @Override
    public String quoteIdentifier(final String identifier, final boolean force) {
        // The force flag is ignored as well, so even a forced quote returns the identifier
        // untouched.
        return identifier;
    }

    @Override
    public String unquoteIdentifierIfQuoted(final String identifier) {
        return identifier;
    }

    @Override
    public boolean isIdentifierQuoted(final String identifier) {
        return false;
    }

    @Override
    public CaseSensitivity getQuotedCaseSensitivity() {
        // Quoted and unquoted names alike compare exactly as written, since nothing is ever quoted
        // to change their case handling.
        return CaseSensitivity.CASE_SENSITIVE;
    }

    @Override
    public CaseSensitivity getCaseSensitivity() {
        return CaseSensitivity.CASE_SENSITIVE;
    }

    @Override
    public String getQuoteString() {
        // An empty quote string fits the methods above: nothing is put around a name, and nothing
        // inside it is escaped.
        return "";
    }

    @Override
    public String getEscapedQuoteString() {
        return "";
    }
}
