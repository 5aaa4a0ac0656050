/*
 * Translates %-prefixed date and time format specifiers into Java date-time pattern strings, and
 * publishes the supported specifiers with descriptions and examples. A null, empty or auto pattern
 * selects fixed sets of auto-detectable Java patterns instead of converting anything. Date
 * specifiers are rewritten first by toJavaDatePatterns. dateTimePatterns then feeds each result
 * through toJavaDateTimePatterns, which rewrites time specifiers and expands a fraction-of-second
 * specifier into one pattern per precision from 1 to 9 digits. Zoned patterns are never produced.
 */
package platform.trino.model.types;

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

public class TrinoDateTimeDescriptor implements PlatformDateTimeDescriptor {
	/**
	 * The auto keyword; shouldUseDefaultPatterns compares a trimmed user pattern against its part,
	 * ignoring case.
	 */
	private static final PlatformDateTimeTerm AUTO = new PlatformDateTimeTerm("auto", "Automatic Recognition", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm MONTH_ABBREVIATED_NAME = new PlatformDateTimeTerm("%b", "Abbreviated month name (Jan .. Dec)", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm MONTH_NUMERIC = new PlatformDateTimeTerm("%c", "Month, numeric (1 .. 12), this specifier does not support 0 as a month.", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm DAY_OF_MONTH = new PlatformDateTimeTerm("%d", "Day of the month, numeric (01 .. 31), this specifier does not support 0 as a month or day.", DefinitionType.BOTH);
	/**
	 * Its part is the only specifier that makes toJavaDateTimePatterns emit several patterns
	 * instead of one.
	 */
	public static final PlatformDateTimeTerm FRACTION_OF_SECOND = new PlatformDateTimeTerm("%f", "Fraction of second (6 digits for printing: 000000 .. 999000; 1 - 9 digits for parsing: 0 .. 999999999), timestamp is truncated to milliseconds.", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm HH24 = new PlatformDateTimeTerm("%H", "Hour (00 .. 23)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm HH24_K = new PlatformDateTimeTerm("%k", "Hour (00 .. 23)", DefinitionType.TIMESTAMP);
	private static final String HH12_STRING = "Hour (01 .. 12)";
	private static final PlatformDateTimeTerm HH12 = new PlatformDateTimeTerm("%h", HH12_STRING, DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm HH12_I = new PlatformDateTimeTerm("%I", HH12_STRING, DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm HH12_L = new PlatformDateTimeTerm("%l", HH12_STRING, DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm MINUTES = new PlatformDateTimeTerm("%i", "Minutes (00 .. 59)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm DAY_OF_YEAR = new PlatformDateTimeTerm("%j", "Day of year (001 .. 366)", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm MONTH_NAME = new PlatformDateTimeTerm("%M", "Month name (January .. December)", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm MONTH = new PlatformDateTimeTerm("%m", "Month, numeric (01 .. 12), this specifier does not support 0 as a month.", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm PM_AM = new PlatformDateTimeTerm("%p", "AM or PM", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm TIME_OF_DAY_12 = new PlatformDateTimeTerm("%r", "Time of day, 12-hour (equivalent to %h:%i:%s %p)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm TIME_OF_DAY_24 = new PlatformDateTimeTerm("%T", "Time of day, 24-hour (equivalent to %H:%i:%s)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm SECONDS_1 = new PlatformDateTimeTerm("%S", "Seconds (00 .. 59)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm SECONDS_2 = new PlatformDateTimeTerm("%s", "Seconds (00 .. 59)", DefinitionType.TIMESTAMP);
	private static final PlatformDateTimeTerm YEAR_NUMERIC = new PlatformDateTimeTerm("%Y", "Year, numeric, four digits", DefinitionType.BOTH);
	private static final PlatformDateTimeTerm YEAR_NUMERIC_TWO_DIGIT = new PlatformDateTimeTerm("%y", "Year, numeric (two digits), when parsing, two-digit year format assumes range 1970 .. 2069, so “70” will result in year 1970 but “69” will produce 2069.", DefinitionType.BOTH);
	/**
	 * Sample patterns with matching sample values, each tagged with the definition type it applies
	 * to.
	 */
	public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
			new PlatformDateTimeExample("%Y-%m-%d", List.of("2003-03-21"), DefinitionType.DATE),
			new PlatformDateTimeExample("%Y-%m-%d %H:%i:%s", List.of("2021-07-10 8:43:28"), DefinitionType.TIMESTAMP),
			new PlatformDateTimeExample("%Y-%m-%d %H:%i:%s.%f", List.of("2021-07-10 8:43:28.123456"), DefinitionType.TIMESTAMP));
	/**
	 * Java patterns returned by datePatterns when the pattern is null, empty or auto.
	 */
	public static final Set<String> AUTO_DETECTABLE_DATE_PATTERNS = Set.of("yyyy-MM-dd", "yyyy/MM/dd");
	/**
	 * Covers a bare seconds field plus every fraction width from one to nine S letters; these
	 * contain no % specifiers, so toJavaDateTimePatterns leaves them unchanged.
	 */
	public static final Set<String> AUTO_DETECTABLE_DATE_TIME_PATTERNS = Set.of("yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss.S",
			"yyyy-MM-dd HH:mm:ss.SS",
			"yyyy-MM-dd HH:mm:ss.SSS",
			"yyyy-MM-dd HH:mm:ss.SSSS",
			"yyyy-MM-dd HH:mm:ss.SSSSS",
			"yyyy-MM-dd HH:mm:ss.SSSSSS",
			"yyyy-MM-dd HH:mm:ss.SSSSSSS",
			"yyyy-MM-dd HH:mm:ss.SSSSSSSS",
			"yyyy-MM-dd HH:mm:ss.SSSSSSSSS");
	/**
	 * Empty, so no zoned pattern is ever offered.
	 */
	public static final Set<String> AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS = Set.of();
	/**
	 * Upper bound of the fraction expansion in toJavaDateTimePatterns; with 9, a %f pattern yields
	 * nine variants.
	 */
	public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

	@Override
	@Nonnull
	public Set<String> datePatterns(@Nullable final String pattern) {
		// Only date specifiers are rewritten on this path; time specifiers such as %H stay as they
		// are.
		return shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_PATTERNS : toJavaDatePatterns(pattern);
	}

	@Override
	@Nonnull
	public Set<String> dateTimePatterns(@Nullable final String pattern) {
		// Date specifiers are converted first, so %Y-%m-%d %H:%i:%s becomes yyyy-MM-dd %H:%i:%s
		// before the time step below.
		final Set<String> datePatterns = shouldUseDefaultPatterns(pattern) ? AUTO_DETECTABLE_DATE_TIME_PATTERNS : toJavaDatePatterns(pattern);
		// flatMap lets a single %f pattern fan out into several, and the unmodifiable set drops
		// any duplicates.
		return datePatterns.stream()
				.flatMap(TrinoDateTimeDescriptor::toJavaDateTimePatterns)
				.collect(Collectors.toUnmodifiableSet());
	}

	@Override
	@Nonnull
	public Set<String> zonedDateTimePatterns(@Nullable final String pattern) {
		// The argument is ignored; every input gets the same empty set.
		return AUTO_DETECTABLE_ZONED_DATE_TIME_PATTERNS;
	}

	@Override
	@Nonnull
	public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
		// A new list is built on each call, ordered from the auto keyword through the date parts
		// to the time parts and the composite time-of-day terms.
		return List.of(AUTO,
				YEAR_NUMERIC,
				YEAR_NUMERIC_TWO_DIGIT,
				MONTH_ABBREVIATED_NAME,
				MONTH_NUMERIC,
				MONTH_NAME,
				MONTH,
				DAY_OF_MONTH,
				DAY_OF_YEAR,
				HH24,
				HH24_K,
				HH12,
				HH12_I,
				HH12_L,
				MINUTES,
				SECONDS_1,
				SECONDS_2,
				FRACTION_OF_SECOND,
				PM_AM,
				TIME_OF_DAY_12,
				TIME_OF_DAY_24);
	}

	private static boolean shouldUseDefaultPatterns(@Nullable final String pattern) {
		// Surrounding whitespace is tolerated, so " Auto " also selects the defaults;
		// isNullOrEmpty runs first so trim is never called on null.
		return CommonStringUtils.isNullOrEmpty(pattern) || pattern.trim().equalsIgnoreCase(AUTO.part);
	}

	private static Stream<String> toJavaDateTimePatterns(@Nonnull final String pattern) {
		// String.replace is case-sensitive, so %H and %h, or %S and %s, map independently. No
		// replacement inserts a %, so later steps cannot re-match earlier output. The composite %r
		// and %T expand directly to full Java time patterns.
		final String adjusted = pattern.replace(HH24.part, "HH")
				.replace(HH24_K.part, "HH")
				.replace(HH12.part, "hh")
				.replace(HH12_I.part, "hh")
				.replace(HH12_L.part, "hh")
				.replace(MINUTES.part, "mm")
				.replace(PM_AM.part, "a")
				.replace(TIME_OF_DAY_12.part, "hh:mm:ss a")
				.replace(TIME_OF_DAY_24.part, "HH:mm:ss")
				.replace(SECONDS_1.part, "ss")
				.replace(SECONDS_2.part, "ss");

		// Each %f becomes an optional section of i S letters for i from 1 to 9; for example, ss.%f
		// yields ss.[S] through ss.[SSSSSSSSS]. Without %f the stream holds just the adjusted
		// pattern.
		return adjusted.contains(FRACTION_OF_SECOND.part)
				? IntStream.range(1, MAX_PRECISION_OF_SECOND_FRACTIONS + 1)
					.mapToObj(i -> adjusted.replace(FRACTION_OF_SECOND.part, "[" + "S".repeat(i) + "]"))
				: Stream.of(adjusted);
	}

	private static Set<String> toJavaDatePatterns(@Nonnull final String pattern) {
		// %c maps to unpadded M while %m maps to MM; %b and %M become MMM and MMMM, the
		// abbreviated and full month names.
		final String adjusted = pattern.replace(DAY_OF_MONTH.part, "d")
				.replace(DAY_OF_YEAR.part, "D")
				.replace(MONTH_NUMERIC.part, "M")
				.replace(MONTH.part, "MM")
				.replace(MONTH_ABBREVIATED_NAME.part, "MMM")
				.replace(MONTH_NAME.part, "MMMM")
				.replace(YEAR_NUMERIC.part, "yyyy")
				.replace(YEAR_NUMERIC_TWO_DIGIT.part, "yy");
		// Always a one-element set, matching the set-returning shape of the default patterns.
		return Set.of(adjusted);
	}
}
