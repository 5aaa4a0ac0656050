/*
 * Static helpers for recognising boolean-like text and for building case variants of word sets.
 * The boolean checks compare a value against fixed true and false word lists ignoring case, and
 * isBoolean accepts a value found in either list. The set builders collect the English upper-case
 * and lower-case form of each input string, merging everything into one set so duplicates
 * collapse. SchemaBuilder uses isBoolean to decide whether a column can still be boolean.
 */
package com.quabevel.pro.processor.core.schema;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class DataTypeParser {
    public static final String ONE = "1";
    public static final String ZERO = "0";

    /**
     * Matching uses equalsIgnoreCase without trimming, so " yes" is neither true nor false and
     * callers must trim first; "1" and "0" count as booleans too.
     */
    private static final List<String> VALUES_TRUE = List.of("true", ONE, "yes", "y", "t", "on");
    private static final List<String> VALUES_FALSE = List.of("false", ZERO, "no", "n", "f", "off");

    private DataTypeParser() {
    }

    public static boolean isTrue(@Nonnull final String value) {
        return contains(VALUES_TRUE, value);
    }

    public static boolean isFalse(@Nonnull final String value) {
        return contains(VALUES_FALSE, value);
    }

    public static boolean isBoolean(@Nonnull final String value) {
        return isTrue(value) || isFalse(value);
    }

    /**
     * Linear scan over the small fixed list, stopping at the first case-insensitive match.
     */
    private static boolean contains(List<String> values, @Nonnull final String value) {
        for (int v = 0; v < values.size(); v++) {
            if (values.get(v).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static Set<String> getUpAndLowCasesSet(String... originals) {
        return getUpAndLowCasesSet(Stream.of(originals).collect(Collectors.toSet()));
    }

    /**
     * Example: {"Yes"} gives {"YES", "yes"}; the mixed-case original is kept only when it already
     * equals one of those forms. Locale.ENGLISH keeps results independent of the default locale.
     */
    public static Set<String> getUpAndLowCasesSet(Collection<String> originals) {
        return Stream.concat(
                originals.stream().map(v -> v.toUpperCase(Locale.ENGLISH)),
                originals.stream().map(v -> v.toLowerCase(Locale.ENGLISH)))
                .collect(Collectors.toSet());
    }

    /**
     * Flattens all collections before converting, so a word appearing in several of them yields
     * one entry per case form.
     */
    public static Set<String> getUpAndLowCasesSet(Collection<String>... originalCollections) {
        return getUpAndLowCasesSet(
                Arrays.stream(originalCollections)
                        .flatMap(Collection::stream)
                        .toList());
    }
}
