/*
 * Reads Oracle column values from a result set. Timestamp text that reads as infinity or negative
 * infinity becomes fixed max or min constants, and timestamp-with-time-zone values are returned as
 * strings. In string form, blob values become uppercase hex. Numeric and boolean checks use only
 * the original type name.
 */
package com.quabevel.pro.platform.oracle.core.query.execution.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;

public class OracleValueProcessor extends AbstractValueProcessor {

  /**
   * Only these two JDBC type names are checked for infinity text.
   */
  private static final Set<String> INFINITY_TYPES =
      Set.of(JDBCType.TIMESTAMP.getName(), JDBCType.TIMESTAMP_WITH_TIMEZONE.getName());

  /**
   * Uppercase hex: the bytes 0x0A and 0xFF become "0AFF".
   */
  private static final HexFormat hex = HexFormat.of().withUpperCase();

  public OracleValueProcessor(boolean valueAsString) {
    super(valueAsString);
  }

  @Override
  protected Object getObjectValue(
      ResultSet rs, int idx, String jdbcDataType, BaseDataType originalDataType)
      throws SQLException {
    // The column is read as a string first. If that text is not an infinity marker, the column is
    // read again below.
    if (INFINITY_TYPES.contains(jdbcDataType)) {
      Object value = getInfinityValue(jdbcDataType, rs.getString(idx));
      if (value != null) {
        return value;
      }
    }
    if (OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isTimestampTzDataType(jdbcDataType)) {
      return rs.getString(idx);
    }
    return rs.getObject(idx);
  }

  @Override
  protected boolean isNumericDataType(String dataType, String originalDataType) {
    return OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
  }

  @Override
  protected boolean isBooleanDataType(String dataType, String originalDataType) {
    return OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
  }

  @Override
  protected String getStringValue(ResultSet resultSet, int idx, BaseDataType dataType)
      throws SQLException {
    if (OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isBlobDataType(dataType.getName())) {
      return getBlobStringValue(resultSet, idx);
    }
    return super.getStringValue(resultSet, idx, dataType);
  }

  protected String getBlobStringValue(ResultSet resultSet, int idx) throws SQLException {
    byte[] bytes = resultSet.getBytes(idx);
    // A SQL NULL stays null instead of becoming an empty string.
    return bytes == null ? null : hex.formatHex(bytes);
  }

  /**
   * Returns null for null or empty text, or text that is neither marker, which sends the caller to
   * the normal read.
   */
  private static Object getInfinityValue(String jdbcDataType, String value) {
    Object result = null;
    if (!CommonStringUtils.isNullOrEmpty(value)) {
      // The text is trimmed and lowercased with a fixed locale before the checks, so surrounding
      // spaces and letter case do not affect the match.
      value = value.trim().toLowerCase(Locale.ENGLISH);
      if (DataTypeUtils.isInfinityStringValue(value)) {
        result =
            jdbcDataType.equals(JDBCType.DATE.getName())
                ? DataTypeUtils.DATE_MAX_VALUE
                : DataTypeUtils.TIMESTAMP_MAX_VALUE;
      } else if (DataTypeUtils.isNegativeInfinityStringValue(value)) {
        result =
            jdbcDataType.equals(JDBCType.DATE.getName())
                ? DataTypeUtils.DATE_MIN_VALUE
                : DataTypeUtils.TIMESTAMP_MIN_VALUE;
      }
    }
    return result;
  }
}
