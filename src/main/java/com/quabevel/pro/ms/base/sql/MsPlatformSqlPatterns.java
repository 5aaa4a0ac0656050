/*
 * Holds the regular expressions that find secret values in MS platform SQL text.
 */
package com.quabevel.pro.ms.base.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

public final class MsPlatformSqlPatterns {
    public static final List<SqlProcessorPattern> MS_PLATFORM_SENSITIVE_PATTERNS =
            List.of(getPasswordSecretPattern());

    private MsPlatformSqlPatterns() {
    }

    /**
     * Matches password or secret, then the shared assignment pattern, then a single-quoted
     * literal. Inside the literal, '' is an escaped quote, so the match for 'a''b' covers a''b.
     * The possessive ++ stops backtracking.
     */
    private static SqlProcessorPattern getPasswordSecretPattern() {
        return new SqlProcessorPattern(Pattern.compile(
                String.format("(?:password|secret)%s%s", CommonSqlPatterns.ASSIGNMENT, "'((?:''|[^'])++)'"), 2));
    }
}
