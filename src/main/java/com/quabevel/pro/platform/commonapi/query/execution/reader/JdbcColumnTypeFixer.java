/*
 * Hook for adjusting the JDBC type name stored for a result column, given its original data type.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public interface JdbcColumnTypeFixer {

  String fixColumnType(String type, BaseDataType originalDataType);

}
