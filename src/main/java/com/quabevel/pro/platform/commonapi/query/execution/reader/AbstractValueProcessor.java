/*
 * Turns one JDBC column value into the object handed back to callers, choosing between the
 * driver's string form and its native object. process picks the path: a string read happens when
 * results go to the UI or the column is a character LOB, unless forceObjectValue keeps numbers,
 * booleans and dates as objects. Subclasses supply the numeric and boolean checks and may override
 * either read.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public abstract class AbstractValueProcessor implements ValueProcessor {

  /**
   * When true, columns not forced to objects are read as strings, and SQL dates on the object path
   * are formatted as text.
   */
  protected final boolean returnToUi;

  @Override
  public Object process(
      ResultSet resultSet,
      int index,
      String jdbcDataType,
      BaseDataType originalDataType)
      throws SQLException {
    if ((returnToUi || DataTypeUtils.isCharacterLob(jdbcDataType))
        && !forceObjectValue(jdbcDataType, originalDataType.getName())) {
      return getStringValue(resultSet, index, originalDataType);
    }
    return getObjectValue(resultSet, index, jdbcDataType, originalDataType);
  }

  protected boolean forceObjectValue(String jdbcDataType, String originalDataType) {
    return isNumericDataType(jdbcDataType, originalDataType)
        || isBooleanDataType(jdbcDataType, originalDataType)
        || DataTypeUtils.isDate(jdbcDataType);
  }

  protected abstract boolean isNumericDataType(String jdbcDataType, String originalDataType);

  protected abstract boolean isBooleanDataType(String jdbcDataType, String originalDataType);

  protected String getStringValue(ResultSet resultSet, int idx, BaseDataType originalDataType)
      throws SQLException {
    return resultSet.getString(idx);
  }

  protected Object getObjectValue(
      ResultSet resultSet,
      int index,
      String jdbcDataType,
      BaseDataType originalDataType)
      throws SQLException {
    return turnJavaSqlDateIntoStringOnReturnToUi(resultSet.getObject(index), jdbcDataType);
  }

  /**
   * Example: with returnToUi true and a DATE column, a java.sql.Date goes through toLocalDate and
   * DataTypeUtils.formatDate; any other value, or returnToUi false, is returned unchanged.
   */
  protected Object turnJavaSqlDateIntoStringOnReturnToUi(Object value, String dataType) {
    if (returnToUi && DataTypeUtils.isDate(dataType) && value instanceof Date date) {
      return DataTypeUtils.formatDate(date.toLocalDate());
    }
    return value;
  }
}
