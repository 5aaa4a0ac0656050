/*
 * Formats values for display and for SQL fragments. Covers column nullability and DEFAULT clauses,
 * argument modes, date-times, durations, byte-free numbers with grouping, and local date-times.
 * Almost every method returns null for null input; the Boolean and String helpers instead treat
 * null as a case of their own.
 */
package com.quabevel.pro.platform.commonapi.util;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public final class FormatUtil {
    public static final String LONG_YEAR_PREFIX = "+";

    /**
     * The Z offset prints as four digits such as +0200, which removeZeroMinutes later shortens.
     */
    private static final DateTimeFormatter UI_FORMATTER_ZONED_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSZ");
    private static final String ZERO_MINUTES = "00";

    private static final DateTimeFormatter UI_FORMATTER_LOCAL_DATE_TIME = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm:ss")
            .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
            .toFormatter();

    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();

    private FormatUtil() {
    }

    public static String formatNullable(Boolean isNullable) {
        // Null or true gives an empty string; only false gives " NOT NULL".
        return isNullable == null || isNullable ? "" : " NOT NULL";
    }

    public static void formatNullable(Boolean isNullable, StringBuilder sb) {
        // Null or false appends " NOT NULL"; only true leaves the builder unchanged.
        if (isNullable == null || !isNullable) {
            sb.append(' ').append("NOT").append(' ').append("NULL");
        }
    }

    public static String formatDefault(String defaultValue) {
        if (!CommonStringUtils.isBlank(defaultValue)) {
            // A value already wrapped in parentheses is used as is; otherwise it is wrapped. For
            // example, "0" becomes " DEFAULT (0)" and "(x)" becomes " DEFAULT (x)".
            return defaultValue.startsWith("(") && defaultValue.endsWith(")") ? " DEFAULT " + defaultValue : " DEFAULT (%s)".formatted(defaultValue);
        }

        return "";
    }

    public static void formatDefault(String defaultValue, StringBuilder sb) {
        if (!CommonStringUtils.isBlank(defaultValue)) {
            sb.append(' ').append("DEFAULT").append(' ');
            if (defaultValue.startsWith("(") && defaultValue.endsWith(")")) {
                sb.append(defaultValue);
            } else {
                sb.append('(').append(defaultValue).append(')');
            }
        }
    }

    public static String formatArgumentModes(Set<ArgumentMode> modes) {
        return CommonStringUtils.prefixWithSpaceIfNotEmpty(nonInModesToString(modes));
    }

    public static String nonInModesToString(Set<ArgumentMode> modes) {
        // IN is dropped, and the remaining enum names are joined with spaces in the set's
        // iteration order. A null set, or one holding only IN, gives "".
        return modes == null
                ? ""
                : String.join(" ", modes.stream()
                .filter(m -> m != ArgumentMode.IN)
                .map(Enum::name)
                .toList());
    }

    public static String formatZonedDateTimeForUi(ValueOrError<ZonedDateTime> tryValue) {
        // A null wrapper gives null. A present value is formatted by the ZonedDateTime overload,
        // and getOrElseGet(Function.identity()) supplies the string for the other case.
        return Optional.ofNullable(tryValue)
                .map(tv -> tv.map(FormatUtil::formatZonedDateTimeForUi).getOrElseGet(Function.identity()))
                .orElse(null);
    }

    public static String formatZonedDateTimeForUi(ZonedDateTime value) {
        return Optional.ofNullable(value)
                .map(v -> removeZeroMinutes(fixLongYearDate(v.format(UI_FORMATTER_ZONED_DATE_TIME))))
                .orElse(null);
    }

    public static String removeZeroMinutes(String value) {
        // Strips any trailing "00": an offset of +0200 becomes +02, while +0530 is kept whole.
        return value.endsWith(ZERO_MINUTES) ? value.substring(0, value.length() - ZERO_MINUTES.length()) : value;
    }

    public static String formatDurationForUi(Duration value) {
        if (value == null) {
            return null;
        }

        // Parts are appended in order: days, then hh:mm:ss, then milliseconds. For 1 day 2 h 3 s
        // 45 ms this gives "1 days 02:00:03.045"; 45 ms alone gives "45 ms"; a zero duration gives
        // "".
        final var sb = new StringBuilder();
        appendDays(value, sb);
        final var dayPartPresent = appendDayPart(value, sb);
        appendMillis(value, dayPartPresent, sb);

        return sb.toString();
    }

    public static String formatLong(Long value) {
        return Optional.ofNullable(value).map(NUMBER_FORMAT::format).orElse(null);
    }

    private static void appendDays(Duration value, StringBuilder sb) {
        if (value.toDaysPart() > 0) {
            sb.append(value.toDaysPart()).append(" days");
        }
    }

    private static boolean appendDayPart(Duration value, StringBuilder sb) {
        // The clock part is written only when hours, minutes or seconds are nonzero; its result
        // tells appendMillis how to join.
        final var result = value.toHoursPart() > 0
                || value.toMinutesPart() > 0
                || value.toSecondsPart() > 0;
        if (result) {
            if (sb.length() > 0) {
                sb.append(" ");
            }

            sb.append(String.format("%02d", value.toHoursPart()))
                    .append(":")
                    .append(String.format("%02d", value.toMinutesPart()))
                    .append(":")
                    .append(String.format("%02d", value.toSecondsPart()));
        }

        return result;
    }

    private static void appendMillis(Duration value, boolean dayPartPresent, StringBuilder sb) {
        if (value.toMillisPart() > 0) {
            if (sb.length() > 0) {
                // After a clock part, milliseconds become a three-digit fraction (1.5 s gives
                // "00:00:01.500"). Otherwise they stand alone with a " ms" suffix, separated by a
                // space after any days.
                sb.append(dayPartPresent ? "." : " ");
            }

            sb.append(String.format(dayPartPresent ? "%03d" : "%d", value.toMillisPart()));
            if (!dayPartPresent) {
                sb.append(" ms");
            }
        }
    }

    public static String formatWithThousandSeparators(BigDecimal value) {
        return value == null ? null : DECIMAL_FORMAT.format(value);
    }

    public static String formatWithThousandSeparators(Integer value) {
        // %,d groups digits using the default locale's separator.
        return value == null ? null : String.format("%,d", value);
    }

    public static String formatWithThousandSeparators(Long value) {
        return value == null ? null : String.format("%,d", value);
    }

    public static String formatWithThousandSeparators(int value) {
        return String.format("%,d", value);
    }

    public static String formatLocalDateTime(LocalDateTime value) {
        // The fraction prints only as many digits as needed and is omitted when zero: 12:00:05
        // stays as is, and half a second gives 12:00:05.5.
        return value == null ? null : UI_FORMATTER_LOCAL_DATE_TIME.format(value);
    }

    private static String fixLongYearDate(String value) {
        // The yyyy pattern prefixes "+" to years beyond four digits; the sign is removed for
        // display.
        return value.startsWith(LONG_YEAR_PREFIX) ? value.substring(LONG_YEAR_PREFIX.length()) : value;
    }
}
