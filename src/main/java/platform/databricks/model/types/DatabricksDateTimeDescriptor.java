/*
 * Supplies date and time pattern sets for Databricks values, plus a list of pattern terms with
 * descriptions for display. Each pattern method falls back to fixed auto-detectable sets when the
 * caller's pattern is null, empty or the auto keyword; otherwise it uses the caller's pattern.
 * Date-time patterns are then rewritten so the seconds fraction becomes an optional Java formatter
 * section.
 */
package platform.databricks.model.types;

import com.quabevel.pro.common.utils.CommonStringUtils;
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

public class DatabricksDateTimeDescriptor implements PlatformDateTimeDescriptor {

  private static final PlatformDateTimeTerm AUTO =
      new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);

  /**
   * Sample patterns with matching sample values, each tagged as date or timestamp.
   */
  public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
      new PlatformDateTimeExample("yyyy-MM-dd", List.of("2003-03-21"), DefinitionType.DATE),
      new PlatformDateTimeExample("yyyy-MM-dd hh:mm:ss", List.of("2021-07-10 8:43:28"), DefinitionType.TIMESTAMP),
      new PlatformDateTimeExample("yyyy-MM-dd hh:mm:ss.SSSSSS", List.of("2021-07-10 8:43:28.123456"), DefinitionType.TIMESTAMP));

  // <year>-<month>-<day>
  public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS =
      Set.of("yyyy-MM-dd");

  // <auto date pattern> <hour>:<minute>:<second>[.<second fraction>]
  public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS =
      Set.of("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSSSSS");

  // <auto date time pattern> <timezone>
  public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS =
      Set.of("yyyy-MM-dd HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss.SSSSSSZ");


  /**
   * Upper bound for generating optional fraction variants: a pattern without an S gets one variant
   * for each fraction length from 1 to 9.
   */
  public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

  @Nonnull
  @Override
  public Set<String> datePatterns(@Nullable String pattern) {
    // A custom pattern is returned as given, without trimming.
    return shouldUseDefaultPatterns(pattern)
        ? AUTO_DETECTABLE_DATE_PATTERNS
        : Set.of(pattern);
  }

  @Nonnull
  @Override
  public Set<String> dateTimePatterns(@Nullable String pattern) {
    Set<String> datePatterns = shouldUseDefaultPatterns(pattern)
        ? AUTO_DETECTABLE_DATE_TIME_PATTERNS
        : Set.of(pattern);

    // With the defaults, yyyy-MM-dd HH:mm:ss yields nine variants, ss[.S] through ss[.SSSSSSSSS].
    // The .SSSSSS pattern becomes ss[.SSSSSS], which equals the sixth variant, so the resulting
    // set holds nine patterns.
    return datePatterns.stream()
        .flatMap(DatabricksDateTimeDescriptor::toJavaDateTimePatterns)
        .collect(Collectors.toUnmodifiableSet());
  }

  @Nonnull
  @Override
  public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
    // A custom pattern yields an empty set here, so zoned patterns are offered only in default
    // mode.
    return shouldUseDefaultPatterns(pattern)
        ? AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS
        : Set.of();
  }

  @Nonnull
  @Override
  public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    return List.of(
        AUTO,
        new PlatformDateTimeTerm("[+|-]", "+ or -: An optional sign. - indicates BCE, + indicates CE (default).", DefinitionType.BOTH),
        new PlatformDateTimeTerm("yyyy", "A year comprising at least four digits.", DefinitionType.BOTH),
        new PlatformDateTimeTerm("[m]m", "A one or two digit month between 01 and 12.", DefinitionType.BOTH),
        new PlatformDateTimeTerm("[d]d", "A one or two digit day between 01 and 31.", DefinitionType.BOTH),
        new PlatformDateTimeTerm("h[h]", "A one or two digit hour between 00 and 23.", DefinitionType.TIMESTAMP),
        new PlatformDateTimeTerm("m[m]", "A one or two digit minute between 00 and 59.", DefinitionType.TIMESTAMP),
        new PlatformDateTimeTerm("s[s]", "A one or two digit second between 00 and 59.", DefinitionType.TIMESTAMP),
        new PlatformDateTimeTerm("[S][S][S][S][S][S]", "Up to 6 digits of fractional seconds.", DefinitionType.TIMESTAMP),
        new PlatformDateTimeTerm("[zoneId]", "An ID with one of the prefixes UTC+, UTC-, GMT+, GMT-, UT+ or UT-, and a suffix in the formats: [+|-h[h], +|-hh[:]mm, +|-hh:mm:ss, +|-hhmmss]", DefinitionType.TIMESTAMP)
    );
  }

  private static boolean shouldUseDefaultPatterns(@Nullable String pattern) {
    // Default mode is chosen for null or empty input, or for input that, once trimmed, equals the
    // AUTO term's part ignoring case.
    return CommonStringUtils.isNullOrEmpty(pattern) || pattern.trim().equalsIgnoreCase(AUTO.part);
  }

  private static Stream<String> toJavaDateTimePatterns(@Nonnull String pattern) {
    // The check is case sensitive, so only a capital S marks a fraction. The regex \W+S+ captures
    // the separator run and the S run, turning ss.SSS into ss[.SSS]. Without an S, every ss is
    // replaced. A pattern lacking ss gives nine identical strings, which collapse to one in the
    // caller's set.
    return pattern.contains("S")
        // wrap the second fraction into a Java optional section (.SSS to [.SSS])
        ? Stream.of(pattern.replaceAll("(\\W+S+)", "[$1]"))
        // create all possible variants for optional second fraction section
        : IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
            .mapToObj(i -> pattern.replace("ss", "ss[." + "S".repeat(i) + "]"));
  }
}
