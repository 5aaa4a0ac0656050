/*
 * Builds a column's original data type from JDBC metadata and maps it to a canonical type, with
 * default hooks that return their input unchanged.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;

import javax.annotation.Nullable;

public interface OriginalColumnTypeProcessor extends JdbcColumnTypeFixer{

  BaseDataType process(String columnTypeName, int type, Long precision, Integer scale);

  /**
   * May return null; ResultSetColumn then falls back to a STRING value type.
   */
  @Nullable
  CanonicalDataType getCanonicalDataType(String originalType, Long precision, Integer scale);

  default BaseDataType fixOriginalColumnTypeAfterFormingCanonicalDataType(BaseDataType originalDataType) {
    return originalDataType;
  }

  @Override
  default String fixColumnType(String type, BaseDataType originalDataType) {
    return type;
  }
}
