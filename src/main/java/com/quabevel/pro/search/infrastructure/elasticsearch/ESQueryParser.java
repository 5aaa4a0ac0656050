package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.search.infrastructure.elasticsearch.enums.QueryTermType;
import lombok.experimental.UtilityClass;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Splits a raw search string into ordered, de-duplicated terms: the whole query, its words, and
 * fragments cut at reserved characters and digit boundaries.
 */
@UtilityClass
final class ESQueryParser {
    /**
     * Настраиваемый разделитель.
     * Разделить строку по разделителям:
     * {@code _, ., +, !, |, (, ), &, !, ^, ~, ", \, *, ?, :, /, >, <, -, [, ], {, }, =, \s (пробел), \n (новая строка), \t , \r, \f}
     */
    private static final String RESERVED_CHARS = "[\\s\\._+=&|!(){}^~*?:/><\\-\\[\\]\"\\\\]";
    /**
     * Непечатаемые символы (пробел, новая строка, таб, перевод страницы, табуляция, возврат каретки).
     */
    private static final String WHITESPACE_SPLITTER = "\\s";

    /**
     * Разделитель букв и цифр.
     */
    private static final String DIGITS_SPLITTER = "(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)";
    /**
     * Минимальное число букв в подстроке.
     */
    private static final int MIN_PARTIAL_TERM = 2;

    /**
     * Order of the result is QUERY, then WORD, then PARTIAL; a term already present under an
     * earlier type is not added again as PARTIAL. An empty or all-blank query still yields one
     * QUERY term holding the empty string.
     */
    static Collection<ESQueryTerm> parseQuery(final String rawQuery) {
        var results = new LinkedHashSet<ESQueryTerm>();
        // привести к нижнему регистру и удалить пробелы в начале и конце строки
        var normalizedRawQuery = rawQuery.toLowerCase(Locale.ENGLISH).trim();
        // добавить фразу целиком
        results.add(new ESQueryTerm(normalizedRawQuery, QueryTermType.QUERY));
        // добавить отдельные слова
        List<String> words = Arrays.stream(normalizedRawQuery.split(WHITESPACE_SPLITTER)).filter(ESQueryParser::isNotBlank).toList();
        // Words are added only when there are at least two, since a single word would equal the
        // whole QUERY term.
        if (words.size() > 1) {
            words.forEach(w -> results.add(new ESQueryTerm(w, QueryTermType.WORD)));
        }
        // добавить отдельные подстроки
        var partialTerms = Arrays.stream(normalizedRawQuery.split(RESERVED_CHARS))
            .filter(ESQueryParser::isEnoughLength)
            .toList();
        // Checks against the live result set, so it also catches fragments added by the first
        // PARTIAL pass when the second pass runs.
        Predicate<String> isTermNew = term -> results.stream().noneMatch(r -> term.equals(r.getTerm()));
        partialTerms.stream()
            .filter(isTermNew)
            .map(term -> new ESQueryTerm(term, QueryTermType.PARTIAL))
            .forEach(results::add);
        // Second pass splits fragments at letter/digit boundaries, e.g. "journals2" gives
        // "journals" (kept) and "2" (dropped, shorter than two characters).
        partialTerms.stream()
            .flatMap(ESQueryParser::splitOnDigits)
            .filter(ESQueryParser::isEnoughLength)
            .filter(isTermNew)
            .map(term -> new ESQueryTerm(term, QueryTermType.PARTIAL))
            .forEach(results::add);
        // Read-only view; the LinkedHashSet keeps insertion order for callers.
        return Collections.unmodifiableSet(results);
    }

    /**
     * Разделяет строку по цифрам.
     * Journals2 -> [Journals, 2]
     * 32Bit -> [32, Bit]
     *
     * @param term строка
     */
    private static Stream<String> splitOnDigits(String term) {
        // Lookarounds match zero-width positions, so no characters are lost: "32bit" becomes "32"
        // and "bit".
        return Arrays.stream(term.split(DIGITS_SPLITTER));
    }

    private static boolean isNotBlank(final String term) {
        return term != null && !term.isBlank();
    }

    /**
     * Null-tolerant; empty pieces produced by consecutive delimiters are dropped here.
     */
    private static boolean isEnoughLength(final String term) {
        return term != null && term.length() >= MIN_PARTIAL_TERM;
    }
}
