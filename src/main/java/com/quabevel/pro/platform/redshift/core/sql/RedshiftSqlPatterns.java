/*
 * Holds regular-expression pieces for Redshift identifiers and partner comment tags. It also holds
 * the case-insensitive patterns that find credentials and passwords in SQL text, which
 * RedshiftSqlProcessor returns as its sensitive patterns. Each sensitive pattern captures the
 * secret part in group 1.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;
import java.util.regex.Pattern;

public final class RedshiftSqlPatterns {

    /**
     * An unquoted name starts with a letter or underscore and continues with letters, digits,
     * underscores or dollar signs. Possessive quantifiers stop backtracking.
     */
    private static final String REGULAR_IDENTIFIER = "[a-zA-Z_\\p{L}][a-zA-Z\\p{L}\\d_$]*+";
    /**
     * Inside a quoted name a doubled quote counts as one character, so "a""b" matches as a single
     * identifier.
     */
    private static final String QUOTED_IDENTIFIER = "\"(?:\"\"|[^\"])++\"";
    public static final String IDENTIFIER = CommonSqlPatterns.notCapturedOr(REGULAR_IDENTIFIER, QUOTED_IDENTIFIER);

    /**
     * Matches a block comment opening with "partner:" up to its closing star-slash, plus trailing
     * whitespace. This is the shape that tagQuery in RedshiftSqlProcessor puts before a query.
     */
    private static final String PARTNER_TAG = "\\/\\*+ partner:(?:(?!\\*+\\/).)++\\*+\\/\\s*+";
    public static final Pattern PATTERN_PARNTER_TAG = Pattern.compile(PARTNER_TAG);

    public static final List<SqlProcessorPattern> REDSHIFT_SENSITIVE_PATTERNS = List.of(
            getAwsCredentialsPattern(),
            getAwsLiteralCredentials(),
            getLiteralPasswordPattern(),
            getDisablePasswordPattern());

    private RedshiftSqlPatterns() {}

    private static SqlProcessorPattern getAwsCredentialsPattern() {
        // Captures a single-quoted value after access_key_id or secret_access_key. Two adjacent
        // single quotes count as one escaped quote and do not end the value.
        final String pattern = "(?:access_key_id|secret_access_key)" + "\\s*+" + "'((?:''|[^'])++)'";

        return new SqlProcessorPattern(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE), 2);
    }

    /**
     * aws_access_key_id=&lt;ACCESS_KEY_ID&gt;;aws_secret_access_key=&lt;SECRET_ACCESS_KEY&gt;
     *
     * @return aws creds sql process pattern
     */
    private static SqlProcessorPattern getAwsLiteralCredentials() {
        // Matches the unquoted key=value form. The value stops at a single quote or semicolon, so
        // each pair in a semicolon-separated credentials string is matched separately.
        final String pattern = "(?:aws_access_key_id|aws_secret_access_key)" + CommonSqlPatterns.ASSIGNMENT
                + "((?:''|[^';])++)";

        return new SqlProcessorPattern(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE), 2);
    }

    /**
     * password {WS} '[^']++'
     *
     * @return password sql process pattern
     */
    private static SqlProcessorPattern getLiteralPasswordPattern() {
        return new SqlProcessorPattern(
                Pattern.compile(String.format("password%s%s", "\\s*+", "'((?:''|[^'])++)'"), Pattern.CASE_INSENSITIVE),
                2);
    }

    /**
     * password {WS} disable
     *
     * @return password disable sql process pattern
     */
    private static SqlProcessorPattern getDisablePasswordPattern() {
        // Unlike the other three, this passes a fixed replacement text instead of a number. It
        // needs at least one whitespace character before "disable".
        return new SqlProcessorPattern(
                Pattern.compile(String.format("password%s(disable)", "\\s++"), Pattern.CASE_INSENSITIVE),
                "'*****'");
    }
}
