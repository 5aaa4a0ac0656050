package com.quabevel.pro.platform.teradata.core.datatype.descriptor;

import com.quabevel.pro.platform.commonapi.capabilities.DefinitionType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeUtil;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Maps Teradata date/time format strings to java.time pattern strings, split by whether the format
 * carries a time zone term.
 */
public class TeradataDateTimeDescriptor
        implements PlatformDateTimeDescriptor {

    private static final int MAX_FRACTIONAL_SECONDS_PRECISION = 6;                   // per the format: fractional seconds have 0-6 digits
    private static final char TERM_MERIDIAN = 'T';                                   // AM/PM indicator
    private static final char TERM_TIME_ZONE = 'Z';                                  // time zone offset
    private static final String TERM_HOUR = "HH";                                    // hour 00-23, or 12-hour clock with meridian indicator
    private static final String TERM_FRACTIONAL_SECONDS_RESOLVED = "S(F)";           // fractional seconds in the column's own precision
    private static final char JAVA_PATTERN_QUOTE = '\'';                             // quotes literal text within a java.time pattern
    private static final Pattern FRACTIONAL_SECONDS_PATTERN =
            Pattern.compile("S\\((\\d)\\)");                                         // explicit fractional seconds term S(n)

    // Teradata terms that have no java.time counterpart
    private static final String[] UNSUPPORTED_BY_JAVA_TERMS = {
            "9", "Z("
    };

    // Teradata terms mapped to java.time pattern text, matched in insertion order
    private static final Map<String, String> TERMS = new LinkedHashMap<>();

    static {
        // longest term first
        TERMS.put("MMMM", "MMMM");
        TERMS.put("EEEE", "EEEE");
        // Year maps to "uuuu" rather than "yyyy" so the pattern reads a proleptic year without
        // needing an era field.
        TERMS.put("YYYY", "uuuu");
        TERMS.put("MMM", "MMM");
        TERMS.put("EEE", "EEE");
        TERMS.put("DDD", "DDD");
        // synonyms of the same component reduce to the same
        TERMS.put("M4", "MMMM");
        TERMS.put("M3", "MMM");
        TERMS.put("E4", "EEEE");
        TERMS.put("E3", "EEE");
        TERMS.put("Y4", "uuuu");
        TERMS.put("D3", "DDD");

        // These must stay after the longer terms, since matchTerm takes the first key that
        // matches; placing "MM" before "MMMM" would turn "MMMM" into "MMMM" read as two "MM"
        // terms.
        TERMS.put("MM", "MM");
        TERMS.put("DD", "dd");
        TERMS.put("YY", "uu");
        TERMS.put("MI", "mm");
        TERMS.put("SS", "ss");
        TERMS.put("HH", "HH");
        // "D" alone is the radix symbol, emitted as a period; it must follow "DD", "DDD" and "D3"
        // or day terms would be split into radix marks.
        TERMS.put("D", ".");
        // AM/PM indicator; its presence switches HH to the 12-hour clock
        TERMS.put(String.valueOf(TERM_MERIDIAN), "a");
        // Any 'Z' in the format also routes it to zonedDateTimePatterns via carriesTimeZone.
        TERMS.put(String.valueOf(TERM_TIME_ZONE), "XXX");
        TERMS.put("B", " ");                                              // blank: use instead of a space character
        TERMS.put("b", " ");                                              // blank: use instead of a space character
    }

    /**
     * Sample formats with a value each, used to show how a format reads; they are data only and
     * are not checked against the mapping here.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY-MM-DD", List.of("2026-04-22"), DefinitionType.DATE),
            new PlatformDateTimeExample("DD.MM.YYYY", List.of("22.04.2026"), DefinitionType.DATE),
            new PlatformDateTimeExample("MMMBDD,BYYYY", List.of("Apr 22, 2026"), DefinitionType.DATE),
            new PlatformDateTimeExample("YYYY-MM-DDBHH:MI:SS", List.of("2026-04-22 08:00:00"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("YYYY-MM-DDBHH:MI:SS.S(6)", List.of("2026-04-22 08:00:00.123456"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("YYYY-MM-DDBHH:MI:SSBT", List.of("2026-04-22 08:00:00 AM"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("YYYY-MM-DDBHH:MI:SSBZ", List.of("2026-04-22 08:00:00 +10:00"), DefinitionType.TIMESTAMP));

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // User-facing term list; it is built on each call and is kept in step with TERMS by hand,
        // not derived from it.
        return List.of(
                new PlatformDateTimeTerm("YYYY (or Y4)", "Year with century", DefinitionType.DATE),
                new PlatformDateTimeTerm("YY", "Year without century — the server resolves which one", DefinitionType.DATE),
                new PlatformDateTimeTerm("MMMM (or M4)", "Month as a full name", DefinitionType.DATE),
                new PlatformDateTimeTerm("MMM (or M3)", "Month as an abbreviated name", DefinitionType.DATE),
                new PlatformDateTimeTerm("MM", "Month as a number", DefinitionType.DATE),
                new PlatformDateTimeTerm("DDD (or D3)", "Day of year as three digits", DefinitionType.DATE),
                new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE),
                new PlatformDateTimeTerm("EEEE (or E4)", "Day of week as a full name", DefinitionType.DATE),
                new PlatformDateTimeTerm("EEE (or E3)", "Day of week as an abbreviated name", DefinitionType.DATE),
                new PlatformDateTimeTerm("B (or b)", "Blank. Use instead of a space", DefinitionType.DATE),
                new PlatformDateTimeTerm("/ - . , : '", "Separators, copied through as written", DefinitionType.DATE),
                new PlatformDateTimeTerm(TERM_HOUR, "Hour (24-hour clock, or 12-hour with T)", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm("S(n) (or S(F))", "Fractional seconds: n digits (0-6), or F for the column's own precision. "
                        + "Must follow D or a period", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm("D", "Radix symbol — the session's decimal separator", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm(String.valueOf(TERM_MERIDIAN), "AM/PM indicator, switching HH to the 12-hour clock", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm(String.valueOf(TERM_TIME_ZONE), "Time zone offset (+HH:MI). Only at the start or end of the time part", DefinitionType.TIMESTAMP),
                new PlatformDateTimeTerm("h m s", "Hour / minute / second separators, each following HH / MI / SS", DefinitionType.TIMESTAMP));
    }

    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable String pattern) {
        return toJavaPatterns(pattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // A format with a time zone would yield a zone, so it becomes a zoned date time instead
        return carriesTimeZone(pattern) ? Set.of() : toJavaPatterns(pattern);
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        return carriesTimeZone(pattern) ? toJavaPatterns(pattern) : Set.of();
    }

    private static boolean carriesTimeZone(@Nullable String format) {
        // Any 'Z' counts, including one inside a literal, since this is a plain character search.
        return format != null && format.indexOf(TERM_TIME_ZONE) >= 0;
    }

    /// Maps a Teradata date/time format into a set of java.time patterns
    /// (pattern letters and quoted literals)
    ///
    /// @param teraFormat Teradata format
    /// @return java.time patterns (e.g. "uuuu-MM-dd"), empty for a missing format
    private static Set<String> toJavaPatterns(@Nullable String teraFormat) {
        // A null or blank format yields no patterns rather than an empty pattern that would match
        // only empty input.
        if (teraFormat == null || teraFormat.isBlank()) {
            return Set.of();
        }

        // Presumably rejects formats holding terms with no java.time form, before any mapping is
        // attempted.
        PlatformDateTimeUtil.checkForNotSupportedByJavaTerms(teraFormat, UNSUPPORTED_BY_JAVA_TERMS);

        // S(F) stands for the column's own precision, unknown here, so the format is
        // expanded into the S(1)-S(6) alternatives.
        if (teraFormat.contains(TERM_FRACTIONAL_SECONDS_RESOLVED)) {
            // Example: "SS.S(F)" yields six patterns, "ss.S" through "ss.SSSSSS", one per
            // precision 1-6; precision 0 is not produced.
            return IntStream.rangeClosed(1, MAX_FRACTIONAL_SECONDS_PRECISION)
                    .mapToObj(precision -> toJavaPattern(teraFormat.replace(TERM_FRACTIONAL_SECONDS_RESOLVED, "S(" + precision + ")")))
                    .collect(Collectors.toUnmodifiableSet());
        }

        return Set.of(toJavaPattern(teraFormat));
    }

    /// Maps a concrete Teradata date/time format without unresolved fractional seconds
    private static String toJavaPattern(String teraFormat) {
        // Decided once for the whole format, so a 'T' anywhere switches every HH to "hh",
        // including a 'T' that is only a literal.
        String hourPattern = teraFormat.indexOf(TERM_MERIDIAN) >= 0 ? "hh" : "HH"; // 12-hour clock when the meridian indicator is present
        var javaPattern = new StringBuilder();
        var position = 0;

        while (position < teraFormat.length()) {
            // Checked before term matching so "S(n)" is not read as literal 'S', '(' and digits.
            FractionalSeconds fractionalSeconds = matchFractionalSeconds(teraFormat, position);
            if (fractionalSeconds != null) {
                javaPattern.append(fractionalSeconds.javaPattern());
                position += fractionalSeconds.length();
                continue;
            }

            String teradataSymbol = matchTerm(teraFormat, position);

            if (teradataSymbol != null) {
                // HH is the only term whose output depends on the rest of the format, so it
                // bypasses the TERMS value.
                javaPattern.append(TERM_HOUR.equals(teradataSymbol) ? hourPattern : TERMS.get(teradataSymbol));
                position += teradataSymbol.length();
            } else {
                // Unmatched characters, including letters such as 'h', 'm', 's', pass through as
                // literals one at a time.
                appendLiteral(javaPattern, teraFormat.charAt(position)); // separator - pass through (e.g. '-', '/', ':')
                position++;
            }
        }
        return javaPattern.toString();
    }

    /// Returns the first mapped term starting at the given position, or null.
    @Nullable
    private static String matchTerm(String format, int position) {
        // Returns the first match in TERMS insertion order, so the map order sets which term wins
        // on overlap.
        return TERMS.keySet().stream()
                .filter(candidate -> format.startsWith(candidate, position))
                .findFirst()
                .orElse(null);
    }

    /// Matches an explicit platform S(n) term and returns its java.time marker.
    @Nullable
    private static FractionalSeconds matchFractionalSeconds(String format, int position) {
        Matcher termMatcher = FRACTIONAL_SECONDS_PATTERN.matcher(format);
        // find(position) may match later in the string; requiring start == position keeps it an
        // anchored match.
        if (termMatcher.find(position) && termMatcher.start() == position) {
            // Example: "S(3)" yields "SSS" with length 4; the single-digit group allows n from 0
            // to 9, so "S(0)" yields an empty pattern.
            return new FractionalSeconds("S".repeat(Integer.parseInt(termMatcher.group(1))),
                    termMatcher.end() - termMatcher.start());
        }
        return null;
    }

    /// Appends a character of the format not consumed by the mapped terms - separators are passed
    /// through, letters are quoted so they stay literals in the Java pattern
    private static void appendLiteral(StringBuilder javaPattern, char c) {
        if (c == JAVA_PATTERN_QUOTE) {
            // java.time reads two single quotes as one literal quote.
            javaPattern.append(JAVA_PATTERN_QUOTE).append(JAVA_PATTERN_QUOTE);      // a single quote is escaped as two single quotes
        } else if (Character.isLetter(c)) {                                         // letters are reserved as pattern symbols, so they are quoted
            // Letters are reserved for pattern symbols in java.time, so a bare 'h' would be read
            // as an hour field.
            javaPattern.append(JAVA_PATTERN_QUOTE).append(c).append(JAVA_PATTERN_QUOTE);
        } else {
            javaPattern.append(c);
        }
    }

    /// A fixed-length java.time field for an explicit platform S(n) term.
    private record FractionalSeconds(String javaPattern, int length) {
    }

}
