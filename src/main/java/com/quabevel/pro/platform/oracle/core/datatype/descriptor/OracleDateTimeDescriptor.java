/*
 * Describes the date-time format elements an Oracle format string may contain, and rewrites such
 * strings into java.time pattern strings. Each public pattern method returns an empty set for
 * blank input. Otherwise the string runs in order through an optional time zone step, a date step,
 * a time step and a fraction-of-second step, each a chain of regular-expression replacements. The
 * fraction step can turn one pattern into nine variants with optional fraction sections, which is
 * why callers receive sets. All fields are static constants, and the methods keep no state between
 * calls.
 */
package com.quabevel.pro.platform.oracle.core.datatype.descriptor;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.capabilities.DefinitionType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeUtil;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class OracleDateTimeDescriptor implements PlatformDateTimeDescriptor {

    /**
     * Each term pairs an Oracle format element, as shown to users, with a description and a
     * DefinitionType. Term constants are read only by supportedDateTimeTerms and play no part in
     * the pattern conversion below.
     */
    private static final PlatformDateTimeTerm TERM_YEAR_CALENDAR = new PlatformDateTimeTerm("[S]Y[,]YYY", "Calendar year with optional minus for BC and optional group separator", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_YEAR_LAST_DIGITS_CALENDAR = new PlatformDateTimeTerm("YYY, YY, or Y", "3, 2, or 1 last digits of calendar year", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_MONTH = new PlatformDateTimeTerm("MM", "Month (01-12; January = 01)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_MONTH_ABBREVIATED = new PlatformDateTimeTerm("MON", "Abbreviated name of month", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_MONTH_NAME = new PlatformDateTimeTerm("MONTH", "Name of month", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DAY_OF_MONTH = new PlatformDateTimeTerm("DD", "Day of month (1-31)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DAY_OF_YEAR = new PlatformDateTimeTerm("DDD", "Day of year (1-366)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DAY_ABBREVIATED = new PlatformDateTimeTerm("DY", "Abbreviated name of day", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DAY_NAME = new PlatformDateTimeTerm("DAY", "Name of day", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DAY_OF_WEEK = new PlatformDateTimeTerm("D", "Day of week (1-7)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_HOUR_24 = new PlatformDateTimeTerm("HH24", "Hour (24-hour clock)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_HOUR_12 = new PlatformDateTimeTerm("HH12 (or HH)", "Hour (12-hour clock)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_MINUTES = new PlatformDateTimeTerm("MI", "Minutes", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_SECOND = new PlatformDateTimeTerm("SS", "Seconds", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_SECONDS_PAST_MIDNIGHT = new PlatformDateTimeTerm("SSSSS", "Seconds past midnight (0-86399)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_AM = new PlatformDateTimeTerm("AM (or A.M.)", "Meridian indicator (for 12-hour clock)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_PM = new PlatformDateTimeTerm("PM (or P.M.)", "Meridian indicator (for 12-hour clock)", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_FRACTIONAL_SECONDS = new PlatformDateTimeTerm("FF[1..9]", "Fractional seconds[1 to 9 digits]", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm TERM_DECIMAL_CHARACTER = new PlatformDateTimeTerm("X", "Decimal character", DefinitionType.TIMESTAMP);
    /**
     * DS, DL and TS are offered here as Oracle terms, yet the date and time steps pass DS, DL and
     * TS to checkForNotSupportedByJavaTerms.
     */
    private static final PlatformDateTimeTerm TERM_DATE_FORMAT_SHORT = new PlatformDateTimeTerm("DS", "Short date format. Must be followed by white space and TS", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_DATE_FORMAT_LONG = new PlatformDateTimeTerm("DL", "Long date format. Must be followed by white space and TS", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_TIME_FORMAT_SHORT = new PlatformDateTimeTerm("TS", "Short time format. Must be preceded by DS/DL and white space", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_TIME_ZONE_REGION = new PlatformDateTimeTerm("TZR", "Time zone region", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm TERM_TIME_ZONE_HOUR = new PlatformDateTimeTerm("TZH", "Time zone hour", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm TERM_TIME_ZONE_MINUTE = new PlatformDateTimeTerm("TZM", "Time zone minute", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm TERM_TIME_ZONE_DAYLIGHT_SAVING = new PlatformDateTimeTerm("TZD", "Daylight saving. Example: PST (for US/Pacific standard time); PDT (for US/Pacific daylight time).", DefinitionType.TIMESTAMP);
    private static final PlatformDateTimeTerm TERM_GREGORIAN_ERA_BC = new PlatformDateTimeTerm("BC (or B.C.)", "Gregorian calendar era indicator", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_GREGORIAN_ERA_AC = new PlatformDateTimeTerm("AD (or A.D.)", "Gregorian calendar era indicator", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_SUFFIX_ORDINAL_NUMBER = new PlatformDateTimeTerm("TH", "Ordinal number suffix. Exmple: DDTH -> 4TH", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_SUFFIX_SPELLED_NUMBER = new PlatformDateTimeTerm("SP", "Spelled number suffix. Exmple: DDSP -> FOUR", DefinitionType.BOTH);
    private static final PlatformDateTimeTerm TERM_SUFFIX_SPELLED_ORDINAL_NUMBER = new PlatformDateTimeTerm("SPTH or THSP", "Spelled, ordinal number. Example: DDSPTH -> FOURTH", DefinitionType.BOTH);

    // Maximum number of digits of fractional seconds
    public static final int MAX_PRECISION_OF_SECOND_FRACTIONS = 9;

    /**
     * Format and sample pairs. For instance, the first format converts through toJavaDatePatterns
     * to uuuu-MM-dd, and DD-MON-YYYY to dd-MMM-uuuu.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY-MM-DD", List.of("2003-03-31"), DefinitionType.BOTH),
            new PlatformDateTimeExample("DD-MON-YYYY", List.of("31-MAR-2003"), DefinitionType.BOTH),
            new PlatformDateTimeExample("MON DD, YYYY", List.of("MAR 31, 2003"), DefinitionType.BOTH),
            new PlatformDateTimeExample("YYYY-MM-DD HH24:MI:SS", List.of("1996-01-08 04:05:06"), DefinitionType.BOTH),
            new PlatformDateTimeExample("DD-MON-YYYY HH24:MI:SS", List.of("08-JAN-1996 04:05:06"), DefinitionType.BOTH),
            new PlatformDateTimeExample("YYYY-MM-DD HH24:MI:SS.FF", List.of("1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP),
            new PlatformDateTimeExample("YYYY-MM-DD HH24:MI:SS TZR", List.of("1996-01-08 04:05:06 US/Eastern"), DefinitionType.TIMESTAMP)
    );

    @Nonnull
    @Override
    public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
        // Builds a new immutable list of all 31 term constants on each call. The order here, with
        // AM and PM placed right after the hour terms, is the order callers see, not the order of
        // the field declarations.
        return List.of(
                TERM_YEAR_CALENDAR,
                TERM_YEAR_LAST_DIGITS_CALENDAR,
                TERM_MONTH,
                TERM_MONTH_ABBREVIATED,
                TERM_MONTH_NAME,
                TERM_DAY_OF_MONTH,
                TERM_DAY_OF_YEAR,
                TERM_DAY_ABBREVIATED,
                TERM_DAY_NAME,
                TERM_DAY_OF_WEEK,
                TERM_HOUR_24,
                TERM_HOUR_12,
                TERM_AM,
                TERM_PM,
                TERM_MINUTES,
                TERM_SECOND,
                TERM_SECONDS_PAST_MIDNIGHT,
                TERM_FRACTIONAL_SECONDS,
                TERM_DECIMAL_CHARACTER,
                TERM_DATE_FORMAT_SHORT,
                TERM_DATE_FORMAT_LONG,
                TERM_TIME_FORMAT_SHORT,
                TERM_TIME_ZONE_REGION,
                TERM_TIME_ZONE_HOUR,
                TERM_TIME_ZONE_MINUTE,
                TERM_TIME_ZONE_DAYLIGHT_SAVING,
                TERM_GREGORIAN_ERA_BC,
                TERM_GREGORIAN_ERA_AC,
                TERM_SUFFIX_ORDINAL_NUMBER,
                TERM_SUFFIX_SPELLED_NUMBER,
                TERM_SUFFIX_SPELLED_ORDINAL_NUMBER
        );
    }

    @Nonnull
    @Override
    public Set<String> datePatterns(@Nullable String pattern) {
        // Blank input, as judged by CommonStringUtils.isBlank, short-circuits to an empty set
        // before any conversion or unsupported-term check runs.
        if (CommonStringUtils.isBlank(pattern)) {
            return Set.of();
        }
        // Only the date step runs, so the result holds exactly one pattern.
        return toJavaDatePatterns(pattern);
    }

    @Nonnull
    @Override
    public Set<String> dateTimePatterns(@Nullable String pattern) {
        if (CommonStringUtils.isBlank(pattern)) {
            return Set.of();
        }
        // Each date result is expanded by the time and fraction steps into one or nine patterns,
        // and the unmodifiable set collapses duplicates. Example: YYYY-MM-DD HH24:MI:SS yields
        // nine patterns, from uuuu-MM-dd HH:mm:ss[.S] to uuuu-MM-dd HH:mm:ss[.SSSSSSSSS].
        return toJavaDatePatterns(pattern)
                .stream()
                .flatMap(OracleDateTimeDescriptor::toJavaTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Nonnull
    @Override
    public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
        if (CommonStringUtils.isBlank(pattern)) {
            return Set.of();
        }
        // The zone step must run before the date step, because the date step rewrites every D
        // regardless of case and would turn TZD into TZe. Example: YYYY-MM-DD HH24:MI:SS TZR gives
        // uuuu-MM-dd HH:mm:ss[.S] VV and eight longer-fraction variants.
        return toJavaDatePatterns(toJavaZonedDateTimePattern(pattern))
                .stream()
                .flatMap(OracleDateTimeDescriptor::toJavaTimePatterns)
                .collect(Collectors.toUnmodifiableSet());
    }

    //
    //   Service methods
    //

    private static Set<String> toJavaDatePatterns(@Nonnull String pattern) {
        // The check sees the raw Oracle string, before era or year letters are rewritten.
        PlatformDateTimeUtil.checkForNotSupportedByJavaTerms(pattern,
                "Y,YYY",
                "SY,YYY",
                "RR",
                "RM",
                "DL", "DS",
                "FM", "FX",
                "A.D.", "B.C.",
                "A.M.", "P.M.");

        // Parse era
        String pattern2 = pattern.replaceAll("(?i)EE", "G")
                                 .replaceAll("(?i)E", "G")
                                 .replaceAll("(?i)AD", "G")
                                 .replaceAll("(?i)BC", "G");
        // If pattern2 is not equal to pattern, this means that era terms are specified
        boolean hasEra = !pattern2.equals(pattern);
        // Longer elements are replaced before their prefixes: SYYYY before SY, MONTH before MON,
        // and DAY and DY before the Y rules, which would otherwise take the Y inside them. DDD and
        // DD are parked as #@ placeholders that no later case-insensitive rule matches, so the
        // single-D rule cannot rewrite them. Example: YYYY BC first becomes YYYY G, which sets
        // hasEra, and ends as yyyy G.
        return Set.of(pattern2.replaceAll("(?i)SYYYY", "uuuu")
                              .replaceAll("(?i)SYYY", "uuu")
                              .replaceAll("(?i)SYY", "uu")
                              .replaceAll("(?i)SY", "u")
                              .replaceAll("(?i)MONTH", "MMMM")
                              .replaceAll("(?i)MON", "MMM")
                              // DDD is processed before DD to prevent unexpected issues
                              .replaceAll("(?i)DDD", "#@#@#@")
                              .replaceAll("(?i)DD", "#@#@")
                              .replaceAll("(?i)DAY", "EEEE")
                              .replaceAll("(?i)DY", "EEE")
                              .replaceAll("(?i)D", "e")
                              // With an era, year-of-era (y) is used; otherwise the proleptic year (u)
                              .replaceAll("(?i)YYYY", hasEra ? "yyyy" : "uuuu")
                              .replaceAll("(?i)YYY", hasEra ? "yyy" : "uuu")
                              .replaceAll("(?i)YY", hasEra ? "yy" : "uu")
                              .replaceAll("(?i)Y", hasEra ? "y" : "u")
                              // Make changes for processing dd and DDD format elements
                              .replaceAll("#@#@#@", "DDD")
                              .replaceAll("#@#@", "dd"));
    }

    /**
     * Works on output of the date step, so date letters such as uuuu and dd are already in
     * java.time form here.
     */
    private static Stream<String> toJavaTimePatterns(@Nonnull String pattern) {
        PlatformDateTimeUtil.checkForNotSupportedByJavaTerms(pattern,
                "SSSSS",
                "X",
                "TS",
                "A.M.", "P.M.");

        // HH24 and HH12 are parked as placeholders first; otherwise the plain HH rule would catch
        // the HH inside HH24 and leave hh24. Example: HH24:MI:SS becomes HH:mm:ss, and HH12:MI AM
        // becomes hh:mm a.
        return processSecondFractions(pattern.replaceAll("(?i)HH24", "#@#@")
                .replaceAll("(?i)HH12", "#!#!")
                .replaceAll("(?i)HH", "hh")
                .replaceAll("#@#@", "HH")
                .replaceAll("#!#!", "hh")
                .replaceAll("(?i)MI", "mm")
                .replaceAll("(?i)SS", "ss")
                // Replace AM and PM indicators
                .replaceAll("(?i)AM", "a")
                .replaceAll("(?i)PM", "a"));
    }

    /**
     * Unlike the other steps, these replacements are case-sensitive, so a lower-case tzr or tzd is
     * left as it is.
     */
    private static String toJavaZonedDateTimePattern(@Nonnull String pattern) {
        PlatformDateTimeUtil.checkForNotSupportedByJavaTerms(pattern,
                "TZH",
                "TZM");

        // Replace time zone format elements with their java.time equivalents
        return pattern.replaceAll("TZR", "VV") // time zone region -> zone ID
                .replaceAll("TZD", "z");       // daylight saving abbreviation -> zone name
    }


    /**
     * Only the first upper-case FF is handled, and the ss check is case-sensitive, which fits
     * because the time step has already lowered SS to ss. Without FF or ss, the pattern comes back
     * as a single unchanged element.
     */
    private static Stream<String> processSecondFractions(String pattern) {
        // Find position of fraction second term
        int ffPos = pattern.indexOf("FF");
        // If the term is not found, optional fractions are appended to seconds
        if (ffPos == -1) {
            // If the pattern does not contain seconds, we should not think for digits. Ex., min, hour patterns.
            if (pattern.contains("ss")) {
                // Every ss is followed by an optional dot and 1 to 9 S letters, giving nine
                // patterns: ss[.S] through ss[.SSSSSSSSS].
                return IntStream.range(1, 10)
                                .mapToObj(i -> pattern.replaceAll("ss", "ss[." + "S".repeat(i) + "]"));
            }
            // No actions needs
            return Stream.of(pattern);
        }

        // Walks left over the run of non-letter, non-digit characters before FF. That run becomes
        // the separator inside the optional section, so a value without fractions also omits it.
        int ffSeparatorPos = ffPos;
        // Step back to left, and find the separator
        // In some cases it is the dot ('.'), but it can be any character other than a letter or digit
        while (isSeparator(pattern, ffSeparatorPos - 1)) {
            // Example: in HH:mm:ss.FF, the walk moves one step onto the dot and stops at the s
            // before it.
            ffSeparatorPos--;
        }

        // The separator run is excluded here because it is re-emitted inside the brackets.
        String patternBeforeFractions = pattern.substring(0, ffSeparatorPos);
        // The separator is empty when FF follows a letter or digit directly or starts the string.
        String separator = ffSeparatorPos < ffPos ? pattern.substring(ffSeparatorPos, ffPos) : "";
        // Check the pattern FF[1..9]
        if (ffPos != pattern.length() - "FF".length()
                && Character.isDigit(pattern.charAt(ffPos + "FF".length()))) {
            // Reads only the single digit after FF. Example: HH:mm:ss.FF3 becomes HH:mm:ss[.SSS],
            // one pattern.
            int digitNumber = Integer.parseInt(pattern.substring(ffPos + "FF".length(), ffPos + "FF".length() + 1));
            // Any text after the digit, such as a trailing zone element, is kept unchanged after
            // the closing bracket.
            String patternAfterFractions = ffPos + "FF".length() + 1 < pattern.length()
                    ? pattern.substring(ffPos + "FF".length() + 1)
                    : "";
            return Stream.of(patternBeforeFractions
                    + "["
                    + separator
                    + "S".repeat(digitNumber)
                    + "]"
                    + patternAfterFractions);
        }

        // This is the case of FF format
        String patternAfterFractions = ffPos + "FF".length() < pattern.length()
                ? pattern.substring(ffPos + "FF".length())
                : "";
        // A bare FF yields nine variants of 1 to 9 digits, the same range as
        // MAX_PRECISION_OF_SECOND_FRACTIONS.
        return IntStream.range(1, 10)
                        .mapToObj(i -> patternBeforeFractions
                                + "["
                                + separator
                                + "S".repeat(i)
                                + "]"
                                + patternAfterFractions);
    }

    private static boolean isSeparator(String pattern, int pos) {
        // Returning false outside the string stops the leftward walk at the string start.
        if (pos < 0 || pos >= pattern.length()) {
            return false;
        }
        char ch = pattern.charAt(pos);
        // Whitespace and any punctuation count as separators, not only the dot.
        return !Character.isLetterOrDigit(ch);
    }
}
