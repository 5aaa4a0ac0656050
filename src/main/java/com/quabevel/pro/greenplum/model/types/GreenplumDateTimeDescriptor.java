/*
 * Converts date and time format strings written with Greenplum-style terms into sets of Java
 * date/time pattern strings. Each public pattern method first asks shouldUseDefaultPatterns: null,
 * blank or "auto" input selects a fixed default set, and anything else is converted. Timestamp
 * conversion builds on the date conversion, rewriting the date tokens first and the time tokens
 * second, then adding optional seconds-fraction variants. Zoned patterns come only from the
 * defaults.
 */
package com.quabevel.pro.greenplum.model.types;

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

public class GreenplumDateTimeDescriptor implements PlatformDateTimeDescriptor {
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition",
            DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)",
            DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)",
            DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI", "Minutes",
            DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS", "Seconds",
            DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM",
            "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM",
            "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MON",
            "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month as a number",
            DefinitionType.DATE);

    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("MM/DD/YYYY", List.of("03/31/2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS", List.of("1996-01-08 04:05:06",
                    "1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP));

    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of(
            "yyyy-MM-dd",
            "yyyy.DDD"
    );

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

    /**
     * Caps the seconds-fraction variants at one to nine S letters, so a converted pattern with no
     * S yields nine patterns.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // Both HH and HH24 mean the 24-hour hour; toJavaDateTimePatterns rewrites HH24 to HH and
        // leaves a plain HH as it is.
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
                PM_TERM);
    }

    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable final String platformSpecificPattern) {
        // Non-default input gives one pattern, or two when it contains MON.
        return shouldUseDefaultPatterns(platformSpecificPattern)
                ? AUTO_DETECTABLE_DATE_PATTERNS
                : toJavaDatePatterns(platformSpecificPattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable final String pattern) {
        // The default patterns also pass through toJavaDateTimePatterns, so "yyyy-MM-dd HH:mm:SS"
        // becomes "yyyy-MM-dd HH:mm:ss" and then nine variants ending "ss[.S]" through
        // "ss[.SSSSSSSSS]".
        final var datePatterns = shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
                : toJavaDatePatterns(pattern);

        return datePatterns.stream().flatMap(GreenplumDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable final String pattern) {
        return shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS
                : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(final @Nullable String pattern) {
        // Trimming and ignoring case let " Auto " count as the auto term.
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull final String pattern) {
        // Only the first SS becomes seconds, so later S runs stay as fraction digits; for example
        // "yyyy-MM-dd HH24:MI:SS" becomes "yyyy-MM-dd HH:mm:ss".
        final var adjusted = pattern
                .replaceAll(HOUR_24_TERM.part, "HH")
                .replaceAll(HOUR_12_TERM.part, "hh")
                .replaceAll(MINUTES_TERM.part, "mm")
                .replaceAll(PM_TERM.part, "a")
                .replaceAll(AM_TERM.part, "a")
                .replaceFirst(SECOND_TERM.part, "ss");

        // A remaining S run preceded by non-word characters is wrapped as optional, so
        // "HH:mm:ss.SSS" becomes "HH:mm:ss[.SSS]".
        return adjusted.contains("S")
                ? Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"))
                // Generates different possibilities of seconds fraction when the pattern has seconds but no seconds fraction
                : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
                    .mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }

    private static Set<String> toJavaDatePatterns(@Nonnull final String pattern) {
        // YY is replaced in pairs, so "YYYY-MM-DD" becomes "yyyy-MM-dd".
        final var adjusted = pattern
                .replaceAll("DD", "dd")
                .replaceAll("YY", "yy");

        // The (?i) flag matches MON in any letter case, such as "Mon".
        final var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);

        // Without MON both replacements give the same string, and the collector keeps only one
        // copy; "DD-MON-YYYY" gives {"dd-MMM-yyyy", "dd-MMMM-yyyy"}.
        return Stream.of("MMM", "MMMM") // Account for both short and long month names
                .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
                .collect(Collectors.toUnmodifiableSet());
    }
}
