/*
 * Combines two flags, whether parameters are parsed and whether the alternative syntax applies,
 * into one of four constants. from maps a pair of booleans back to the one constant whose flags
 * match, so each flag pair has exactly one value.
 */
package com.quabevel.lexer.api.enums;

/**
 * Parameter parsing type.
 */
public enum ParameterParsing {
    SKIP_REGULAR(false, false),
    SKIP_ALTERNATIVE(false, true),
    REGULAR(true, false),
    ALTERNATIVE(true, true);

    private final boolean parameterParsingEnabled;
    private final boolean parameterAlternativeSyntax;

    ParameterParsing(final boolean parameterParsingEnabled, final boolean parameterAlternativeSyntax) {
        this.parameterParsingEnabled = parameterParsingEnabled;
        this.parameterAlternativeSyntax = parameterAlternativeSyntax;
    }

    public static ParameterParsing from(final boolean parameterParsingEnabled,
                                        final boolean parameterAlternativeSyntax) {
        // Only (false, false) skips this branch and gives SKIP_REGULAR; for example, from(false,
        // true) enters it and yields SKIP_ALTERNATIVE.
        if (parameterParsingEnabled || parameterAlternativeSyntax) {
            return parameterParsingEnabled ? (parameterAlternativeSyntax ? ALTERNATIVE : REGULAR
            ) : SKIP_ALTERNATIVE;
        } else {
            return SKIP_REGULAR;
        }
    }

    public boolean isParameterParsingEnabled() {
        return parameterParsingEnabled;
    }

    public boolean isParameterAlternativeSyntax() {
        return parameterAlternativeSyntax;
    }

}
