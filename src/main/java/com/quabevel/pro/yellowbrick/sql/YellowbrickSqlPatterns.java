/*
 * Holds the regular expressions that pick credential values out of SQL text, exposed to the
 * processor as one immutable shared list.
 */
package com.quabevel.pro.yellowbrick.sql;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

public final class YellowbrickSqlPatterns {
    public static final List<SqlProcessorPattern> YELLOWBRICK_SENSITIVE_PATTERNS = List.of(
            getLiteralCredentialsPattern(),
            getCreatePasswordNullPattern()
    );

    private YellowbrickSqlPatterns() { }

    private static SqlProcessorPattern getLiteralCredentialsPattern() {
        // Matches USER or PASSWORD, optional whitespace, then a single-quoted literal whose body,
        // captured in group 1, may contain doubled quotes; e.g. password 'a''b' captures a''b.
        return new SqlProcessorPattern(Pattern.compile(String.format("(?:user|password)%s%s", "\\s*+", "'((?:''|[^'])++)'"), Pattern.CASE_INSENSITIVE));
    };

    private static SqlProcessorPattern getCreatePasswordNullPattern() {
        // Needs at least one whitespace before NULL and captures the NULL keyword, with '*****'
        // given as the pattern's second argument.
        return new SqlProcessorPattern(Pattern.compile(String.format("password%s(null)", "\\s++"), Pattern.CASE_INSENSITIVE), "'*****'");
    };
}
