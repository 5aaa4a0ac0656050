/*
 * Describes Hive date and time formats: the terms shown to users, sample formats, and the parse
 * patterns to try for dates, timestamps and zoned timestamps. Each pattern method falls back to
 * built-in auto-detectable sets when the user's pattern is empty or asks for automatic
 * recognition. Timestamp patterns also pass through toJavaDateTimePatterns, which makes the
 * fraction of seconds optional.
 */
package platforms.hive.model.types;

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

public class HiveDateTimeDescriptor implements PlatformDateTimeDescriptor {

    /**
     * The only term typed BOTH, so it applies to dates and timestamps alike;
     * shouldUseDefaultPatterns compares against its part.
     */
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH", "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("hh", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("mm", "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("ss", "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MMMM",
            "Month as a name (abbreviated name or full name)", DefinitionType.DATE);

    private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("dd",
            "Day of month as a number", DefinitionType.DATE);

    /**
     * Sample formats with a matching value, each tagged as a date or timestamp format.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY-MM-DD", List.of("2003-03-21"), DefinitionType.DATE),
            new PlatformDateTimeExample("yyyy-MM-dd HH:mm:ss", List.of("1996-01-08 04:05:06"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("yyyy-MM-dd HH:mm:ss.SSSSSS", List.of("1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP)
    );

    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd");

    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS"
    );

    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:ssZ",
            "dd MMM HH:mm:ss yyyy z",
            "MM/dd/yyyy HH:mm:ss.SS x",
            "dd.MM.yyyy HH:mm:ss z"
    );

    /**
     * Upper bound on fraction digits that toJavaDateTimePatterns generates when the pattern has no
     * fraction.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    @Override
    @Nonnull
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        return List.of(
                AUTO,
                new PlatformDateTimeTerm("yy", "Year without century", DefinitionType.DATE),
                new PlatformDateTimeTerm("yyyy", "Year with century", DefinitionType.DATE),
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
    public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
        // A custom pattern is returned as given, not trimmed or validated.
        return shouldUseDefaultPatterns(platformSpecificPattern) ? AUTO_DETECTABLE_DATE_PATTERNS : Set.of(platformSpecificPattern);
    }

    @Override
    @Nonnull
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // The default set expands to ten patterns: nine from "yyyy-MM-dd HH:mm:ss" and one from
        // the pattern with ".SSS".
        Set<String> datePatterns = shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS : Set.of(pattern);
        // Collected into an unmodifiable set, so callers cannot alter the result.
        return datePatterns.stream()
                .flatMap(HiveDateTimeDescriptor::toJavaDateTimePatterns).collect(Collectors.toUnmodifiableSet());
    }

    @Override
    @Nonnull
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // A custom pattern yields an empty set, so only the built-in zoned formats are ever tried.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
        // True for null, blank, or a value equal to AUTO.part after trimming and ignoring case, so
        // " Auto " selects the defaults.
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    // Makes the fraction of seconds optional: either wraps the existing fraction part,
    // or adds an optional fraction of each supported precision after the seconds.
    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
        // The check is case-sensitive and only sees uppercase S. "yyyy-MM-dd HH:mm:ss.SSS" becomes
        // "yyyy-MM-dd HH:mm:ss[.SSS]", since the separator and fraction are wrapped together.
        // "HH:mm:ss" becomes nine patterns, "HH:mm:ss[.S]" through "HH:mm:ss[.SSSSSSSSS]". Each
        // "ss" occurrence gets the suffix.
        return pattern.contains("S")
                ? Stream.of(pattern.replaceAll("(\\W+S+)", "[$1]"))
                : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
                .mapToObj(i -> pattern.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }

}
