/*
 * Reduces a raw SQL identifier to one canonical spelling. It asks the quoter whether the
 * identifier is quoted and whether its inner text would still need quotes. Every result is
 * lower-cased except a quoted identifier that truly needs quoting under case-sensitive quoted
 * rules.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

public class BaseSqlIdentifierNormalizer implements SqlIdentifierNormalizer {
    private final SqlQuoter quoter;

    public BaseSqlIdentifierNormalizer(SqlQuoter quoter) {
        this.quoter = quoter;
    }

    @Override
    public String normalize(final String rawIdentifier) {
        // Example with quote string ": "Abc" whose inner Abc is regular becomes abc. If Abc needs
        // quoting and quoted rules are CASE_SENSITIVE, it stays "Abc" with its quotes. Otherwise
        // the still-quoted raw form is lower-cased to "abc".
        if (quoter.isIdentifierQuoted(rawIdentifier)) {
            String unquoted = quoter.unquoteIdentifierIfQuoted(rawIdentifier);
            if (quoter.isIdentifierNeedsQuoting(unquoted)) {
                CaseSensitivity sensitivity = quoter.getQuotedCaseSensitivity();
                if (CaseSensitivity.CASE_SENSITIVE == sensitivity) {
                    return rawIdentifier;
                } else {
                    return toPreferenceCase(rawIdentifier);
                }
            } else {
                return toPreferenceCase(unquoted);
            }
        } else {
            return toPreferenceCase(rawIdentifier);
        }
    }

    private static String toPreferenceCase(String name) {
        return name.toLowerCase();
    }
}
