/*
 * Converts date and timestamp formats written with Snowflake-style tokens into sets of Java
 * formatter patterns, and lists the tokens and examples it supports. Each pattern method first
 * calls shouldUseDefaultPatterns: a null, blank or auto input returns fixed default sets, and any
 * other input is converted. Date formats pass through toJavaDatePatterns only, while timestamp
 * formats pass through it and then toJavaDateTimePatterns, so one input can fan out to several
 * Java patterns.
 */
package platforms.snowflake.model.types;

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

public class SnowflakeDateTimeDescriptor implements PlatformDateTimeDescriptor {
    /**
     * Apart from DAY_OF_MONTH, these term constants also supply the tokens that
     * shouldUseDefaultPatterns and the conversion methods search for.
     */
    private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto",
            "Automatic Recognition", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH24",
            "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12",
            "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI",
            "Minutes", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS",
            "Seconds", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm AM_TERM = new PlatformDateTimeTerm("AM",
            "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm PM_TERM = new PlatformDateTimeTerm("PM",
            "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM = new PlatformDateTimeTerm("MON",
            "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
    private static final PlatformDateTimeTerm DAY_OF_MONTH =
            new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);


    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY/MM/DD", List.of("03/31/2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("MON DD, YYYY", List.of("March 31, 2003"), DefinitionType.DATE),
            new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS", List.of("1996-01-08 04:05:06",
                    "1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("DD Mon HH:MI:SS YYYY", List.of("17 Dec 07:37:16 1997"),
                    DefinitionType.TIMESTAMP));

    /**
     * The default sets are already in Java formatter letters and are returned unconverted, except
     * that dateTimePatterns still expands each date-time default through toJavaDateTimePatterns.
     */
    public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of(
            "yyyy-MM-dd",
            // year + day of year
            "yyyy.DDD");

    public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of(
            "yyyy-MM-dd HH:mm:SS",
            //ISO
            "yyyy-MM-dd HH:mm:SS.SSS",
            // basic iso
            "yyyyMMdd HHmmSS");

    public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of(
            //ISO
            "yyyy-MM-dd HH:mm:ssZ",
            "dd MMM HH:mm:ss yyyy z",
            // with tz offset
            "MM/dd/yyyy HH:mm:ss.SS x",
            // TZ ID
            "dd.MM.yyyy HH:mm:ss z");

    /**
     * Maximum possible precision for second fractions.
     */
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // A new list is built on each call; HH and HH24 are both the 24-hour hour, and both end as
        // Java HH after conversion.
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
        // Example: "MON DD, YYYY" becomes {"MMM dd, yyyy", "MMMM dd, yyyy"}, matching abbreviated
        // and full month names.
        return shouldUseDefaultPatterns(platformSpecificPattern)
                ? AUTO_DETECTABLE_DATE_PATTERNS : toJavaDatePatterns(platformSpecificPattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        // Each converted date-level pattern is expanded for its time letters, and the results are
        // merged into one unmodifiable set, so duplicates collapse.
        final var datePatterns = shouldUseDefaultPatterns(pattern)
                ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
                : toJavaDatePatterns(pattern);
        return datePatterns.stream()
                .flatMap(SnowflakeDateTimeDescriptor::toJavaDateTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        // An explicit pattern always gives an empty set here.
        return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
    }

    private static boolean shouldUseDefaultPatterns(@Nullable  String pattern) {
        // Trimming before the case-insensitive compare lets " AUTO " count as the auto marker.
        return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
    }

    private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {

        // Tokens are matched as regular expressions, which acts literally here since each part is
        // plain letters; HH24 and HH12 are replaced whole, so a bare HH stays as the Java 24-hour
        // letter, and AM and PM both become a.
        String adjusted =  pattern.
                replaceAll(HOUR_24_TERM.part, "HH").
                replaceAll(HOUR_12_TERM.part, "hh").
                replaceAll(MINUTES_TERM.part,"mm").
                replaceAll(PM_TERM.part,"a").
                replaceAll(AM_TERM.part,"a")//first occurence replacement
                .replaceFirst(SECOND_TERM.part,"ss");

        // An uppercase S left after that means written fraction digits, which are made optional:
        // "yyyy-MM-dd HH:mm:SS.SSS" gives "yyyy-MM-dd HH:mm:ss[.SSS]". Otherwise nine variants,
        // ss[.S] through ss[.SSSSSSSSS], cover every fraction length up to
        // MAX_PRECISION_OF_SECOND_FRACTIONS.
        return adjusted.contains("S")
                ? Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"))
                : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1).mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }

    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        // Replacing YY also turns YYYY into yyyy, while MM is left as the Java month letter.
        final String adjusted = pattern.replaceAll("DD", "dd").replaceAll("YY", "yy");

        final String monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);

        // The (?i) flag lets MON match in any case; with no month name both replacements give the
        // same string and the set holds one pattern, e.g. "DD Mon HH:MI:SS YYYY" yields "dd MMM
        // HH:MI:SS yyyy" and "dd MMMM HH:MI:SS yyyy", while "YYYY-MM-DD" yields only "yyyy-MM-dd".
        return Stream.of("MMM", "MMMM")
                .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
                .collect(Collectors.toUnmodifiableSet());


    }
}
