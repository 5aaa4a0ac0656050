/*
 * Builds regular-expression fragments and compiled SqlProcessorPattern objects that find secret
 * values in SQL text, then masks those values by replacing each captured group. Small fragments
 * for quoted literals, bare tokens, spacing, assignment operators and literal prefixes are
 * combined with notCapturedOr into keyword, config-key and function-call patterns. Masking works
 * in two steps: capturedRanges collects group offsets that do not overlap any ignore-pattern
 * match, then replaceRanges splices in the replacement. The list overload runs the patterns in
 * list order, and each pattern sees the text left by the ones before it.
 */
package com.quabevel.pro.platform.commonapi.query.execution.logging;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonSqlPatterns {

    public static final String SENSITIVE_VALUE_REPLACEMENT = "*****";
    public static final String SENSITIVE_VALUE_REPLACEMENT_IN_SINGLE_QUOTES = "'" + SENSITIVE_VALUE_REPLACEMENT + "'";

    /**
     * A single-quoted SQL literal in which a doubled quote is an escaped quote; possessive
     * quantifiers stop the engine from backtracking into the body, so a failed match fails at
     * once.
     */
    public static final String NO_CAPTURE_STRING_LITERAL = "'(?:''|[^'])++'";
    public static final String CAPTURE_STRING_LITERAL_VALUE = "'((?:''|[^'])++)'";
    public static final String CAPTURE_DOUBLE_QUOTED_VALUE = "\"([^\"]++)\"";
    /**
     * A bare value runs until whitespace, a quote, a semicolon, a closing parenthesis or a comma;
     * in x = abc123) it takes abc123.
     */
    public static final String CAPTURE_NON_STRING_LITERAL_VALUE = "([^\\s';\\)\\,]++)";
    public static final String CAPTURE_LITERAL_VALUE =
            notCapturedOr(CAPTURE_STRING_LITERAL_VALUE, CAPTURE_NON_STRING_LITERAL_VALUE);

    // Variants that also accept backslash-escaped characters inside the quotes.
    public static final String CAPTURE_BACKSLASH_STRING_LITERAL_VALUE = "'((?:''|\\\\.|[^'\\\\])++)'";
    /**
     * Inside the quotes a backslash always consumes the next character, so a backslash followed by
     * a double quote does not close the value.
     */
    public static final String CAPTURE_BACKSLASH_DOUBLE_QUOTED_VALUE = "\"((?:\"\"|\\\\.|[^\"\\\\])++)\"";
    /**
     * Doubled double quotes act as an escaped quote, as in quoted SQL identifiers.
     */
    public static final String CAPTURE_DOUBLE_QUOTED_IDENTIFIER_VALUE = "\"((?:\"\"|[^\"])++)\"";
    // Accept both backslash escapes and doubled-quote escapes.
    public static final String CAPTURE_SINGLE_QUOTED_SECRET_VALUE =
            notCapturedOr(CAPTURE_BACKSLASH_STRING_LITERAL_VALUE, CAPTURE_STRING_LITERAL_VALUE);
    /**
     * Like the single-quoted secret alternation above, this tries the backslash form first. For
     * 'C:\' at the end of input, the backslash form reads \' as an escape and finds no closing
     * quote, so the plain form captures C:\.
     */
    public static final String CAPTURE_DOUBLE_QUOTED_SECRET_VALUE =
            notCapturedOr(CAPTURE_BACKSLASH_DOUBLE_QUOTED_VALUE, CAPTURE_DOUBLE_QUOTED_IDENTIFIER_VALUE);

    public static final String SPACES = "\\s*+";
    public static final String REQUIRED_SPACES = "\\s++";
    /**
     * Argument 1 is used on both sides, giving \s*+=\s*+, an equals sign with optional spaces
     * around it.
     */
    public static final String ASSIGNMENT = String.format("%1$s=%1$s", SPACES);
    public static final String ASSIGN_ARROW_OR_EQUALS = SPACES + "(?:=>|=)" + SPACES;
    /**
     * Either an assignment operator or at least one whitespace character, so both key = value and
     * key value forms match.
     */
    public static final String ASSIGN_OR_SPACES = notCapturedOr(ASSIGN_ARROW_OR_EQUALS, REQUIRED_SPACES);
    /**
     * Optional literal prefixes written directly before the opening quote, such as N'..', E'..',
     * U&'..' or an underscore introducer like _utf8'..'.
     */
    public static final String LITERAL_PREFIX = "(?:[NnEeBbXx]|[Uu]&|_[A-Za-z0-9]++)";
    /**
     * Word characters, dots and hyphens before the secret suffix; the quantifier is greedy but not
     * possessive, so it can give back the characters the suffix needs.
     */
    private static final String CONFIG_KEY_BODY = "[\\w.\\-]*";

    private CommonSqlPatterns() {
    }

    /**
     * Builds generic secret-value-pair patterns for the given secret keyword
     * alternation, covering quoted, bare and quoted-property forms.
     **/
    public static List<SqlProcessorPattern> secretKeywordPatterns(String secretKeywordAlternation) {
        // The bare pattern's lookahead leaves quoted values to the first two patterns, so one
        // value is not captured twice.
        return List.of(
                secretKeywordValuePattern(secretKeywordAlternation, CAPTURE_SINGLE_QUOTED_SECRET_VALUE),
                secretKeywordValuePattern(secretKeywordAlternation, CAPTURE_DOUBLE_QUOTED_SECRET_VALUE),
                secretKeywordBareValuePattern(secretKeywordAlternation),
                quotedPropertySecretPattern(secretKeywordAlternation));
    }

    private static SqlProcessorPattern secretKeywordValuePattern(
            String secretKeywordAlternation,
            String captureValue) {
        // Keyword, then =, => or whitespace, then an optional literal prefix, then the quoted
        // value; for password => E'abc' the captured group holds abc.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "(?:%s)%s(?:%s)?%s",
                        secretKeywordAlternation,
                        ASSIGN_OR_SPACES,
                        LITERAL_PREFIX,
                        captureValue),
                        Pattern.CASE_INSENSITIVE));
    }

    private static SqlProcessorPattern secretKeywordBareValuePattern(String secretKeywordAlternation) {
        // Requires = or =>, because a bare word after plain spaces would match ordinary SQL; the
        // negative lookahead rejects quoted values, with or without a prefix. With an alternation
        // that matches password, password=abc123; captures abc123.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "(?:%s)%s(?!(?:%s)?['\"])%s",
                        secretKeywordAlternation,
                        ASSIGN_ARROW_OR_EQUALS,
                        LITERAL_PREFIX,
                        CAPTURE_NON_STRING_LITERAL_VALUE),
                        Pattern.CASE_INSENSITIVE));
    }

    /**
     * Captures a secret value assigned to a quoted property name containing a
     * secret keyword, such as {@code 'azure_storage_account_key' = 'value'}.
     */
    public static SqlProcessorPattern quotedPropertySecretPattern(String secretKeywordAlternation) {
        // The [^']* on each side lets the quoted name hold other text around the keyword; only the
        // value after = or whitespace is captured, not the name.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "'[^']*(?:%s)[^']*'%s%s",
                        secretKeywordAlternation,
                        notCapturedOr(SPACES + '=' + SPACES, REQUIRED_SPACES),
                        CAPTURE_SINGLE_QUOTED_SECRET_VALUE),
                        Pattern.CASE_INSENSITIVE));
    }

    /**
     * Two patterns for configuration keys that end in the given suffix: one for quoted key names
     * and one for bare dotted names.
     */
    public static List<SqlProcessorPattern> secretConfigKeyPatterns(String secretKeySuffix) {
        return List.of(
                quotedConfigKeySecretPattern(secretKeySuffix),
                bareConfigKeySecretPattern(secretKeySuffix));
    }

    private static SqlProcessorPattern quotedConfigKeySecretPattern(String secretKeySuffix) {
        // Key in single or double quotes, then = or whitespace, then a quoted value in either
        // quote style.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "(?:'%1$s(?:%2$s)'|\"%1$s(?:%2$s)\")%3$s%4$s",
                        CONFIG_KEY_BODY,
                        secretKeySuffix,
                        notCapturedOr(SPACES + '=' + SPACES, REQUIRED_SPACES),
                        notCapturedOr(CAPTURE_SINGLE_QUOTED_SECRET_VALUE, CAPTURE_DOUBLE_QUOTED_SECRET_VALUE)),
                        Pattern.CASE_INSENSITIVE));
    }

    private static SqlProcessorPattern bareConfigKeySecretPattern(String secretKeySuffix) {
        // The lookbehind makes the match start at the first character of a key name, not inside a
        // longer name. Only = or => may separate key and value, and the value may be quoted or
        // bare.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "(?<![\\w.\\-])%1$s(?:%2$s)%3$s(?:%4$s)?%5$s",
                        CONFIG_KEY_BODY,
                        secretKeySuffix,
                        ASSIGN_ARROW_OR_EQUALS,
                        LITERAL_PREFIX,
                        notCapturedOr(
                                notCapturedOr(CAPTURE_SINGLE_QUOTED_SECRET_VALUE, CAPTURE_DOUBLE_QUOTED_SECRET_VALUE),
                                CAPTURE_NON_STRING_LITERAL_VALUE)),
                        Pattern.CASE_INSENSITIVE));
    }

    public static SqlProcessorPattern secretReferencePattern(String secretFunctionAlternation) {
        // Matches a call with two single-quoted arguments and masks both. Each argument brings two
        // capture groups, one for the backslash form and one for the plain form, so one group per
        // argument takes part. The lookbehind rejects a function name that follows a word
        // character or a dot.
        return new SqlProcessorPattern(
                Pattern.compile(String.format(
                        "(?<![\\w.])(?:%1$s)%2$s\\(%2$s%3$s%2$s,%2$s%3$s%2$s\\)",
                        secretFunctionAlternation,
                        SPACES,
                        CAPTURE_SINGLE_QUOTED_SECRET_VALUE),
                        Pattern.CASE_INSENSITIVE));
    }

    /**
     * Replaces all captured groups.
     */
    public static String replaceCapturedGroups(String sql, List<SqlProcessorPattern> patterns) {
        // Searches and replaces in the same text.
        return replaceCapturedGroups(sql, sql, patterns);
    }

    /**
     * Replaces captures found in {@code searchSql} by applying those ranges to
     * {@code originalSql}. Callers should pass an equivalent masked value that
     * preserves character offsets.
     */
    public static String replaceCapturedGroups(String originalSql, String searchSql, List<SqlProcessorPattern> patterns) {
        // Both strings get the same ranges and the same replacement, which keeps their offsets
        // aligned for the next pattern, and that pattern searches the already masked text.
        String result = originalSql;
        String search = searchSql;
        for (SqlProcessorPattern pattern : patterns) {
            var valueRanges = capturedRanges(search, pattern);
            if (valueRanges.isEmpty()) {
                continue;
            }
            result = replaceRanges(result, valueRanges, pattern.getReplacement());
            search = replaceRanges(search, valueRanges, pattern.getReplacement());
        }
        return result;
    }

    /**
     * Replaces all captured groups.
     */
    public static String replaceCapturedGroups(String sql, SqlProcessorPattern sqlProcessorPattern) {
        // Returns sql itself when nothing is captured.
        List<Tuple2<Integer, Integer>> valueRanges = capturedRanges(sql, sqlProcessorPattern);
        return valueRanges.isEmpty() ? sql : replaceRanges(sql, valueRanges, sqlProcessorPattern.getReplacement());
    }

    private static List<Tuple2<Integer, Integer>> capturedRanges(String sql, SqlProcessorPattern sqlProcessorPattern) {
        // Ignore ranges are computed once per call, on the same text the pattern searches.
        var rangesToIgnore = getRangesToIgnore(sql, sqlProcessorPattern.getPatternsToIgnore());
        Matcher matcher = sqlProcessorPattern.getPattern().matcher(sql);
        List<Tuple2<Integer, Integer>> valueRanges = new ArrayList<>();

        // find() moves left to right, so ranges are added in ascending start order, which
        // replaceRanges relies on.
        while (matcher.find()) {
            // Every group is checked because in an alternation only one group takes part per
            // match; the others report -1, and verifyMatch drops them.
            for (int i = 1; i <= matcher.groupCount(); i++) {
                var range = verifyMatch(matcher, i, rangesToIgnore);
                if (range != null) {
                    valueRanges.add(range);
                }
            }
        }
        return valueRanges;
    }

    private static String replaceRanges(String sql, List<Tuple2<Integer, Integer>> valueRanges, String replacement) {
        StringBuilder sb = new StringBuilder(sql);
        // Replacing from the last range back keeps earlier offsets valid when the replacement has
        // a different length: with ranges [2,5) and [8,10), replacing [8,10) first leaves [2,5)
        // pointing at the same characters.
        for (int i = valueRanges.size() - 1; i >= 0; i--) {
            Tuple2<Integer, Integer> range = valueRanges.get(i);
            sb.replace(range._1, range._2, replacement);
        }
        return sb.toString();
    }

    public static String notCapturedOr(String first, String second) {
        // Parentheses avoid leaking alternation into the surrounding expression.
        return String.format("(?:(?:%s)|(?:%s))", first, second);
    }

    public static String capturedOr(String first, String second) {
        // Same as notCapturedOr, but the whole alternation is one capturing group, which adds a
        // group to the enclosing pattern.
        return String.format("((?:%s)|(?:%s))", first, second);
    }

    public static String listOf(String item, int count) {
        // listOf(x, 3) gives x(?:\s*+,\s*+x)(?:\s*+,\s*+x): the item, then count minus one
        // comma-separated repeats. A count of 1 or less gives the item alone.
        String moreItems = count > 1 ? "(?:\\s*+,\\s*+%1$s)".repeat(count - 1) : "";
        String format = "%1$s" + moreItems;
        return String.format(format, item);
    }

    public static String listOfInParenthesis(String item, int count) {
        // Wraps the list in parentheses and allows whitespace before, inside and around them.
        return String.format("\\s*+\\(\\s*+%s\\s*+\\)", listOf(item, count));
    }

    private static List<Tuple2<Integer, Integer>> getRangesToIgnore(String sql, List<Pattern> patternsToIgnore) {
        // Each match of each ignore pattern adds its whole-match span; the list is created only on
        // the first match, and otherwise an immutable empty list is returned.
        List<Tuple2<Integer, Integer>> result = null;

        for (Pattern patternToIgnore : patternsToIgnore) {
            Matcher matcher = patternToIgnore.matcher(sql);
            while (matcher.find()) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(new Tuple2<>(matcher.start(0), matcher.end(0)));
            }
        }
        return result == null ? List.of() : result;
    }

    private static Tuple2<Integer, Integer> verifyMatch(
            Matcher matcher,
            int index,
            List<Tuple2<Integer, Integer>> rangesToIgnore) {
        Tuple2<Integer, Integer> result = null;

        // start is -1 when the group did not take part in this match.
        if (matcher.start(index) != -1) {
            Tuple2<Integer, Integer> range = Tuple.of(matcher.start(index), matcher.end(index));
            if (!isRangeIgnored(range, rangesToIgnore)) {
                result = range;
            }
        }
        return result;
    }

    private static boolean isRangeIgnored(Tuple2<Integer, Integer> range, List<Tuple2<Integer, Integer>> rangesToIgnore) {
        for (Tuple2<Integer, Integer> rangeToIgnore : rangesToIgnore) {
            // Half-open overlap test: [5,10) and an ignore range [9,12) overlap because 5 < 12 and
            // 10 > 9, while [5,10) and [10,12) only touch, so that range is kept.
            if (range._1 < rangeToIgnore._2 && range._2 > rangeToIgnore._1) {
                return true;
            }
        }
        return false;
    }
}
