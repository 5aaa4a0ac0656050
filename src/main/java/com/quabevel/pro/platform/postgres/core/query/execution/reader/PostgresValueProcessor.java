/*
 * Converts values read from a Postgres ResultSet into Java objects, refining the generic value
 * processor for timestamps, dates, times, binary data and decimals. getObjectValue picks a private
 * reader from the original column type name. Most readers read the string form first to catch
 * blank and infinity values before calling getObject. The inherited returnToUi flag decides
 * whether infinities become Arrow markers or Java extremes, and whether decimal post-processing
 * runs at all.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.isInfinityStringValue;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.isNegativeInfinityStringValue;
import static com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class PostgresValueProcessor extends AbstractValueProcessor {

  /**
   * fixBC checks the string form against this suffix with endsWith to tell pre-era values apart.
   */
  private static final String BC_SUFFIX = "BC";

  public PostgresValueProcessor(boolean valueAsString) {
    super(valueAsString);
  }

  @Override
  protected boolean forceObjectValue(String jdbcDataType, String originalDataType) {
    // Widens the base rule so that Postgres timestamp, date, time and binary columns are also
    // treated as needing an object value, matching the readers that getObjectValue dispatches to.
    return super.forceObjectValue(jdbcDataType, originalDataType)
        || POSTGRES_DATA_TYPE_CHECKER.isTimestampDataType(originalDataType)
        || POSTGRES_DATA_TYPE_CHECKER.isDateDataType(originalDataType)
        || POSTGRES_DATA_TYPE_CHECKER.isTimeDataType(originalDataType)
        || POSTGRES_DATA_TYPE_CHECKER.isBinaryDataType(originalDataType);
  }

  @Override
  protected Object getObjectValue(
      ResultSet resultSet, int index, String jdbcDataType, BaseDataType originalDataType)
      throws SQLException {
    if (POSTGRES_DATA_TYPE_CHECKER.isTimestampDataType(originalDataType.getName())) {
      return readTimestampValue(resultSet, index);
    }
    if (POSTGRES_DATA_TYPE_CHECKER.isTimestampTzDataType(originalDataType.getName())) {
      return readTimestampTzValueInternally(resultSet, index);
    }
    if (POSTGRES_DATA_TYPE_CHECKER.isDateDataType(originalDataType.getName())) {
      return readDateValue(resultSet, index);
    }
    if (POSTGRES_DATA_TYPE_CHECKER.isTimeDataType(originalDataType.getName())) {
      return readTimeValue(resultSet, index);
    }
    if (POSTGRES_DATA_TYPE_CHECKER.isBinaryDataType(originalDataType.getName())) {
      return readBinaryValue(resultSet, index);
    }
    // Decimals get special handling only when returnToUi is set; otherwise they fall through to a
    // plain getObject. Special doubles become Arrow markers first, and only a real BigDecimal goes
    // on to the scale check.
    if (returnToUi && POSTGRES_DATA_TYPE_CHECKER.isDecimalDataType(originalDataType.getName())) {
      Object result = decodeSpecialBigDecimalValue(resultSet.getObject(index));
      if (result instanceof BigDecimal bigDecimal) {
        return fixBigDecimalNegativeScaleIssue(bigDecimal, resultSet, index, originalDataType);
      }
      return result;
    }
    return resultSet.getObject(index);
  }

  @Override
  protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
    return POSTGRES_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
  }

  @Override
  protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
    return POSTGRES_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
  }

  private Object readTimestampValue(ResultSet resultSet, int index) throws SQLException {
    // The string is read before getObject so that blank values and infinity markers are caught
    // before any typed conversion.
    String stringValue = resultSet.getString(index);
    if (isBlank(stringValue)) {
      return null;
    }

    // processing for Infinity / -Infinity
    if (isInfinityStringValue(stringValue)) {
      // Callers get an Arrow marker with returnToUi set, and LocalDateTime.MAX or MIN otherwise.
      return returnToUi ? ArrowValueUtil.ARROW_INFINITY : LocalDateTime.MAX;
    }
    if (isNegativeInfinityStringValue(stringValue)) {
      return returnToUi ? ArrowValueUtil.ARROW_NEGATIVE_INFINITY : LocalDateTime.MIN;
    }

    // The driver may return a Timestamp or a LocalDateTime, and both pass through fixBC. Any other
    // type falls back to LocalDateTime.parse, which throws DateTimeParseException for text that is
    // not ISO local date-time.
    Object objectValue = resultSet.getObject(index);
    if (objectValue instanceof Timestamp timestamp) {
      return fixBC(timestamp.toLocalDateTime(), stringValue);
    }

    if (objectValue instanceof LocalDateTime localDateTime) {
      return fixBC(localDateTime, stringValue);
    }

    return LocalDateTime.parse(stringValue);
  }

  /**
   * Unlike the timestamp reader, infinities map to DataTypeUtils bounds whatever returnToUi is.
   * Finite values come straight from getObject, with no BC correction.
   */
  private static Object readTimestampTzValueInternally(ResultSet resultSet, int index)
      throws SQLException {
    String stringValue = resultSet.getString(index);
    if (isBlank(stringValue)) {
      return null;
    }
    // processing for Infinity / -Infinity
    if (isInfinityStringValue(stringValue)) {
      return DataTypeUtils.TIMESTAMP_MAX_VALUE;
    }
    if (isNegativeInfinityStringValue(stringValue)) {
      return DataTypeUtils.TIMESTAMP_MIN_VALUE;
    }

    return resultSet.getObject(index);
  }

  private Object readDateValue(ResultSet resultSet, int index) throws SQLException {
    String stringValue = resultSet.getString(index);
    if (isBlank(stringValue)) {
      return null;
    }
    // Infinity markers are intercepted only when returnToUi is set; without it the value goes on
    // to getObject and the type checks below.
    if (returnToUi) {
      // processing for Infinity / -Infinity
      if (isInfinityStringValue(stringValue)) {
        return ArrowValueUtil.ARROW_INFINITY;
      }
      if (isNegativeInfinityStringValue(stringValue)) {
        return ArrowValueUtil.ARROW_NEGATIVE_INFINITY;
      }
    }

    Object objectValue = resultSet.getObject(index);
    if (objectValue instanceof Date date) {
      return fixBC(date.toLocalDate(), stringValue);
    }
    if (objectValue instanceof LocalDate localDate) {
      return fixBC(localDate, stringValue);
    }

    return LocalDate.parse(resultSet.getString(index));
  }

  private static LocalTime readTimeValue(ResultSet resultSet, int index) throws SQLException {
    String stringValue = resultSet.getString(index);
    if (isBlank(stringValue)) {
      return null;
    }
    // LocalTime accepts only hours 0 to 23, so the end-of-day form is rewritten before parsing;
    // 24:00:00 parses as 00:00.
    return LocalTime.parse(fix24hours(stringValue));
  }

  private static String fix24hours(String stringValue) {
    return stringValue.contains("24:00:00") ? stringValue.replace("24:00:00", "00:00:00") : stringValue;
  }

  /**
   * The year is negated when the string ends with BC, and the other fields are kept; for example,
   * year 44 with the suffix becomes year -44.
   */
  private static LocalDateTime fixBC(LocalDateTime localDateTime, String stringValue) {
    if (stringValue.endsWith(BC_SUFFIX)) {
      return LocalDateTime.of(
          -localDateTime.getYear(),
          localDateTime.getMonthValue(),
          localDateTime.getDayOfMonth(),
          localDateTime.getHour(),
          localDateTime.getMinute(),
          localDateTime.getSecond(),
          localDateTime.getNano());
    } else {
      return localDateTime;
    }
  }

  private static LocalDate fixBC(LocalDate localDate, String stringValue) {
    if (stringValue.endsWith(BC_SUFFIX)) {
      return LocalDate.of(
          -localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth());
    } else {
      return localDate;
    }
  }

  private static byte[] readBinaryValue(ResultSet resultSet, int index) throws SQLException {
    // A SQL NULL casts to null. Any value that is not a byte array makes the cast throw
    // ClassCastException.
    return (byte[]) resultSet.getObject(index);
  }

  private static BigDecimal fixBigDecimalNegativeScaleIssue(
      BigDecimal value, ResultSet resultSet, int index, BaseDataType originalDataType)
      throws SQLException {
    // A value is rebuilt from its string form only if its scale is at least 1048 and the declared
    // type has both a precision and a scale. For example, scale 1048 in a column declared (10, 2)
    // is re-read through getString; the same value in an unconstrained column is returned as is.
    if (value.scale() >= 1048 && originalDataType.getPrecision() != null && originalDataType.getScale() != null) {
      return new BigDecimal(resultSet.getString(index));
    }
    return value;
  }

  private static Object decodeSpecialBigDecimalValue(Object value) {
    // Only Double inputs are examined. No finite double exceeds Double.MAX_VALUE, so these
    // comparisons hold only for positive and negative infinity; any other value passes through
    // unchanged.
    if (value instanceof Double doubleValue) {
      if (Double.isNaN(doubleValue)) {
        return ArrowValueUtil.ARROW_NAN;
      }
      if (doubleValue > Double.MAX_VALUE) {
        return ArrowValueUtil.ARROW_INFINITY;
      }
      if (doubleValue < -Double.MAX_VALUE) {
        return ArrowValueUtil.ARROW_NEGATIVE_INFINITY;
      }
    }
    return value;
  }
}
