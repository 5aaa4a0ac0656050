package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Patterns of secrets Oracle statements carry, so that logs show them masked: the common
 * "password" keyword forms plus IDENTIFIED BY (CREATE/ALTER USER, CREATE DATABASE LINK).
 */
public final class OracleSqlPatterns {
    private static final String SECRET_KEYWORD = "password";

    public static final List<SqlProcessorPattern> ORACLE_SENSITIVE_PATTERNS;

    static {
        final var patterns = new ArrayList<SqlProcessorPattern>(CommonSqlPatterns.secretKeywordPatterns(SECRET_KEYWORD));
        patterns.add(getIdentifiedByPattern());
        ORACLE_SENSITIVE_PATTERNS = List.copyOf(patterns);
    }

    private OracleSqlPatterns() {
    }

    /**
     * Matches IDENTIFIED BY and captures the password, double-quoted or bare.
     */
    private static SqlProcessorPattern getIdentifiedByPattern() {
        return new SqlProcessorPattern(Pattern.compile(String.format("\\bidentified%1$sby%1$s(?:%2$s|%3$s)",
                CommonSqlPatterns.REQUIRED_SPACES, CommonSqlPatterns.CAPTURE_DOUBLE_QUOTED_VALUE,
                "([^\\s;\"]++)"), Pattern.CASE_INSENSITIVE));
    }
}
