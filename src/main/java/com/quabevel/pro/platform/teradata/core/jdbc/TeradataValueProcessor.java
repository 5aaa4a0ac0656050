/*
 * Turns Teradata JDBC column values into display strings, choosing a conversion from the column's
 * type name through TERADATA_DATA_TYPE_CHECKER. getStringValue is the entry point. Binary values
 * become uppercase hex, CHAR values lose trailing spaces, and time and timestamp values go through
 * the static formatters. XML is unescaped, and period values are either read reflectively from the
 * driver object or rewritten from the superclass string into '(begin, end)' form. Other types fall
 * back to the superclass string with any 'ResultArray:' wrapper removed. The only mutable state is
 * the cached reflective Field, filled by the first period read that needs it.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import static com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.platform.teradata.core.Messages;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.HexFormat;

import org.apache.commons.text.StringEscapeUtils;

public class TeradataValueProcessor extends AbstractValueProcessor {

    /**
     * Hex output has no separators, so bytes {0x0A, 0xFF} print as "0AFF".
     */
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final int MAX_FRACTIONAL_DIGITS = 6;

    /**
     * The field read from the driver's period object must hold an Object[] whose first two entries
     * are the begin and end bounds.
     */
    private static final String PERIOD_ATTRIBUTES_FIELD_NAME = "m_aoAttributeValues";
    private static final String RESULT_ARRAY_PREFIX = "ResultArray:";

    // fraction is printed with up to 6 digits, trailing zeros are dropped
    private static final DateTimeFormatter TIMESTAMP_FORMATTER = new DateTimeFormatterBuilder()
        .appendPattern("yyyy-MM-dd HH:mm:ss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, MAX_FRACTIONAL_DIGITS, true).toFormatter();

    /**
     * The fraction follows the same rule as the plain timestamp, and the XXX pattern appends the
     * offset as Z for zero and as +HH:MM otherwise.
     */
    private static final DateTimeFormatter TIMESTAMP_WITH_TIME_ZONE_FORMATTER = new DateTimeFormatterBuilder()
        .appendPattern("yyyy-MM-dd HH:mm:ss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, MAX_FRACTIONAL_DIGITS, true)
        .appendPattern("XXX").toFormatter();

    /**
     * A zero fraction prints no decimal point, and digits past the sixth are cut off rather than
     * rounded: 10:15:30.1234567 prints as 10:15:30.123456, and 10:15:30.0 prints as 10:15:30.
     */
    private static final DateTimeFormatter TIME_FORMATTER = new DateTimeFormatterBuilder()
        .appendPattern("HH:mm:ss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, MAX_FRACTIONAL_DIGITS, true).toFormatter();

    /**
     * For example, 08:00:00.250 at offset +02:00 prints as 08:00:00.25+02:00, and at offset zero
     * as 08:00:00.25Z.
     */
    private static final DateTimeFormatter TIME_WITH_TIME_ZONE_FORMATTER = new DateTimeFormatterBuilder()
        .appendPattern("HH:mm:ss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, MAX_FRACTIONAL_DIGITS, true)
        .appendPattern("XXX").toFormatter();

    /**
     * This is set by the first reflective period read and reused by later reads; it is resolved on
     * the class of that first object.
     */
    private Field periodAttributeValuesField;

    public TeradataValueProcessor(final boolean valueAsString) {
        super(valueAsString);
    }

    /**
     * Only the Teradata type name decides here, and the JDBC type name is ignored;
     * isBooleanDataType below works the same way.
     */
    @Override
    protected boolean isNumericDataType(final String jdbcDataType, final String originalDataType) {
        return TERADATA_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(final String jdbcDataType, final String originalDataType) {
        return TERADATA_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }

    @Override
    protected String getStringValue(final ResultSet resultSet,
                                    final int idx,
                                    final BaseDataType dataType) throws SQLException {
        final String dataTypeName = dataType.getName();
        // Binary values are read as raw bytes so they can be hex encoded. For byte types, trailing
        // 0x00 bytes are dropped first, so {0x0A, 0x00, 0x00} prints as "0A".
        if (TERADATA_DATA_TYPE_CHECKER.isBinaryDataType(dataTypeName)) {
            final byte[] bytes = resultSet.getBytes(idx);
            if (bytes == null) {
                return null;
            }
            return HEX.formatHex(TERADATA_DATA_TYPE_CHECKER.isByteDataType(dataTypeName)
                                     ? trimTrailingZeroBytes(bytes) : bytes);
        }
        // This type name is matched literally and hex encoded with no trimming of zero bytes.
        if ("DATASET STORAGE FORMAT AVRO".equals(dataTypeName)) {
            final byte[] bytes = resultSet.getBytes(idx);
            return bytes == null ? null : HEX.formatHex(bytes);
        }
        // Only trailing spaces are removed, and leading spaces and other whitespace stay, so ' ab
        // ' becomes ' ab'.
        if (TERADATA_DATA_TYPE_CHECKER.isCharDataType(dataTypeName)) {
            final String raw = resultSet.getString(idx);
            return raw == null ? null : rtrimSpaces(raw);
        }
        // The time zone checks come before the plain TIMESTAMP and TIME checks, so a type name
        // accepted by both is read with its offset rather than as a local value.
        if (TERADATA_DATA_TYPE_CHECKER.isTimestampWithTimeZoneDataType(dataTypeName)) {
            final OffsetDateTime value = resultSet.getObject(idx, OffsetDateTime.class);
            return value == null ? null : value.format(TIMESTAMP_WITH_TIME_ZONE_FORMATTER);

        }
        if (TERADATA_DATA_TYPE_CHECKER.isTimeWithTimeZoneDataType(dataTypeName)) {
            final OffsetDateTime value = resultSet.getObject(idx, OffsetDateTime.class);
            // The value is fetched as OffsetDateTime, and only its time and offset are kept, so
            // the date part is discarded.
            return value == null ? null : value.toOffsetTime().format(TIME_WITH_TIME_ZONE_FORMATTER);
        }
        if (TERADATA_DATA_TYPE_CHECKER.isTimestampDataType(dataTypeName)) {
            final LocalDateTime value = resultSet.getObject(idx, LocalDateTime.class);
            return value == null ? null : value.format(TIMESTAMP_FORMATTER);
        }
        if (TERADATA_DATA_TYPE_CHECKER.isTimeDataType(dataTypeName)) {
            // The value is read through getTimestamp and reduced to its local time before
            // TIME_FORMATTER sees it.
            final Timestamp ts = resultSet.getTimestamp(idx);
            return ts == null ? null : ts.toLocalDateTime().toLocalTime().format(TIME_FORMATTER);
        }
        if (TERADATA_DATA_TYPE_CHECKER.isXmlDataType(dataTypeName)) {
            // Entities such as &amp; are unescaped before trailing NUL characters are cut. A null
            // or blank value yields null through rtrimNullChars.
            return rtrimNullChars(StringEscapeUtils.unescapeXml(resultSet.getString(idx)));
        }
        if (TERADATA_DATA_TYPE_CHECKER.isTimedPeriodDataType(dataTypeName)) {
            // A null scale counts as non-zero, so such periods also take the reflective path. Only
            // zero-scale periods without a time zone are parsed from the superclass string.
            if (TERADATA_DATA_TYPE_CHECKER.isPeriodWithTimeZoneDataType(dataTypeName) || isNonZeroScale(dataType.getScale())) {
                return readPeriodBoundsViaReflection(resultSet.getObject(idx));
            } else {
                // The '.0' strip must run before the bracket rewrite because it matches the ','
                // and ']' that follow each fraction. For example, '[10:00:00.0,11:30:00.0]'
                // becomes '(10:00:00,11:30:00)'.
                return convertPeriodStructToParenForm(
                    stripJdbcZeroFractionInPeriod(super.getStringValue(resultSet, idx, dataType)));
            }
        }
        if (TERADATA_DATA_TYPE_CHECKER.isPeriodDateDataType(dataTypeName)) { //  Period(Date) - '[...]' to '(...)'
            return convertPeriodStructToParenForm( super.getStringValue(resultSet, idx, dataType) );
        }

        // Every other type, including names the checker does not recognise, uses the superclass
        // string with any 'ResultArray:' wrapper removed.
        return unwrapResultArray(super.getStringValue(resultSet, idx, dataType));

    }

    /**
     * Turns a 'ResultArray:...[...]' value into '(...)' with the bracket content; other values are returned as is.
     */
    private static String unwrapResultArray(final String value) {
        // Blank or unprefixed values are returned untouched. The first '[' and the last ']' are
        // used, so inner brackets survive: 'ResultArray:x[1, 2]' becomes '(1, 2)'.
        if (CommonStringUtils.isBlank(value) || !value.startsWith(RESULT_ARRAY_PREFIX)) {
            return value;
        }
        final int open = value.indexOf('[');
        final int close = value.lastIndexOf(']');
        // Unless a '[' is followed later by a ']', the value is returned as it was instead of
        // being cut.
        if (open < 0 || close <= open) {
            return value;
        }
        return "(" + value.substring(open + 1, close) + ")";
    }

    /**
     * Reads the period bounds from the driver's period object through reflection.
     *
     * @param periodObj Period object instance
     * @return Period bounds as '(begin, end)'
     */
    private String readPeriodBoundsViaReflection(final Object periodObj) {
        if (periodObj == null) {
            return null;
        }
        try {
            // The Field is looked up once and made accessible so a non-public field can be read,
            // and later calls skip the lookup.
            if (periodAttributeValuesField == null) {
                final Field field = periodObj.getClass().getDeclaredField(PERIOD_ATTRIBUTES_FIELD_NAME);
                field.setAccessible(true);
                periodAttributeValuesField = field;
            }
            final Object[] values = (Object[]) periodAttributeValuesField.get(periodObj);
            // Each bound is printed through String.format, so a null bound appears as 'null';
            // bounds 10:00 and 11:00 give '(10:00, 11:00)'.
            return "(%s, %s)".formatted(values[0], values[1]);
        } catch (ReflectiveOperationException e) {
            throw new QuabevelRuntimeException(
                Messages.getFailedToExtractPeriodBoundsMessage(periodObj.getClass().getName()), e);
        }
    }

    /**
     * Removes a ".0" fraction that stands right before ',' or ']' in the JDBC string of a period.
     *
     * @param value string value to fix
     * @return fixed string value
     */
    private static String stripJdbcZeroFractionInPeriod(final String value) {
        // A blank superclass string yields null, and convertPeriodStructToParenForm then also
        // returns null.
        if (CommonStringUtils.isBlank(value)) {
            return null;
        }
        // Only a fraction of exactly '.0' directly before ',' or ']' is removed, so '.5,' and
        // '.05]' stay as they are.
        return value.replace(".0,", ",").replace(".0]", "]");
    }

    private static boolean isNonZeroScale(final Integer scale) {
        return scale == null || scale > 0;
    }

    /**
     * Converts a period string of the form '...[...]' into '(...)'.
     *
     * @param structForm period string containing '[...]'
     * @return string of interval in format '(...)'
     */
    private static String convertPeriodStructToParenForm(final String structForm) {
        if (CommonStringUtils.isBlank(structForm)) {
            return null;
        }
        final int openBracket = structForm.indexOf('[');
        final int closeBracket = structForm.lastIndexOf(']');
        // Everything between the first '[' and the last ']' is kept, and any text before the '['
        // is dropped, so 'PERIOD[a,b]' becomes '(a,b)'.
        return "(" + structForm.substring(openBracket + 1, closeBracket) + ")";
    }

    /**
     * An array of only zeros shrinks to length 0 and prints as an empty string. When nothing is
     * trimmed, the original array is returned without copying.
     */
    private static byte[] trimTrailingZeroBytes(final byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return end == bytes.length ? bytes : Arrays.copyOf(bytes, end);
    }

    private static String rtrimSpaces(final String value) {
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == ' ') {
            end--;
        }
        return end == value.length() ? value : value.substring(0, end);
    }

    /**
     * Unlike rtrimSpaces, this returns null for blank input instead of returning the input itself.
     */
    private static String rtrimNullChars(final String value) {
        if (CommonStringUtils.isBlank(value)) {
            return null;
        }
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == '\0') {
            end--;
        }
        return end == value.length() ? value : value.substring(0, end);
    }

}
