/*
 * Builds display strings for tests: it joins name parts with a bullet separator, renders
 * original/expected value pairs, counts regex matches and fills {n} placeholders from an argument
 * array. Placeholder filling rescans the buffer after each substitution. It hands index parsing
 * and bounds checks to resolveArgument, which throws IllegalArgumentException when an index cannot
 * be resolved. valueToString gives byte arrays and the float and double NaN and infinity values
 * readable forms before falling back to String.valueOf.
 */
package com.quabevel.pro.common.utils;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class TestStringUtils {
    private TestStringUtils() {}

    private static final Pattern SIMPLE_TEMPLATE_PATTERN =
            Pattern.compile("(\\{(\\d+)\\})", Pattern.CASE_INSENSITIVE);
    private static final int SIMPLE_TEMPLATE_EXPR_GROUP = 1;
    private static final int SIMPLE_TEMPLATE_INDEX_GROUP = 2;

    public static String formatTestName(Object... parts) {
        // Blank parts are filtered out before toString is called, and the String overload does the
        // joining.
        return formatTestName(
                Stream.of(parts)
                        .filter(o -> !CommonStringUtils.isBlank(o))
                        .map(Object::toString)
                        .toArray(String[]::new));
    }

    public static String formatTestName(String... parts) {
        return CommonStringUtils.joinIfNotBlank(" ● ", parts);
    }

    public static String getWeirdFormattingTestName(String name) {
        return formatTestName(name, "Weird formatting");
    }

    public static String testValuesToString(Object originalValue, Object expectedValue) {
        var original = valueToString(originalValue);
        var expected = valueToString(expectedValue);
        // When both sides render the same, only one is shown: (5, 5) gives "5", while (5, 6) gives
        // "5->6".
        return Objects.equals(original, expected) ? original : "%s->%s".formatted(original, expected);
    }

    /**
     * The regex is compiled on every call, and matches are counted as find() reports them, so they
     * never overlap: "aaa" with "aa" counts 1.
     */
    public static int countMatches(@Nonnull final CharSequence str, @Nonnull final String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public static String resolveSimpleTemplate(@Nullable final String expression, @Nullable Object... args) {
        if (CommonStringUtils.isBlank(expression) || !SIMPLE_TEMPLATE_PATTERN.matcher(expression).find()) {
            return expression;
        }
        StringBuilder resultBuff = new StringBuilder(expression);
        Matcher matcher = SIMPLE_TEMPLATE_PATTERN.matcher(expression);
        while (matcher.find()) {
            String exprTerm = matcher.group(SIMPLE_TEMPLATE_EXPR_GROUP);
            // The token's first occurrence in the buffer is the one replaced, so a token repeated
            // in the text is resolved once for each match.
            int startExprTerm = resultBuff.indexOf(exprTerm);
            resultBuff.replace(startExprTerm, startExprTerm + exprTerm.length(),
                    resolveArgument(expression, matcher.group(SIMPLE_TEMPLATE_INDEX_GROUP), args));
            // A fresh matcher over the updated text is needed because the replacement shifted the
            // offsets. For example, "{0}-{1}" with ("a", "b") becomes "a-{1}" and then "a-b".
            matcher = SIMPLE_TEMPLATE_PATTERN.matcher(resultBuff.toString());
        }
        return resultBuff.toString();
    }

    private static String resolveArgument(final String originalExpr,
                                          final String indexStr,
                                          final Object[] testArgs) {
        // The message quotes the original expression, not the partly substituted buffer.
        String baseMsg = String.format("Couldn't resolve expression '%s'. ", originalExpr);
        if (testArgs == null || testArgs.length == 0) {
            throw new IllegalArgumentException(baseMsg + "Arguments are empty.");
        }
        // The pattern admits only digits, so parsing fails only when the number overflows int, as
        // with {99999999999}. A negative index cannot occur, so only the upper bound is checked
        // below.
        Integer index = ValueUtils.tryParseInteger(indexStr);
        if (index == null) {
            throw new IllegalArgumentException(baseMsg + "Incorrect argument format.");
        }
        if (index >= testArgs.length) {
            throw new IllegalArgumentException(baseMsg + "Incorrect index of argument: "
                    + index + " of " + testArgs.length);
        }
        // A null argument is rendered as the text "null".
        return String.valueOf(testArgs[index]);
    }

    /**
     * Objects.equals boxes each constant, and Float.equals and Double.equals treat NaN as equal to
     * itself and require the same type. So a Double NaN skips the Float checks and is labelled
     * "double.NaN".
     */
    private static String valueToString(Object value) {
        if (value instanceof byte[] byteArray) {
            return "[" + IntStream.range(0, byteArray.length)
                    .mapToObj(i -> byteArray[i])
                    .map(String::valueOf)
                    .collect(Collectors.joining(", ")) + "]";
        }
        // Boxed null elements print as "null" through String.valueOf.
        if (value instanceof Byte[] boxedBytes) {
            return "[" + Arrays.stream(boxedBytes)
                    .map(String::valueOf)
                    .collect(Collectors.joining(", ")) + "]";
        }
        if (Objects.equals(value, Float.NaN)) {
            return "Float.NaN";
        }
        if (Objects.equals(value, Float.POSITIVE_INFINITY)) {
            return  "float.infinity";
        }
        if (Objects.equals(value, Float.NEGATIVE_INFINITY)) {
            return  "float.-Infinity";
        }
        if (Objects.equals(value, Double.NaN)) {
            return "double.NaN";
        }
        if (Objects.equals(value, Double.POSITIVE_INFINITY)) {
            return "double.infinity";
        }
        if (Objects.equals(value, Double.NEGATIVE_INFINITY)) {
            return "double.-infinity";
        }
        return String.valueOf(value);
    }
}
