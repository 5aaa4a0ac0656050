/*
 * Describes the date and time format terms users may write for Db2 and turns such a format into
 * sets of Java date/time pattern strings. Each public pattern method first calls
 * shouldUseDefaultPatterns: a null, blank or "auto" format selects fixed pattern sets, and any
 * other format is rewritten term by term. Date formats go through toJavaDatePatterns. Date-time
 * formats take that output and pass each pattern through toJavaDateTimePatterns, which adds
 * fractional-second variants. Zoned patterns exist only in the default case.
 */
package com.quabevel.pro.db2.model.datatype;

import static java.util.Objects.nonNull;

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

public class Db2DateTimeDescriptor implements PlatformDateTimeDescriptor {

  /**
   * These terms are fields because the conversion methods below match on their part strings.
   */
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
  private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("DD",
      "Day of month as a number", DefinitionType.DATE);



  public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
      new PlatformDateTimeExample("MM/DD/YYYY", List.of("03/31/2003"), DefinitionType.DATE),
      new PlatformDateTimeExample("YYYY-MM-DD HH:MI:SS",
          List.of("1996-01-08 04:05:06",
              "1996-01-08 04:05:06.123456"),
          DefinitionType.TIMESTAMP));

  public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of(
      "yyyy-MM-dd",
      "yyyy.DDD"
  );
  /**
   * Written with SS for seconds; dateTimePatterns still passes them through
   * toJavaDateTimePatterns, which turns the first SS into ss and expands the fraction.
   */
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
   * Upper bound for the generated fraction widths, which run from 1 to 9 digits.
   */
  public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

  @Override
  @Nonnull
  public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    return  List.of(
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

  @Override
  @Nonnull
  public Set<String> datePatterns(@Nullable String platformSpecificPattern) {
    return shouldUseDefaultPatterns(platformSpecificPattern)
        ? AUTO_DETECTABLE_DATE_PATTERNS
        : toJavaDatePatterns(platformSpecificPattern);
  }

  @Override
  @Nonnull
  public Set<String> dateTimePatterns(@Nullable String pattern) {
    // Both branches feed toJavaDateTimePatterns, so even the default set is rewritten; duplicates
    // collapse in the unmodifiable result.
    var datePatterns = shouldUseDefaultPatterns(pattern)
        ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
        : toJavaDatePatterns(pattern);

    return datePatterns.stream()
        .flatMap(Db2DateTimeDescriptor::toJavaDateTimePatterns)
        .collect(Collectors.toUnmodifiableSet());
  }

  @Override
  @Nonnull
  public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
    // A custom format yields no zoned patterns at all.
    return shouldUseDefaultPatterns(pattern)
        ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS
        : Set.of();
  }


  private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
    // True for null, for blank text, and for "auto" in any case with surrounding spaces, such as "
    // AUTO ".
    return nonNull(pattern) ? pattern.isBlank() || pattern.trim().equalsIgnoreCase(AUTO.part) : true;
  }

  private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
    // HH24 and HH12 are replaced before anything else so their digits disappear with them. Only
    // the first SS becomes ss, so a later run of S stays as fraction digits: "HH:MI:SS.SSSSSS"
    // becomes "HH:mm:ss.SSSSSS".
    var adjusted = pattern
        .replaceAll(HOUR_24_TERM.part,"HH")
        .replaceAll(HOUR_12_TERM.part, "hh")
        .replaceAll(MINUTES_TERM.part, "mm")
        .replaceAll(PM_TERM.part, "a")
        .replaceAll(AM_TERM.part, "a")
        .replaceFirst(SECOND_TERM.part, "ss");

    // An explicit fraction is bracketed together with its leading separator, so "ss.SSSSSS"
    // becomes "ss[.SSSSSS]" and one pattern results.
    if (adjusted.contains("S")) {
      return Stream.of(adjusted.replaceAll("(\\W+S+)", "[$1]"));
    } else {
      // With no fraction in the format, nine variants follow, from ss[.S] to ss[.SSSSSSSSS];
      // "yyyy-MM-dd HH:mm:ss" yields "yyyy-MM-dd HH:mm:ss[.S]" and eight longer ones.
      return IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
          .mapToObj(i -> adjusted.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
    }
  }

  /**
   * Example: "DD-MON-YYYY" becomes "dd-MON-yyyy", then the case-insensitive MON match gives
   * {"dd-MMM-yyyy", "dd-MMMM-yyyy"}. Without MON both mappings give the same string and the set
   * holds one pattern, so "MM/DD/YYYY" gives {"MM/dd/yyyy"}.
   */
  private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
    var adjusted = pattern
        .replaceAll(DAY_OF_MONTH.part, "dd")
        .replaceAll("YY", "yy");
    var monthPattern = String.format("(?i)%s", MONTH_ABR_OR_FULL_NAME_TERM.part);

    return Stream.of("MMM", "MMMM")
        .map(replacement -> adjusted.replaceAll(monthPattern, replacement))
        .collect(Collectors.toUnmodifiableSet());
  }
}
