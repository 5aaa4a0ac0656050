/*
 * Describes a platform's quoting and literal escaping rules for the tokenizer: which strings quote
 * literals and which quote identifiers, and whether literals escape with a backslash, a doubled
 * literal quote, or both. Instances come only from the three factory methods. The constructor
 * merges both quote lists into one list ordered longest first. isQuote and getQuote scan that list
 * with a caller-supplied predicate.
 */
package com.quabevel.lexer.core;

import com.quabevel.lexer.api.exceptions.CodeLexerException;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class PlatformTokenizerOptions {
    public static final List<String> GENERIC_LITERAL_QUOTES = List.of("'");
    public static final List<String> GENERIC_IDENTIFIER_QUOTES = List.of("\"", "`");

    private final boolean escapeLiteralWithBackslash;
    private final boolean escapeLiteralWithDoubleLiteralQuote;
    private final List<Quote> quotes;

    private PlatformTokenizerOptions(final boolean escapeLiteralWithBackslash,
                                     final boolean escapeLiteralWithDoubleLiteralQuote,
                                     final List<String> identifierQuotes,
                                     final List<String> literalQuotes) {
        this.escapeLiteralWithBackslash = escapeLiteralWithBackslash;
        this.escapeLiteralWithDoubleLiteralQuote = escapeLiteralWithDoubleLiteralQuote;

        // Rejects any string present in both lists, since a shared quote could not be classed as
        // literal or identifier.
        if (identifierQuotes.stream().anyMatch(literalQuotes::contains)) {
            throw new IllegalArgumentException("Identifier and literal quotes must not intersect");
        }

        // Descending length makes a longer quote be tested before a shorter one it begins with;
        // with "`" and "```", the three-character quote is tried first. The sort is stable, so
        // equal lengths keep literals ahead of identifiers. For the generic lists the order is ',
        // ", `.
        quotes = Stream.concat(
                literalQuotes.stream().map(l -> new Quote(l, true)),
                identifierQuotes.stream().map(l -> new Quote(l, false)))
                .sorted(Comparator.comparingInt((Quote q) -> q.quote().length()).reversed()).toList();
    }

    public static PlatformTokenizerOptions backlashEscaping(final List<String> identifierQuotes,
                                                            final List<String> literalQuotes) {
        return new PlatformTokenizerOptions(true, false, identifierQuotes, literalQuotes);
    }

    public static PlatformTokenizerOptions doubleLiteralQuoteEscaping(final List<String> identifierQuotes,
                                                                      final List<String> literalQuotes) {
        return new PlatformTokenizerOptions(false, true, identifierQuotes, literalQuotes);
    }

    public static PlatformTokenizerOptions bothEscaping(final List<String> identifierQuotes,
                                                        final List<String> literalQuotes) {
        return new PlatformTokenizerOptions(true, true, identifierQuotes, literalQuotes);
    }

    public boolean isQuote(final Predicate<String> isNext) {
        for (var q : quotes) {
            if (isNext.test(q.quote())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same order as isQuote and returns the first match. Callers should check isQuote
     * first, because finding no match throws CodeLexerException.
     */
    public Quote getQuote(final Predicate<String> isNext) {
        for (var q : quotes) {
            if (isNext.test(q.quote())) {
                return q;
            }
        }
        throw new CodeLexerException("No quote found");
    }



    public boolean escapeLiteralWithBackslash() {
        return escapeLiteralWithBackslash;
    }

    public boolean escapeLiteralWithDoubleLiteralQuote() {
        return escapeLiteralWithDoubleLiteralQuote;
    }

    /**
     * isLiteral is true for literal quotes and false for identifier quotes.
     */
    public record Quote(String quote, boolean isLiteral) {}
}
