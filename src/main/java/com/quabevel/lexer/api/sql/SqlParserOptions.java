/*
 * Immutable bundle of SQL parsing options; EMPTY_PARSER_OPTIONS is the default, with parameter
 * parsing skipped in regular syntax and both flags false.
 */
package com.quabevel.lexer.api.sql;

import com.quabevel.lexer.api.enums.ParameterParsing;

public record SqlParserOptions(ParameterParsing parameterParsing,
                               boolean omitComments,
                               boolean isExplain) {
    public static final SqlParserOptions EMPTY_PARSER_OPTIONS =
            new SqlParserOptions(ParameterParsing.SKIP_REGULAR,false, false);
}
