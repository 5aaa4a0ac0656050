/*
 * Bundles how parameters are parsed with an optional map of supplied values; the helpers classify
 * the parsing mode so callers need not compare enum constants themselves.
 */
package com.quabevel.script.api;

import com.quabevel.lexer.api.enums.ParameterParsing;

import java.util.Map;

import javax.annotation.Nullable;

public record ParametersContext(
        ParameterParsing parameterParsing,
        @Nullable Map<String, Object> parameterValues
) {
    /**
     * Uses SKIP_REGULAR and passes no values map, so parameterValues is null on this instance.
     */
    public static ParametersContext disabled() {
        return new ParametersContext(ParameterParsing.SKIP_REGULAR, null);
    }

    public boolean isEnabled() {
        return parameterParsing.isParameterParsingEnabled();
    }

    public boolean isRegular() {
        return parameterParsing == ParameterParsing.REGULAR;
    }

    public boolean isAlternative() {
        return parameterParsing == ParameterParsing.ALTERNATIVE;
    }
}
