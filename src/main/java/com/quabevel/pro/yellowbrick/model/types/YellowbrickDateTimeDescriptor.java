/*
 * Describes the Yellowbrick date and time format terms and turns a format string into sets of Java
 * formatter patterns for parsing dates, timestamps and zoned timestamps. A null, blank or "auto"
 * format selects fixed auto-detect sets. Any other format first has its date terms rewritten, and
 * for timestamps its time terms as well. Each step can turn one input into several patterns. All
 * state is static and immutable, so the methods can be called in any order.
 */
package com.quabevel.pro.yellowbrick.model.types;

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

public class YellowbrickDateTimeDescriptor implements PlatformDateTimeDescriptor {
  /**
   * Its part "auto" is the keyword that makes the pattern methods fall back to the auto-detect
   * sets.
   */
  private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
  private static final PlatformDateTimeTerm HOUR_24_TERM = new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm HOUR_12_TERM = new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm MINUTES_TERM = new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm SECOND_TERM = new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm AM_TERM =
      new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm PM_TERM =
      new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", DefinitionType.TIMESTAMP);
  private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM =
      new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)", DefinitionType.DATE);
  private static final PlatformDateTimeTerm DAY_OF_MONTH =
      new PlatformDateTimeTerm("DD", "Day of month as a number", DefinitionType.DATE);

  public static final List<PlatformDateTimeExample> EXAMPLES =
      List.of(
          new PlatformDateTimeExample("MM/DD/YYYY", List.of("03/31/2003"), DefinitionType.DATE),
          new PlatformDateTimeExample(
              "YYYY-MM-DD HH:MI:SS", List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP));

  public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy.DDD");

  /**
   * These also pass through toJavaDateTimePatterns, so "SS" becomes "ss" and each pattern gains
   * optional fraction digits before use.
   */
  public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS =
      Set.of("yyyy-MM-dd HH:mm:SS", "yyyyMMdd HHmmSS", "yyyy-MM-dd HH:mm:SS.SSS");

  public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS =
      Set.of("yyyy-MM-dd HH:mm:ssZ", "dd MMM HH:mm:ss yyyy z", "MM/dd/yyyy HH:mm:ss.SS x", "dd.MM.yyyy HH:mm:ss z");

  /**
   * Inclusive upper bound on the fraction digits offered when a pattern has none, so patterns run
   * from [.S] to nine S digits.
   */
  public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

  @Nonnull
  @Override
  public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    // The plain "HH" term is a 24-hour alias; the rewrite leaves it unchanged because only "HH24"
    // and "HH12" are replaced.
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
    // A default pattern returns the shared constant set itself; any other pattern yields a new
    // unmodifiable set.
    return shouldUseDefaultPatterns(platformSpecificPattern)
        ? AUTO_DETECTABLE_DATE_PATTERNS
        : toJavaDatePatterns(platformSpecificPattern);
  }

  @Nonnull
  @Override
  public Set<String> dateTimePatterns(@Nullable final String pattern) {
    // Date terms are rewritten first, then every result, default or not, gets its time terms
    // rewritten. For example, "YYYY-MM-DD HH:MI:SS" becomes "yyyy-MM-dd HH:MI:SS" here. It then
    // becomes nine patterns, from "yyyy-MM-dd HH:mm:ss[.S]" up to nine S digits.
    final var datePatterns =
        shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS : toJavaDatePatterns(pattern);
    return datePatterns.stream()
        .flatMap(YellowbrickDateTimeDescriptor::toJavaDateTimePatterns)
        .collect(Collectors.toUnmodifiableSet());
  }

  @Nonnull
  @Override
  public Set<String> zonedDateTimePatterns(@Nullable final String pattern) {
    // Only the auto keyword yields zoned patterns; any explicit format gives an empty set.
    return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
  }

  private static boolean shouldUseDefaultPatterns(@Nullable final String pattern) {
    // Trimming first means that " Auto " also counts as the keyword.
    return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
  }

  private static Stream<String> toJavaDateTimePatterns(@Nonnull final String pattern) {
    // "HH24" and "HH12" are replaced before anything else and "PM" before "AM", both becoming "a".
    // Only the first "SS" becomes seconds, so "SS.SSS" turns into "ss.SSS", and a remaining S run
    // is wrapped as optional: "ss[.SSS]".
    final var adjusted =
        pattern
            .replaceAll(HOUR_24_TERM.part, "HH")
            .replaceAll(HOUR_12_TERM.part, "hh")
            .replaceAll(MINUTES_TERM.part, "mm")
            .replaceAll(PM_TERM.part, "a")
            .replaceAll(AM_TERM.part, "a")
            .replaceFirst(SECOND_TERM.part, "ss");
    // Without explicit fractions, offer every optional fraction precision up to the maximum
    return adjusted.contains("S")
        ? Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"))
        : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
            .mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
  }

  /**
   * The case-sensitive swaps turn "YYYY" into "yyyy" and "DD" into "dd". "MON" is matched in any
   * case and expanded to short and full month text, so "DD-MON-YYYY" gives "dd-MMM-yyyy" and
   * "dd-MMMM-yyyy". Without a month name both replacements are equal, and the set holds one
   * pattern.
   */
  private static Set<String> toJavaDatePatterns(@Nonnull final String pattern) {
    final var adjusted = pattern.replaceAll("DD", "dd").replaceAll("YY", "yy");
    final String monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);
    return Stream.of("MMM", "MMMM")
        .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
        .collect(Collectors.toUnmodifiableSet());
  }
}
