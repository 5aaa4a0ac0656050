/*
 * Turns Netezza date and time format strings into sets of Java date-time patterns and lists the
 * format terms and examples shown to users. A null, blank or "auto" format selects fixed
 * auto-detect pattern sets. Any other format goes through toJavaDatePatterns for day, year and
 * month names. For date-times, each result then goes through toJavaDateTimePatterns for hours,
 * minutes, seconds, meridian and fractional seconds. The private term constants are shared by the
 * term list and the conversions, so changing a term's part changes both.
 */
package platforms.netezza.model.types;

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

public class NetezzaDateTimeDescriptor implements PlatformDateTimeDescriptor {
    /**
     * Its part, "auto", is the keyword shouldUseDefaultPatterns checks without regard to case or
     * surrounding spaces.
     */
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);

    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample(
                    "YYYY/MM/DD",
                    List.of("03/31/2003"),
                    DefinitionType.DATE
            ),
            new PlatformDateTimeExample(
                    "MON DD, YYYY",
                    List.of("March 31, 2003"),
                    DefinitionType.DATE
            ),
            new PlatformDateTimeExample(
                    "YYYY-MM-DD HH:MI:SS",
                    List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"),
                    DefinitionType.TIMESTAMP
            ),
            new PlatformDateTimeExample(
                    "DD Mon HH:MI:SS YYYY",
                    List.of("17 Dec 07:37:16 1997"),
                    DefinitionType.TIMESTAMP
            )
    );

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
     * Upper bound for the fractional-second variants: toJavaDateTimePatterns emits one pattern for
     * each width from 1 to 9.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    @Override
    @Nonnull
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // A new list is built on each call; the terms that have no constant are used only for
        // display, not by the conversions.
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

    @Override
    @Nonnull
    public Set<String> datePatterns(@Nullable final String platformSpecificPattern) {
        // The default set is returned as is and not passed through any conversion; a custom format
        // becomes one or two patterns, depending on whether it names a month.
        return shouldUseDefaultPatterns(platformSpecificPattern)
                ? AUTO_DETECTABLE_DATE_PATTERNS
                : toJavaDatePatterns(platformSpecificPattern);
    }

    @Override
    @Nonnull
    public Set<String> dateTimePatterns(@Nullable final String pattern) {
        // Custom formats first get their date parts converted; the default set skips that step but
        // still passes through the time conversion below.
        var datePatterns = shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_DATE_TIME_PATTERNS :
                toJavaDatePatterns(pattern);

        // Each date pattern may expand into up to nine patterns; collecting into a set drops
        // duplicates. For example, the default "yyyy-MM-dd HH:mm:SS" becomes nine patterns,
        // "yyyy-MM-dd HH:mm:ss[.S]" through "[.SSSSSSSSS]".
        return datePatterns.stream()
                .flatMap(NetezzaDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    @Nonnull
    public Set<String> zonedDateTimePatterns(@Nullable final String pattern) {
        // Only the auto-detect case yields zoned patterns; any custom format gives an empty set.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable final String pattern) {
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull final String pattern) {
        // Steps run in order: HH24 before HH12, and PM before AM, both mapped to "a". Only the
        // first SS becomes seconds, so later S runs remain fractional digits; for example
        // "HH:MI:SS.SS" becomes "HH:mm:ss.SS". These are regex replacements, so a part with regex
        // metacharacters would change meaning.
        var adjusted = pattern.replaceAll(HOUR_24_TERM.part, "HH")
                .replaceAll(HOUR_12_TERM.part, "hh")
                .replaceAll(MINUTES_TERM.part, "mm")
                .replaceAll(PM_TERM.part, "a")
                .replaceAll(AM_TERM.part, "a")
                .replaceFirst(SECOND_TERM.part, "ss");

        // If any S remains, each run of non-word characters followed by S is made optional;
        // "yyyy-MM-dd HH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss[.SSS]". Otherwise every "ss" gets
        // an optional fraction of width 1 to 9, giving nine patterns.
        return adjusted.contains("S")
                ? Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"))
                : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1).mapToObj(it -> adjusted.replaceAll("ss", "ss[." + "S".repeat(it) + "]"));
    }

    private static Set<String> toJavaDatePatterns(@Nonnull final String pattern) {
        // "YY" to "yy" applies to each pair, so "YYYY" becomes "yyyy"; "MM" is left alone. For
        // example, "YYYY-MM-DD HH24:MI:SS" becomes "yyyy-MM-dd HH24:MI:SS" here, and then
        // "yyyy-MM-dd HH:mm:ss" with nine fraction variants in the date-time step.
        var adjusted = pattern.replaceAll("DD", "dd").replaceAll("YY", "yy");
        // The inline (?i) flag makes the MON match ignore case, so "Mon" and "mon" are replaced
        // too.
        var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);

        // MON is tried as both the short and the full month name; when the format has no MON, both
        // mappings give the same string and the set holds one pattern.
        return Stream.of("MMM", "MMMM")
                .map(it -> adjusted.replaceAll(monthPattern, it))
                .collect(Collectors.toUnmodifiableSet());
    }
}
