/*
 * Converts Redshift column values read through JDBC into Java objects. forceObjectValue sends
 * timestamp, date, time and binary columns, plus whatever the base class forces, to
 * getObjectValue. getObjectValue picks a reader by the original Redshift type name. The readers
 * check the text form first, so blanks become null and infinity becomes a marker or an extreme
 * value; for timestamps and dates, a trailing BC negates the year of the driver's object. Numeric
 * and boolean detection also go by the Redshift type name, not the JDBC type.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class RedshiftValueProcessor extends AbstractValueProcessor {
    private static final String BC_SUFFIX = "BC";

    public RedshiftValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean forceObjectValue(String jdbcDataType, String originalDataType) {
        // The base class decision wins; otherwise only the four Redshift type families listed here
        // are read as objects.
        if (!super.forceObjectValue(jdbcDataType, originalDataType)) {
            if (!(RedshiftDataTypeChecker.isTimestampDataType(originalDataType)
                    || RedshiftDataTypeChecker.isDateDataType(originalDataType)
                    || RedshiftDataTypeChecker.isTimeDataType(originalDataType)
                    || RedshiftDataTypeChecker.isBinaryDataType(originalDataType))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected Object getObjectValue(ResultSet resultSet, int index, String jdbcDataType, BaseDataType originalDataType)
            throws SQLException {
        if (RedshiftDataTypeChecker.isTimestampDataType(originalDataType.getName())) {
            return readTimestampValue(resultSet, index);
        } else if (RedshiftDataTypeChecker.isTimestampTzDataType(originalDataType.getName())) {
            return readTimestampTzValueInternally(resultSet, index);
        } else if (RedshiftDataTypeChecker.isDateDataType(originalDataType.getName())) {
            return readDateValue(resultSet, index);
        } else if (RedshiftDataTypeChecker.isTimeDataType(originalDataType.getName())) {
            return readTimeValue(resultSet, index);
        } else if (RedshiftDataTypeChecker.isBinaryDataType(originalDataType.getName())) {
            return readBinaryValue(resultSet, index);
        } else {
            // Any other type gets whatever object the driver returns.
            return resultSet.getObject(index);
        }
    }

    @Override
    protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
        return RedshiftDataTypeChecker.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
        return RedshiftDataTypeChecker.isBooleanDataType(originalDataType);
    }

    /**
     * Blank text yields null. Infinity text becomes the Arrow markers when values go to the UI,
     * and LocalDateTime.MAX or MIN otherwise.
     */
    private Object readTimestampValue(ResultSet resultSet, int index) throws SQLException {
        var stringValue = resultSet.getString(index);
        if (CommonStringUtils.isBlank(stringValue)) {
            return null;
        }
        if (DataTypeUtils.isInfinityStringValue(stringValue)) {
            return returnToUi ? ArrowValueUtil.ARROW_INFINITY : LocalDateTime.MAX;
        }
        if (DataTypeUtils.isNegativeInfinityStringValue(stringValue)) {
            return returnToUi ? ArrowValueUtil.ARROW_NEGATIVE_INFINITY : LocalDateTime.MIN;
        }

        // The driver may return Timestamp or LocalDateTime; both go through the BC check, and any
        // other object falls back to parsing the text as an ISO local date-time.
        Object objectValue = resultSet.getObject(index);
        if (objectValue instanceof Timestamp timestamp) {
            return fixBC(timestamp.toLocalDateTime(), stringValue);
        } else if (objectValue instanceof LocalDateTime localDateTime) {
            return fixBC(localDateTime, stringValue);
        }
        return LocalDateTime.parse(stringValue);
    }

    /**
     * Unlike the plain timestamp reader, infinity maps to the DataTypeUtils limits whether or not
     * the value goes to the UI, and finite values are returned as the driver's object unchanged.
     */
    private static Object readTimestampTzValueInternally(ResultSet resultSet, int index) throws SQLException {
        var stringValue = resultSet.getString(index);
        if (CommonStringUtils.isBlank(stringValue)) {
            return null;
        }
        if (DataTypeUtils.isInfinityStringValue(stringValue)) {
            return DataTypeUtils.TIMESTAMP_MAX_VALUE;
        }
        if (DataTypeUtils.isNegativeInfinityStringValue(stringValue)) {
            return DataTypeUtils.TIMESTAMP_MIN_VALUE;
        }
        return resultSet.getObject(index);
    }

    private Object readDateValue(ResultSet resultSet, int index) throws SQLException {
        var stringValue = resultSet.getString(index);
        if (CommonStringUtils.isBlank(stringValue)) {
            return null;
        }
        // Infinity markers are substituted only for UI output; otherwise infinity text goes on to
        // getObject like any other date.
        if (returnToUi) {
            if (DataTypeUtils.isInfinityStringValue(stringValue)) {
                return ArrowValueUtil.ARROW_INFINITY;
            }
            if (DataTypeUtils.isNegativeInfinityStringValue(stringValue)) {
                return ArrowValueUtil.ARROW_NEGATIVE_INFINITY;
            }
        }
        Object objectValue = resultSet.getObject(index);
        if (objectValue instanceof Date date) {
            return fixBC(date.toLocalDate(), stringValue);
        } else if (objectValue instanceof LocalDate localDate) {
            return fixBC(localDate, stringValue);
        }
        // Reads the column text again and parses it as an ISO date, so a value the driver did not
        // return as Date or LocalDate must be in yyyy-MM-dd form.
        return LocalDate.parse(resultSet.getString(index));
    }

    /**
     * A null object means SQL NULL. The class test is exact, so a subclass of Time skips this
     * branch and, unless it is a LocalTime, ends in parsing the column text.
     */
    private static LocalTime readTimeValue(ResultSet resultSet, int index) throws SQLException {
        Object objectValue = resultSet.getObject(index);

        if (objectValue == null) {
            return null;
        } else if (objectValue.getClass().equals(Time.class)) {
            return ((Time) objectValue).toLocalTime();
        } else if (objectValue instanceof LocalTime localTime) {
            return localTime;
        }
        return LocalTime.parse(resultSet.getString(index));
    }

    /**
     * Text ending in BC negates the year and keeps every other field, so a driver value in year 44
     * becomes year -44; without the suffix the value is returned unchanged.
     */
    private static LocalDateTime fixBC(LocalDateTime localDateTime, String stringValue) {
        if (stringValue.endsWith(BC_SUFFIX)) {
            return LocalDateTime.of(-localDateTime.getYear(), localDateTime.getMonthValue(),
                    localDateTime.getDayOfMonth(), localDateTime.getHour(), localDateTime.getMinute(),
                    localDateTime.getSecond(), localDateTime.getNano());
        }
        return localDateTime;
    }

    /**
     * Same BC rule for dates: year 300 with a BC suffix becomes LocalDate year -300, with month
     * and day kept.
     */
    private static LocalDate fixBC(LocalDate localDate, String stringValue) {
        if (stringValue.endsWith(BC_SUFFIX)) {
            return LocalDate.of(-localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth());
        }
        return localDate;
    }

    /**
     * The cast expects binary columns to arrive as byte arrays; any other object type raises
     * ClassCastException.
     */
    private static byte[] readBinaryValue(ResultSet resultSet, int index) throws SQLException {
        return (byte[])resultSet.getObject(index);
    }
}
