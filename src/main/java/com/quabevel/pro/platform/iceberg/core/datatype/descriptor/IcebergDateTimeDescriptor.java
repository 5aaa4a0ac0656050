/*
 * Translates user-facing date and time format terms into sets of Java date-time pattern strings
 * and lists the terms a user may write. A null, blank or "auto" pattern selects fixed default
 * sets, while any other pattern goes through toJavaDatePatterns and, for timestamps, through
 * toJavaDateTimePatterns as well. Each conversion can yield several Java patterns: one per
 * month-name width, and one per fraction-of-second length. Zoned patterns only ever come from the
 * defaults.
 */
package com.quabevel.pro.platform.iceberg.core.datatype.descriptor;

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

public class IcebergDateTimeDescriptor implements PlatformDateTimeDescriptor {

    /**
     * Sample formats paired with sample values and the kind of value each describes.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY/MM/DD", List.of("03/31/2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("MON DD, YYYY", List.of("March 31, 2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS",
                    List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("DD Mon HH:MI:SS YYYY", List.of("17 Dec 07:37:16 1997"),
                    DefinitionType.TIMESTAMP)
    );
    /**
     * These three default sets are returned or expanded when shouldUseDefaultPatterns accepts the
     * pattern.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy.DDD");
    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:SS", "yyyyMMdd HHmmSS", "yyyy-MM-dd HH:mm:SS.SSS");
    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:ssZ", "dd MMM HH:mm:ss yyyy z", "MM/dd/yyyy HH:mm:ss.SS x", "dd.MM.yyyy HH:mm:ss z");
    /**
     * Upper bound on fraction-of-second digits; toJavaDateTimePatterns emits one optional fraction
     * of each length from 1 up to this value.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    /**
     * Its part is the keyword that shouldUseDefaultPatterns compares against, ignoring case and
     * surrounding whitespace.
     */
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
    /**
     * HOUR_24_TERM through PM_TERM supply the part strings that toJavaDateTimePatterns rewrites
     * into Java pattern letters.
     */
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    /**
     * Its part is matched case-insensitively in toJavaDatePatterns and expanded to both the short
     * and the full month name.
     */
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);

    @Override
    @Nonnull
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // A new list is built on each call, in display order; both "HH" and "HH24" are offered for
        // the 24-hour clock.
        return List.of(
                      AUTO,
                      new PlatformDateTimeTerm("YY", "Year without century", DefinitionType.DATE),
                      new PlatformDateTimeTerm("YYYY", "Year with century", DefinitionType.DATE),
                      new PlatformDateTimeTerm("MM", "Month as a number", DefinitionType.DATE),
                      MONTH_ABR_OR_FULL_NAME_TERM,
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
        // For a custom pattern, e.g. "MON DD, YYYY", the result is {"MMM dd, yyyy", "MMMM dd,
        // yyyy"}.
        return shouldUseDefaultPatterns(platformSpecificPattern)
                ? AUTO_DETECTABLE_DATE_PATTERNS
                : toJavaDatePatterns(platformSpecificPattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // Custom patterns pass through the date conversion first, so day, year and month-name
        // terms are already in Java form before the time terms are rewritten.
        var datePatterns = shouldUseDefaultPatterns(pattern)
                    ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
                    : toJavaDatePatterns(pattern);

        return datePatterns.stream()
                .flatMap(IcebergDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // A custom pattern gives an empty set, so only the defaults are ever tried for values with
        // a zone.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
        // True for null, empty or whitespace-only input, and for "auto" in any case with
        // surrounding spaces, e.g. " AUTO ".
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
        // Each part is used as a regex, which works because all the parts are plain letters. Only
        // the first "SS" becomes "ss", so any later run of uppercase S survives as an explicit
        // fraction.
        var adjusted = pattern
                .replaceAll(HOUR_24_TERM.part, "HH")
                .replaceAll(HOUR_12_TERM.part, "hh")
                .replaceAll(MINUTES_TERM.part, "mm")
                .replaceAll(PM_TERM.part, "a")
                .replaceAll(AM_TERM.part, "a")
                .replaceFirst(SECOND_TERM.part, "ss");

        // With an explicit fraction, e.g. "yyyy-MM-dd HH:mm:ss.SSS", the separator and S run
        // become optional: "yyyy-MM-dd HH:mm:ss[.SSS]". Otherwise, e.g. "YYYY-MM-DD HH24:MI:SS"
        // becomes "yyyy-MM-dd HH:mm:ss" and expands to nine patterns, from "ss[.S]" to
        // "ss[.SSSSSSSSS]".
        return adjusted.contains("S") ?
                Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]")) :
                IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
                        .mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"))
                ;
    }

    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        // Replacing "YY" everywhere turns "YYYY" into "yyyy" as well; "MM" is left as Java's month
        // number.
        var adjusted = pattern
                .replaceAll("DD", "dd")
                .replaceAll("YY", "yy");

        var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);
        // When the pattern has no MON term, both mappings produce the same string and the set
        // holds a single pattern.
        return Stream.of("MMM", "MMMM")
                .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
                .collect(Collectors.toUnmodifiableSet());
    }
}
