/*
 * Builds, once at class load, the regexes whose captured groups mark secrets in Teradata SQL. They
 * are the common secret-keyword patterns for "password", then USER ... PASSWORD clauses, then the
 * literal after AUTHORIZATION(.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class TeradataSqlPatterns {
    private static final String SECRET_KEYWORD = "password";

    public static final List<SqlProcessorPattern> TERADATA_SENSITIVE_PATTERNS;

    static {
        final var patterns = new ArrayList<SqlProcessorPattern>(CommonSqlPatterns.secretKeywordPatterns(SECRET_KEYWORD));
        patterns.add(getAuthorizationUserPasswordPattern());
        patterns.add(getNosInlineAuthorizationPattern());

        // List.copyOf yields an unmodifiable list, so callers sharing this constant cannot alter
        // it.
        TERADATA_SENSITIVE_PATTERNS = List.copyOf(patterns);
    }

    private TeradataSqlPatterns() {
    }

    private static SqlProcessorPattern getAuthorizationUserPasswordPattern() {
        return new SqlProcessorPattern(
                Pattern.compile(String.format("\\buser%1$s%2$s%1$spassword%1$s%2$s", "\\s++", "'((?:''|[^'])++)'"),
                        Pattern.CASE_INSENSITIVE));
    }

    private static SqlProcessorPattern getNosInlineAuthorizationPattern() {
        return new SqlProcessorPattern(
                Pattern.compile(String.format("\\bauthorization%1$s\\(%1$s%2$s", "\\s*+", "'((?:''|[^'])++)'"),
                        Pattern.CASE_INSENSITIVE));
    }
}
