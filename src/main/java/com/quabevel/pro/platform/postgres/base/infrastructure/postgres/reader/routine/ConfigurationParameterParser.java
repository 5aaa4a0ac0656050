/*
 * Collects the SET lines from a routine definition's header. Lines are read until the first one
 * whose leading word is AS, and each is kept, trimmed, if it reads SET, a parameter name, then TO,
 * = or FROM. Duplicates are dropped in first-seen order, and blank input gives an empty list.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Helper class to parse for configuration parameters assertions for the routine definition.
 * Example: SET search_path = contrib, pg_catalog; SET timezone = 'Asia/Nicosia'; SET constraint_exclusion = YES;
 */
public final class ConfigurationParameterParser {

    private ConfigurationParameterParser() {
        // static class
    }

    public static List<String> parseConfigurationParameters(String source) {
        if (CommonStringUtils.isBlank(source)) {
            return List.of();
        }

        return removeBody(source.lines())
                .map(ConfigurationParameterParser::detectSet)
                .filter(Objects::nonNull)
                .distinct()
                .toList();
    }

    private static String detectSet(String line) {
        NextWord nextWord = getNextWord(line, 0);
        if (nextWord == null) {
            return null;
        }
        // Keyword checks ignore case, so "set timezone to ..." matches as well.
        if (!"SET".equalsIgnoreCase(nextWord.word)) {
            return null;
        }

        NextWord paramName = getNextWord(line, nextWord.nextPos);
        if (paramName == null) {
            return null;
        }

        nextWord = getNextWord(line, paramName.nextPos);
        if (nextWord == null) {
            return null;
        }
        if (!"TO".equalsIgnoreCase(nextWord.word) && !"=".equals(nextWord.word) && !"FROM".equalsIgnoreCase(nextWord.word)) {
            return null;
        }

        return line.trim();
    }

    /**
     * Skips leading whitespace, then reads up to whitespace, a quote or '('; returns null when the
     * line ends first or the word would be empty. Because '=' is not a separator, "SET a=b" reads
     * as the words SET and a=b and is not matched, while "SET search_path = contrib" yields SET,
     * search_path and = and is kept.
     */
    private static NextWord getNextWord(String line, int pos) {
        while (pos < line.length() && Character.isWhitespace(line.charAt(pos))) {
            pos++;
        }
        if (pos >= line.length()) {
            return null;
        }

        int posInWord = 0;
        while (pos + posInWord < line.length()) {
            char ch = line.charAt(pos + posInWord);
            if (Character.isWhitespace(ch)
                    || ch == '\''
                    || ch == '(') {
                break;
            }

            posInWord++;
        }
        if (posInWord > 0) {
            return new NextWord(line.substring(pos, pos + posInWord), pos + posInWord);
        }
        return null;
    }

    /**
     * takeWhile stops at the first AS line, so SET text inside the routine body is never examined.
     */
    private static Stream<String> removeBody(Stream<String> lines) {
        return lines
                .takeWhile(line -> {
                    NextWord nextWord = getNextWord(line, 0);
                    return nextWord == null || !"AS".equalsIgnoreCase(nextWord.word);
                });
    }

    private record NextWord(String word, int nextPos) {
    }
}
