/*
 * Describes Postgres date and time formats: the terms a user may put in a format, sample formats,
 * and how a user's format becomes Java-style pattern strings. A null, blank or "auto" format gives
 * the built-in AUTO_DETECTABLE sets. Any other format is rewritten by toJavaDatePatterns; for
 * timestamps, toJavaDateTimePatterns then expands each result into several patterns. Zoned
 * timestamps only have the built-in set, and all state is static and immutable.
 */
package com.quabevel.pro.platform.postgres.core.datatype.descriptor;

import com.quabevel.pro.platform.commonapi.capabilities.DefinitionType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PostgresDateTimeDescriptor implements PlatformDateTimeDescriptor {
    /**
     * Its part "auto" is also the keyword shouldUseDefaultPatterns matches, ignoring case and
     * surrounding spaces, so choosing this term makes every pattern method return the built-in
     * sets.
     */
    private static final PlatformDateTimeTerm AUTO =
            new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_24_TERM =
            new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM =
            new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM =
            new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM =
            new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM =
            new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM =
            new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM =
            new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)",
                    DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH =
            new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);

    /**
     * Six digits of second fraction, the same upper bound that toJavaDateTimePatterns produces
     * through IntStream.range(1, 7).
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 6;

    /**
     * Sample formats with matching values; the six fraction digits in the second timestamp value
     * fit the optional fraction sections that toJavaDateTimePatterns adds.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("MM/DD/YYYY", List.of("03/31/2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS",
                    List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"),
                    DefinitionType.TIMESTAMP)
    );

    /**
     * Built-in patterns already written in Java letters. The date-time set still passes through
     * toJavaDateTimePatterns, where its uppercase "SS" becomes seconds "ss" and fraction sections
     * become optional.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of(
            "yyyy-MM-dd",
            "yyyy.DDD");
    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:SS",
            "yyyyMMdd HHmmSS",
            "yyyy-MM-dd HH:mm:SS.SSS"
    );
    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:ssZ",
            "dd MMM HH:mm:ss yyyy z",
            "MM/dd/yyyy HH:mm:ss.SS x",
            "dd.MM.yyyy HH:mm:ss z"
    );

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // A new list on each call. "HH" and HH24 both mean a 24-hour hour, and "HH" survives
        // toJavaDateTimePatterns unchanged because no replacement matches it alone; MON is absent
        // here, yet toJavaDatePatterns still converts it.
        return List.of(
                AUTO,
                new PlatformDateTimeTerm("YYYY", "Year with century", DefinitionType.DATE),
                new PlatformDateTimeTerm("MM", "Month as a number", DefinitionType.DATE),
                DAY_OF_MONTH,
                new PlatformDateTimeTerm("HH", "Hour (24-hour clock)", DefinitionType.TIMESTAMP),
                HOUR_24_TERM,
                HOUR_12_TERM,
                MINUTES_TERM,
                SECOND_TERM,
                AM_TERM,
                PM_TERM
        );
    }

    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
        return shouldUseDefaultPatterns(platformSpecificPattern) ? AUTO_DETECTABLE_DATE_PATTERNS : toJavaDatePatterns(platformSpecificPattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // Date conversion runs first and each result is then expanded: "YYYY-MM-DD HH24:MI:SS"
        // becomes "yyyy-MM-dd HH24:MI:SS", then "yyyy-MM-dd HH:mm:ss", then six patterns from
        // "yyyy-MM-dd HH:mm:ss[.S]" to "yyyy-MM-dd HH:mm:ss[.SSSSSS]".
        var datePatterns = shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS : toJavaDatePatterns(pattern);

        return datePatterns.stream()
                .flatMap(PostgresDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // An explicit format yields no zoned patterns at all.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
        // Only the first "SS" means seconds, and later S letters stay uppercase as fraction
        // digits, so "SS.SSS" becomes "ss.SSS" and then the optional "ss[.SSS]".
        final String adjusted = pattern
                .replaceAll(HOUR_24_TERM.part, "HH")
                .replaceAll(HOUR_12_TERM.part, "hh")
                .replaceAll(MINUTES_TERM.part, "mm")
                .replaceAll(PM_TERM.part, "a")
                .replaceAll(AM_TERM.part, "a")
                .replaceFirst(SECOND_TERM.part, "ss");

        // Without explicit fractions, offer optional fractions of every precision from 1 to 6 digits
        return adjusted.contains("S")
                ? Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"))
                : IntStream.range(1, 7).mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }

    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        // "DD" and "YY" become lowercase Java letters, so "DD-MON-YYYY" turns into "dd-MON-yyyy".
        // The case-insensitive MON then gives "dd-MMM-yyyy" and "dd-MMMM-yyyy", while a format
        // without MON gives one set entry.
        final String adjusted = pattern.replaceAll("DD", "dd").replaceAll("YY", "yy");

        final var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);
        return Stream.of("MMM", "MMMM")
                .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
                .collect(Collectors.toUnmodifiableSet());
    }
}
