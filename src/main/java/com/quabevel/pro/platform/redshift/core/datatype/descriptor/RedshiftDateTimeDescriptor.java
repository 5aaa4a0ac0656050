package com.quabevel.pro.platform.redshift.core.datatype.descriptor;

import static com.quabevel.pro.platform.commonapi.capabilities.DefinitionType.DATE;
import static com.quabevel.pro.platform.commonapi.capabilities.DefinitionType.TIMESTAMP;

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

/**
 * Date/time pattern descriptor for Redshift.
 */
public class RedshiftDateTimeDescriptor implements PlatformDateTimeDescriptor {

    /**
     * Placed first in the supported term list; shouldUseDefaultPatterns compares its part
     * case-insensitively after trimming, so "auto", " AUTO " and blank input all select the
     * default pattern sets.
     */
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);
    private static final PlatformDateTimeTerm TIME_ZONE_TERM = new PlatformDateTimeTerm("X", "ISO 8601 time zone", DefinitionType.TIMESTAMP);

    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY/MM/DD", List.of("03/31/2003"), DATE),
            new PlatformDateTimeExample("MON DD, YYYY", List.of("March 31, 2003"), DATE),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS", List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"), TIMESTAMP),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SSX", List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123+03"), TIMESTAMP),
            new PlatformDateTimeExample("DD Mon HH:MI:SS YYYY", List.of("17 Dec 07:37:16 1997"), TIMESTAMP));

    /**
     * AutoDetect for date strings reads date in: YYYY-MM-DD or YYYY.DDD.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy.DDD");

    /**
     * Default date-time patterns used when no platform pattern is given.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:SS", // Redshift uses uppercased SS
            "yyyyMMdd HHmmSS",
            "yyyy-MM-dd HH:mm:SS.SSS" // Redshift uses uppercased SS
    );

    /**
     * Default zoned date-time patterns used when no platform pattern is given; a custom platform pattern yields
     * none.
     */
    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:ssX",
            "yyyy-MM-dd HH:mm:ssZ",
            "dd MMM HH:mm:ss yyyy z",
            "MM/dd/yyyy HH:mm:ss.SS x",
            "dd.MM.yyyy HH:mm:ss z",
            "dd.MM.yyyy HH:mm:ss x");

    /**
     * The Redshift time stamp format specifier supports from zero to 6 length of second fraction.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 6;

    /**
     * The list is rebuilt on each call and is unmodifiable.
     */
    @Override
    @Nonnull
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        return List.of(
                AUTO,
                new PlatformDateTimeTerm("YY", "Year without century", DATE),
                new PlatformDateTimeTerm("YYYY","Year with century", DATE),
                new PlatformDateTimeTerm("MM", "Month as a number", DATE),
                MONTH_ABR_OR_FULL_NAME_TERM,
                DAY_OF_MONTH,
                new PlatformDateTimeTerm("HH","Hour (24-hour clock)", TIMESTAMP),
                HOUR_12_TERM,
                MINUTES_TERM,
                SECOND_TERM,
                AM_TERM,
                PM_TERM,
                TIME_ZONE_TERM);
    }

    /**
     * Returns a set of Java date patterns corresponding to the given Redshift format date pattern.
     *
     * @param platformSpecificPattern platform date pattern e.g. YY
     * @return a set of matching Java date patterns
     */
    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
        return shouldUseDefaultPatterns(platformSpecificPattern) ? AUTO_DETECTABLE_DATE_PATTERNS
                : toJavaDatePatterns(platformSpecificPattern);
    }

    /**
     * Returns a set of Java date-time patterns corresponding to the given Redshift format date-time pattern.
     *
     * @param pattern platform date-time pattern, a combination of date and time patterns e.g. "YY HHMI"
     * @return a set of matching Java date-time patterns
     */
    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // Custom patterns go through the date conversion first so that DD, YY and MON are
        // rewritten before the time terms are mapped.
        var datePatterns = shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS :
                toJavaDatePatterns(pattern);

        return datePatterns.stream()
                .flatMap(RedshiftDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Returns a set of Java zoned date-time patterns. If platform pattern is empty or "auto" then default patterns are
     * returned.
     *
     * @param pattern platform date-time pattern e.g. "YY HHMI"
     * @return a set of matching Java zoned date time patterns
     */
    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // A custom platform pattern returns an empty set, so zoned parsing is attempted only for
        // default or auto input.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
        // Order matters because replaceAll treats each part as a regex: HH12 is rewritten before
        // anything else touches the HH inside it, and only the first SS becomes ss so any later S
        // run stays as a fraction. For example "YYYY-MM-DD HH12:MI:SS AM" becomes "YYYY-MM-DD
        // hh:mm:ss a".
        var adjustedPattern = pattern
                .replaceAll(HOUR_12_TERM.part, "hh") // Alternative to 'h' Java pattern
                .replaceAll(MINUTES_TERM.part, "mm")
                .replaceAll(PM_TERM.part, "a") // AM and PM map to the same Java pattern
                .replaceAll(AM_TERM.part, "a")
                .replaceFirst(SECOND_TERM.part, "ss");
        // A remaining S means the pattern already names fractional seconds, so a single pattern is
        // returned with each separator plus S run made optional, e.g. "HH:mm:ss.SSS" becomes
        // "HH:mm:ss[.SSS]".
        if (adjustedPattern.contains("S")) {
            return Stream.of(
                    // Surround second fractions and preceding separators with optional markers e.g. [.S]
                    adjustedPattern.replaceAll("(\\W+S+)", "[$1]"));
        } else {
            // Without an explicit fraction, one pattern is produced per precision from 1 to 6,
            // e.g. "ss[.S]" up to "ss[.SSSSSS]". The bare "ss" form is not added because every
            // variant already accepts the absence of a fraction.
            return IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1) // note 0 fraction is in the adjustedPattern
                    // Append seconds with optional sub-seconds with precision to terminate them with the ']' char
                    .mapToObj(i -> adjustedPattern.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
        }
    }

    /**
     * Only DD, YY and the month name are rewritten here; MM and other parts pass through
     * unchanged. YYYY also becomes yyyy, since both YY pairs are replaced.
     */
    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        var adjustedPattern = pattern
                .replaceAll(DAY_OF_MONTH.part, "dd") // Java uses lowercased dd
                .replaceAll("YY", "yy"); // Java uses lowercased yy

        // The platform month name term is matched case-insensitively, e.g. (?i)MON.
        var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);
        // Two variants are returned, one per Java month text style, so both "Mar" and "March" can
        // parse. If the pattern has no MON, both variants are identical and the set collapses to
        // one entry.
        return Stream.of("MMM", "MMMM") // Java Month abbr. and Month
                .map(replacement -> adjustedPattern.replaceAll(monthPattern, replacement))
                .collect(Collectors.toUnmodifiableSet());
    }
}
