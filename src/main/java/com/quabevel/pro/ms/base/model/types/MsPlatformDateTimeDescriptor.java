/*
 * Describes the date and time format terms this platform accepts and turns a user pattern into
 * sets of java.time-style patterns for parsing dates, date-times and zoned date-times. A null,
 * blank or "auto" pattern selects fixed auto-detect sets instead of a conversion. Date patterns
 * get DD, YY and MON rewritten. Date-time patterns first go through that date rewrite, then have
 * their hour, minute, meridian and second terms rewritten, with fraction-of-second handling added.
 * Zoned patterns are produced only in auto mode.
 */
package com.quabevel.pro.ms.base.model.types;

import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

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

public class MsPlatformDateTimeDescriptor implements PlatformDateTimeDescriptor {
  private static final PlatformDateTimeTerm AUTO =
    new PlatformDateTimeTerm("auto", "Automatic Recognition", BOTH);
  /**
   * Terms kept as fields have their part string used as the text to replace in the pattern
   * conversions below.
   */
  private static final PlatformDateTimeTerm HOUR_12_TERM =
    new PlatformDateTimeTerm("HH12", "Hour (12-hour clock)", TIMESTAMP);
  private static final PlatformDateTimeTerm MINUTES_TERM =
    new PlatformDateTimeTerm("MI", "Minutes", TIMESTAMP);
  private static final PlatformDateTimeTerm SECOND_TERM =
    new PlatformDateTimeTerm("SS", "Seconds", TIMESTAMP);
  private static final PlatformDateTimeTerm AM_TERM =
    new PlatformDateTimeTerm("AM", "Meridian indicator (for 12-hour clock)", TIMESTAMP);
  private static final PlatformDateTimeTerm PM_TERM =
    new PlatformDateTimeTerm("PM", "Meridian indicator (for 12-hour clock)", TIMESTAMP);
  private static final PlatformDateTimeTerm MONTH_ABR_OR_FULL_NAME_TERM =
    new PlatformDateTimeTerm("MON", "Month as a name (abbreviated name or full name)", DATE);

  private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month as a number", DATE);
  private static final PlatformDateTimeTerm TIME_ZONE_TERM = new PlatformDateTimeTerm("X", "ISO 8601 time zone", TIMESTAMP);

  public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
    new PlatformDateTimeExample("YYYY/MM/DD", List.of("03/31/2003"), DATE),
    new PlatformDateTimeExample("MON DD, YYYY", List.of("March 31, 2003"), DATE),
    new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS",
      List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"), TIMESTAMP),
    new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SSX", List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123+03"), TIMESTAMP),
    new PlatformDateTimeExample("DD Mon HH:MI:SS YYYY", List.of("17 Dec 07:37:16 1997"), TIMESTAMP));

  public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy.DDD");

  public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:SS",
    "yyyyMMdd HHmmSS",
    "yyyy-MM-dd HH:mm:SS.SSS");

  public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS =
    Set.of("yyyy-MM-dd HH:mm:ssX", "yyyy-MM-dd HH:mm:ssZ", "dd MMM HH:mm:ss yyyy z", "MM/dd/yyyy HH:mm:ss.SS x",
      "dd.MM.yyyy HH:mm:ss z", "dd.MM.yyyy HH:mm:ss x");

  /**
   * Upper bound for the generated fraction-of-second variants, from ss[.S] to ss[.SSSSSSSSS].
   */
  public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

  @Override
  @Nonnull
  public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    return List.of(AUTO,
      new PlatformDateTimeTerm("YY", "Year without century", DATE),
      new PlatformDateTimeTerm("YYYY", "Year with century", DATE),
      new PlatformDateTimeTerm("MM", "Month as a number", DATE),
      MONTH_ABR_OR_FULL_NAME_TERM,
      DAY_OF_MONTH,
      new PlatformDateTimeTerm("HH", "Hour (24-hour clock)", TIMESTAMP),
      HOUR_12_TERM,
      MINUTES_TERM,
      SECOND_TERM,
      AM_TERM,
      PM_TERM,
      TIME_ZONE_TERM);
  }

  @Nonnull
  @Override
  public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
    return shouldUseDefaultPatterns(platformSpecificPattern)
           ? AUTO_DETECTABLE_DATE_PATTERNS
           : toJavaDatePatterns(platformSpecificPattern);
  }

  @Nonnull
  @Override
  public Set<String> dateTimePatterns(@Nullable String pattern) {
    // The default patterns also pass through the second-level conversion. For example, "yyyy-MM-dd
    // HH:mm:SS.SSS" comes out as "yyyy-MM-dd HH:mm:ss[.SSS]".
    var datePatterns =
      shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS : toJavaDatePatterns(pattern);
    return datePatterns.stream()
      .flatMap(MsPlatformDateTimeDescriptor::toJavaDateTimePatterns)
      .collect(toUnmodifiableSet());
  }

  @Nonnull
  @Override
  public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
    // A custom pattern yields an empty set, so zoned parsing is offered only in auto mode.
    return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS : Set.of();
  }

  private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
    // The match is trimmed and case-insensitive, so " Auto " also selects the defaults.
    return pattern == null || pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part);
  }

  private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
    // Only the first SS becomes seconds, and any later uppercase S are fraction digits. AM and PM
    // both map to the Java marker "a". For example, "YYYY-MM-DD HH:MI:SS" arrives here as
    // "yyyy-MM-dd HH:MI:SS" and becomes "yyyy-MM-dd HH:mm:ss".
    var adjustedPattern = pattern.replaceAll(HOUR_12_TERM.part, "hh")
      .replaceAll(MINUTES_TERM.part, "mm")
      .replaceAll(PM_TERM.part, "a")
      .replaceAll(AM_TERM.part, "a")
      .replaceFirst(SECOND_TERM.part, "ss");

    // An explicit fraction keeps its length but becomes optional, bracketed together with its
    // leading separator, so "ss.SSS" becomes "ss[.SSS]".
    if (adjustedPattern.contains("S")) {
      return Stream.of(adjustedPattern.replaceAll("(\\W+S+)", "[$1]"));
    }

    // With no fraction given, nine patterns are produced, each allowing an optional fraction of
    // one to nine digits, such as "ss[.S]" and "ss[.SS]".
    return IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
      .mapToObj(i -> adjustedPattern.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
  }

  private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
    // In java.time, DD means day-of-year and YY means week-based year, hence the lowercase
    // rewrite. MM is left as month.
    var adjustedPattern = pattern.replaceAll("DD", "dd").replaceAll("YY", "yy");
    var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);
    // MON, matched case-insensitively, becomes both MMM and MMMM so short and full month names
    // both parse. For example, "MON DD, YYYY" gives "MMM dd, yyyy" and "MMMM dd, yyyy". Without
    // MON, both map to the same string and the set holds one entry.
    return Stream.of("MMM", "MMMM")
      .map(replacement -> adjustedPattern.replaceAll(monthPattern, replacement))
      .collect(toUnmodifiableSet());
  }
}
