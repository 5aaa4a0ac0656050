/*
 * Value processor that decides whether a column is numeric or boolean from its Snowflake type
 * name, delegating both checks to the shared SnowflakeDataTypeChecker.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;

public class SnowflakeValueProcessor extends AbstractValueProcessor {
  public SnowflakeValueProcessor(boolean valueAsString) {
    // The values-as-string flag is simply stored by the base class.
    super(valueAsString);
  }

  @Override
  protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
    // Only the original Snowflake type name is consulted; the JDBC type name is ignored, and the
    // same holds for the boolean check.
    return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
  }

  @Override
  protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
    return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
  }
}
