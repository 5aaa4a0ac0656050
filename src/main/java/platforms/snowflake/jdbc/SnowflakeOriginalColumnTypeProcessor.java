/*
 * Maps JDBC column metadata to the platform's data types by delegating both lookups to the shared
 * SnowflakeDataTypeConverter instance; it keeps no state of its own.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;

public class SnowflakeOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

  @Override
  public BaseDataType process(
      final String typeName, final int sqlType, final Long precision, final Integer scale) {
    // The JDBC sqlType code is passed along here together with the type name, precision and scale.
    return SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
  }

  @Override
  public CanonicalDataType getCanonicalDataType(
      String originalTypeName, Long precision, Integer scale) {
    // The canonical lookup uses only the original type name, precision and scale, with no JDBC
    // type code.
    return SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
  }
}
