package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.fullsource;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Finds the CREATE header of an object in the object's full source text, e.g.
 * {@code CREATE OR REPLACE VIEW sales."Order View"} in a view's source.
 */
public final class CreateHeaderDetector {

    private CreateHeaderDetector() {
    }

    /**
     * Where the header stands in the text.
     */
    public record TextRange(int start, int exclusiveEnd) {
    }

    /**
     * Looks for "CREATE", then optionally the kind words (e.g. OR, ALTER), then the type words (e.g.
     * MATERIALIZED, VIEW), then the object's name, given by the trailing part of fqn: the name
     * alone or with any of its parents before it, separated by dots. Each part of the name may be
     * written plainly (any case) or quoted with the quote string, a quote inside a quoted name
     * written as escapedQuote. Words are matched in any case and with any spaces between them.
     *
     * @return the range from "CREATE" to the end of the name, or empty when the header is not found
     */
    public static Optional<TextRange> findCreate(final String sql, final List<String> kind, final List<String> type,
                                                 final List<DbObjectName> fqn, final String quote,
                                                 final String escapedQuote) {
        final StringBuilder regex = new StringBuilder("\\bCREATE\\s+");
        if (!kind.isEmpty()) {
            regex.append("(?:").append(words(kind)).append("\\s+)?");
        }
        regex.append(words(type)).append("\\s+");
        regex.append(namePath(fqn, quote, escapedQuote));
        final Matcher matcher = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(sql);
        return matcher.find() ? Optional.of(new TextRange(matcher.start(), matcher.end())) : Optional.empty();
    }

    private static String words(final List<String> words) {
        return words.stream().map(Pattern::quote).collect(Collectors.joining("\\s+"));
    }

    /**
     * For a.b.c: (?:(?:a\s*\.\s*)?b\s*\.\s*)?c, so "c", "b.c" and "a.b.c" all match, while "a.c" does
     * not.
     */
    private static String namePath(final List<DbObjectName> fqn, final String quote, final String escapedQuote) {
        final List<String> parts = new ArrayList<>();
        for (DbObjectName name : fqn) {
            parts.add(namePart(name, quote, escapedQuote));
        }
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.size() - 1; i++) {
            result.append("(?:");
        }
        for (int i = 0; i < parts.size() - 1; i++) {
            result.append(parts.get(i)).append("\\s*\\.\\s*)?");
        }
        result.append(parts.get(parts.size() - 1));
        return result.toString();
    }

    private static String namePart(final DbObjectName name, final String quote, final String escapedQuote) {
        final String unquoted = name.getUnquotedName();
        final String quoted = quote + unquoted.replace(quote, escapedQuote) + quote;
        return "(?:" + Pattern.quote(quoted) + "|" + Pattern.quote(unquoted) + "(?![\\w$]))";
    }
}
