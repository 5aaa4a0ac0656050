/*
 * Describes BigQuery's %-term date/time format vocabulary and rewrites a user pattern built from
 * those terms into Java-style patterns for parsing. Each public pattern method first checks for a
 * missing, blank or "auto" pattern and, if so, returns a fixed set of auto-detectable Java
 * patterns. Otherwise the pattern is rewritten term by term. Date-time conversion runs the date
 * rewrite first and then the time rewrite on its result, so one input can fan out into several
 * patterns that differ in how many fractional-second digits they accept.
 */
package com.quabevel.pro.platform.bigquery.core.datatype.descriptor;

import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.quabevel.pro.platform.commonapi.capabilities.DefinitionType.BOTH;
import static com.quabevel.pro.platform.commonapi.capabilities.DefinitionType.DATE;
import static com.quabevel.pro.platform.commonapi.capabilities.DefinitionType.TIMESTAMP;
import static java.util.stream.Collectors.toUnmodifiableSet;

public class BigQueryDateTimeDescriptor implements PlatformDateTimeDescriptor {

    // Date parts
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", BOTH);
    /**
     * BOTH terms may appear in date and timestamp patterns; TIMESTAMP terms only in timestamps.
     */
    private static final PlatformDateTimeTerm DATE_TERM = new PlatformDateTimeTerm("%F", "The date in the format %Y-%m-%d", BOTH);
    private static final PlatformDateTimeTerm DAY_OF_MONTH_TERM = new PlatformDateTimeTerm("%d", "The day of the month as a decimal number (01-31)", BOTH);
    private static final PlatformDateTimeTerm MONTH_TERM = new PlatformDateTimeTerm("%m", "The month as a decimal number (01-12)", BOTH);
    private static final PlatformDateTimeTerm MONTH_ABR_NAME_TERM = new PlatformDateTimeTerm("%h", "The abbreviated month name", BOTH);
    private static final PlatformDateTimeTerm MONTH_NAME_TERM = new PlatformDateTimeTerm("%B", "The full month name", BOTH);
    private static final PlatformDateTimeTerm YEAR_TERM = new PlatformDateTimeTerm("%Y", "The year with century as a decimal number", BOTH);

    // Time parts
    private static final PlatformDateTimeTerm TIME_TERM = new PlatformDateTimeTerm("%T", "The time in the format %H:%M:%S", TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("%H", "The hour (24-hour clock) as a decimal number (00-23)", TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("%I", "The hour (12-hour clock) as a decimal number (01-12)", TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTE_TERM = new PlatformDateTimeTerm("%M", "The minute as a decimal number (00-59)", TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("%S", "The second as a decimal number (00-60)", TIMESTAMP);
    private static final PlatformDateTimeTerm AM_PM_TERM = new PlatformDateTimeTerm("%p", "Either AM or PM", TIMESTAMP);

    // Time Zone parts
    private static final PlatformDateTimeTerm TIMEZONE_TERM = new PlatformDateTimeTerm("%Ez", "RFC 3339-compatible numeric time zone (+HH:MM or -HH:MM)", TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_WITH_PRECISION_TERM = new PlatformDateTimeTerm("%E*S", "Seconds with full fractional precision (a literal '*')", TIMESTAMP);

    // Examples
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            //Date
            new PlatformDateTimeExample("%F", List.of("1996-01-08"), DATE),
            new PlatformDateTimeExample("%Y-%m-%d", List.of("1996-01-08"), DATE),
            new PlatformDateTimeExample("%Y-%h-%d", List.of("1996-Jan-08"), DATE),
            new PlatformDateTimeExample("%Y-%B-%d", List.of("1996-January-08"), DATE),

            //Timestamp
            new PlatformDateTimeExample("%F", List.of("1996-01-08"), TIMESTAMP),
            new PlatformDateTimeExample("%Y-%m-%d", List.of("1996-01-08"), TIMESTAMP),
            new PlatformDateTimeExample("%Y-%h-%d", List.of("1996-Jan-08"), TIMESTAMP),
            new PlatformDateTimeExample("%F %T", List.of("1996-01-08 04:05:06"), TIMESTAMP),
            new PlatformDateTimeExample("%F %H:%M:%S", List.of("1996-01-08 04:05:06"), TIMESTAMP),
            new PlatformDateTimeExample("%Y-%m-%d %H:%M:%E*S", List.of("1996-01-08 04:05:06.123456"), TIMESTAMP),
            new PlatformDateTimeExample("%F %T%Ez", List.of("1996-01-08 04:05:06+0700"), TIMESTAMP),
            new PlatformDateTimeExample("%F %I:%M:%S %p", List.of("2020-02-29 09:19:19 pm"), TIMESTAMP),
            new PlatformDateTimeExample("%F %I:%M:%S %p", List.of("2020-12-31 11:11:11 PM"), TIMESTAMP)
    );

    /**
     * Returned unchanged for absent, blank or "auto" date input; these are already Java patterns,
     * so no %-term rewrite applies.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy.DDD");
    /**
     * These still pass through the time rewrite: "yyyy-MM-dd HH:mm:ss.SSS" becomes "yyyy-MM-dd
     * HH:mm:ss[.SSS]", while "yyyyMMdd HHmmss" yields six variants with optional fractions.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:ss", "yyyyMMdd HHmmss", "yyyy-MM-dd HH:mm:ss.SSS");
    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:ssZ", "dd MMM HH:mm:ss yyyy z", "MM/dd/yyyy HH:mm:ss.SS x", "dd.MM.yyyy HH:mm:ss z");
    /**
     * A seconds field without a spelled-out fraction expands into variants accepting 1 through
     * this many fraction digits.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 6;

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        return List.of(
                AUTO,
                // Date
                DATE_TERM,
                YEAR_TERM,
                MONTH_TERM,
                MONTH_ABR_NAME_TERM,
                MONTH_NAME_TERM,
                DAY_OF_MONTH_TERM,
                // Time
                TIME_TERM,
                HOUR_12_TERM,
                HOUR_24_TERM,
                MINUTE_TERM,
                SECOND_TERM,
                AM_PM_TERM,
                //Time Zone
                TIMEZONE_TERM,
                SECOND_WITH_PRECISION_TERM);
    }

    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
        // Any non-default text gives exactly one rewritten pattern, e.g. "%Y/%m/%d" becomes
        // "yyyy/MM/dd".
        return shouldUseDefaultPatterns(platformSpecificPattern)
                ? AUTO_DETECTABLE_DATE_PATTERNS
                : toJavaDatePatterns(platformSpecificPattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // The date rewrite runs first, so %F and the other date parts are resolved before the time
        // terms; e.g. "%F %T" becomes "yyyy-MM-dd %T" here.
        final var datePatterns = shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
                : toJavaDatePatterns(pattern);
        // Each date pattern may map to several patterns, so results are flattened and
        // deduplicated; "%F %T" ends as six patterns, from "yyyy-MM-dd HH:mm:ss[.S]" to
        // "yyyy-MM-dd HH:mm:ss[.SSSSSS]".
        return datePatterns.stream()
                .flatMap(BigQueryDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // An explicit pattern yields an empty set, so zoned parsing gets patterns only in the
        // default case.
        return shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS
                : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
        // Trimming and ignoring case let " auto " and "AUTO" select the defaults too.
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
        // Each part is used by replaceAll as a regular expression, and no replacement contains
        // '%', so a later term cannot match text produced by an earlier one; e.g. "%I:%M %p"
        // becomes "hh:mm a".
        String adjusted = pattern
                .replaceAll(HOUR_24_TERM.part, "HH")
                .replaceAll(TIME_TERM.part, "HH:mm:ss")
                .replaceAll(HOUR_12_TERM.part, "hh")
                .replaceAll(MINUTE_TERM.part, "mm")
                .replaceAll(AM_PM_TERM.part, "a")
                .replaceAll(TIMEZONE_TERM.part, "X")
                .replaceAll(SECOND_TERM.part, "ss");

        // A capital S means a fraction is already spelled out, so that fraction and its leading
        // non-word separator are wrapped in brackets to become optional, instead of generating
        // variants.
        if (adjusted.contains("S")) {
            return Stream.of(adjusted
                    .replaceAll("(\\W+S+)", "[$1]"));
        }

        // Otherwise every "ss" gets an optional fraction of i digits for i from 1 to 6; a pattern
        // without "ss" gives six identical strings that the caller's set collapses to one.
        return IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
                .mapToObj(i -> adjusted
                        .replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }

    /**
     * Always a single-element set; %F expands first, and %m, %B and %h are distinct parts, so e.g.
     * "%d-%h-%Y" becomes "dd-MMM-yyyy".
     */
    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        return Collections.singleton(pattern
                .replaceAll(DATE_TERM.part, "yyyy-MM-dd")
                .replaceAll(DAY_OF_MONTH_TERM.part, "dd")
                .replaceAll(YEAR_TERM.part, "yyyy")
                .replaceAll(MONTH_TERM.part, "MM")
                .replaceAll(MONTH_NAME_TERM.part, "MMMM")
                .replaceAll(MONTH_ABR_NAME_TERM.part, "MMM"));
    }
}
