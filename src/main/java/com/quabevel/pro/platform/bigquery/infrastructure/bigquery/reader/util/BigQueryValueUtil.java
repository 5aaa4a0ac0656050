/*
 * Parses the string forms of BigQuery option and metadata values into Java types, and formats
 * timestamps for display. Most readers map blank input to null, or to an empty list for list
 * readers. Timestamps are read as UTC and shifted to the JVM default zone. The label and
 * string-array readers strip fixed bracket and quote delimiters, then split on quoted separators.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;

import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BigQueryValueUtil {
    /**
     * Eleven characters: the word, one space and the opening quote, all stripped from the front of
     * a TIMESTAMP option value.
     */
    private static final int VALUE_TIMESTAMP_PREFIX_LENGTH = "TIMESTAMP \"".length();
    /**
     * Number of trailing characters cut from a TIMESTAMP option value before the UTC offset is
     * appended.
     */
    private static final int VALUE_TIMESTAMP_SUFFIX_LENGTH = 2;
    /**
     * Appended after the stripped timestamp so ZonedDateTime.parse gets an explicit offset and
     * zone id, making the value read as UTC.
     */
    private static final String ISO_ZONED_DATE_TIME_UTC_0 = "+00:00[UTC]";
    /**
     * Matched case-sensitively, so "TRUE" or "yes" read as false.
     */
    private static final List<String> VALUE_BOOLEAN_TRUE = List.of("YES", "true");
    private static final String VALUE_LABELS_PREFIX = "[STRUCT(\"";
    private static final String VALUE_LABELS_SUFFIX = "\")]";
    /**
     * Quoted because String.split takes a regex, and the parentheses in this separator would
     * otherwise be read as a group.
     */
    private static final String VALUE_LABELS_LIST_SEPARATOR
            = Pattern.quote("\"), STRUCT(\"");
    private static final String VALUE_LABELS_NAME_VALUE_SEPARATOR = "\", \"";
    private static final String STRING_ARRAY_PREFIX = "[\"";
    private static final String STRING_ARRAY_SUFFIX = "\"]";
    private static final String STRING_ARRAY_SEPARATOR = "\", \"";
    private static final String VALUE_NULL = "NULL";
    public static final String TIMESTAMP_SEPARATOR = "T";
    /**
     * Years longer than this get a leading '+' before ISO parsing.
     */
    private static final int DEFAULT_YEAR_DIGITS = 4;
    /**
     * Six fractional digits plus a numeric offset such as +0000.
     */
    public static final DateTimeFormatter FORMATTER_ZONED_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ");

    private BigQueryValueUtil() {

    }

    /**
     * Converts TIMESTAMP option value to ZonedDateTime in local time zone of user.
     * @param value TIMESTAMP string value from "option_value" response from SQL query.
     * @return value converted into local zoned data/time for user.
     */
    public static ValueOrError<ZonedDateTime> readTimestampOptionValueAsZonedDateTime(String value) {
        // Returns a plain null rather than a ValueOrError, so callers must check for null before
        // reading the result.
        if (isBlank(value)) {
            return null;
        }
        // Parsing runs inside ValueOrError.of, so a malformed value becomes an error result rather
        // than a thrown exception. The 11-character prefix and 2-character suffix are cut off, a
        // long year gets its '+', and "+00:00[UTC]" is appended. The instant is then moved into
        // the system default zone.
        return ValueOrError.of(() -> ZonedDateTime
                .parse(fixMoreThanFourDigitYear(
                        value.substring(VALUE_TIMESTAMP_PREFIX_LENGTH, value.length() - VALUE_TIMESTAMP_SUFFIX_LENGTH)
                                + ISO_ZONED_DATE_TIME_UTC_0))
                .withZoneSameInstant(ZoneId.systemDefault()));
    }

    /**
     * The string is read as a local wall-clock time in the system zone, with no offset conversion.
     * Every space becomes "T", so "2024-01-02 10:00:00" parses as 2024-01-02T10:00.
     */
    public static ZonedDateTime timestampTzToZonedDateTime(Object timestampTz) {
        return timestampTz == null
                ? null
                : ZonedDateTime.of(
                        LocalDateTime.parse(timestampTz.toString().replace(" ", TIMESTAMP_SEPARATOR)),
                        ZoneId.systemDefault());
    }

    /**
     * Null input stays null, so an absent value stays distinct from false; any string other than
     * "YES" or "true" is false.
     */
    public static Boolean readBoolean(String value) {
        return Optional.ofNullable(value).map(VALUE_BOOLEAN_TRUE::contains).orElse(null);
    }

    /**
     * Maps the literal text NULL to a Java null and returns every other string unchanged.
     */
    public static String readWithNullValue(String value) {
        return VALUE_NULL.equals(value) ? null : value;
    }

    /**
     * Blank gives null; non-numeric text throws NumberFormatException.
     */
    public static Double readDouble(String value) {
        return isBlank(value) ? null : Double.parseDouble(value);
    }

    /**
     * Blank gives null; non-integer text, including decimals, throws NumberFormatException.
     */
    public static Long readLong(String value) {
        return isBlank(value) ? null : Long.parseLong(value);
    }

    /**
     * Converts double string value into duration in minutes. Example: "5.0" value will be converted to Duration in 5 minutes
     * @param value String representation of minutes in double format
     * @return Converted duration in minutes
     */
    public static Duration readDoubleAsMinutes(String value) {
        // Fractional minutes are rounded to whole milliseconds: "1.5" gives 1.5 × 60000 = 90000
        // ms, which is 90 seconds.
        return Optional.ofNullable(readDouble(value))
                .map(val -> Duration.ofMillis(Math.round(val * TimeUnit.MINUTES.toMillis(1))))
                .orElse(null);
    }

    /**
     * Converts double string value into duration in days. Example: "3.0" value will be converted to Duration in 3 days
     * @param value String representation of days in double format
     * @return Converted duration in days
     */
    public static Duration readDoubleAsDays(String value) {
        // "0.5" gives 0.5 × 86400000 = 43200000 ms, which is 12 hours; blank gives null.
        return Optional.ofNullable(readDouble(value))
                .map(val -> Duration.ofMillis(Math.round(val * TimeUnit.DAYS.toMillis(1))))
                .orElse(null);
    }

    /**
     * Blank yields an empty list. For [STRUCT("env", "prod"), STRUCT("team", "")], stripping the
     * outer delimiters leaves env", "prod"), STRUCT("team", ". Splitting that gives env", "prod
     * and team", ". The second splits to just [team], because split drops trailing empty strings,
     * which is why a missing value defaults to "".
     */
    public static List<BigQueryLabel> readLabels(String value) {
        return isBlank(value)
                ? List.of()
                : Arrays.stream(value.substring(VALUE_LABELS_PREFIX.length(), value.length() - VALUE_LABELS_SUFFIX.length())
                        .split(VALUE_LABELS_LIST_SEPARATOR))
                        .map(v -> v.split(VALUE_LABELS_NAME_VALUE_SEPARATOR))
                        .filter(kv -> kv.length > 0)
                        .map(kv -> new BigQueryLabel(kv[0], kv.length > 1 ? kv[1] : ""))
                        .toList();
    }

    /**
     * For ["a", "b"], stripping the brackets and outer quotes leaves a", "b, which splits into [a,
     * b]. Blank input yields an immutable empty list.
     */
    public static List<String> readStringArray(String value) {
        List<String> result = null;
        if (!isBlank(value)) {
            result = Arrays.stream(value.substring(STRING_ARRAY_PREFIX.length(),
                    value.length() - STRING_ARRAY_SUFFIX.length())
                    .split(STRING_ARRAY_SEPARATOR))
                    .collect(Collectors.toList());
        }
        return result == null ? List.of() : result;
    }

    /**
     * Shifts the instant into the JVM default zone before formatting, so output depends on the
     * server's zone setting.
     */
    public static String formatTimestampInCurrentZone(Instant timestamp) {
        return FormatUtil.removeZeroMinutes(timestamp.atZone(ZoneId.systemDefault()).format(FORMATTER_ZONED_DATE_TIME));
    }

    /**
     * Strips exactly one pair of surrounding double quotes; inner quotes stay. The length check
     * keeps a lone " from matching as both first and last character. Null passes through.
     */
    public static String normalizeDescription(String description) {
        if (description != null && description.length() > 1 && description.startsWith("\"") && description.endsWith("\"")) {
            return description.substring(1, description.length() - 1);
        }
        return description;
    }

    private static String fixMoreThanFourDigitYear(String value) {
        // Years with more than four digits need a leading '+' to be parsed as ISO date/time
        int digits = 0;
        // Counts only the leading run of digits, which is the year field: "2024-01-..." stops at 4
        // and is left as is, while "12345-01-..." counts 5 and becomes "+12345-01-...".
        for (char c : value.toCharArray()) {
            if (Character.isDigit(c)) {
                digits++;
            } else {
                break;
            }
        }
        return digits > DEFAULT_YEAR_DIGITS
                ? "+" + value
                : value;
    }
}
