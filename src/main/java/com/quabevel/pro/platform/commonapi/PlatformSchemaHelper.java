/*
 * Gives schema-related platform facts: size limits, a data type checker and the type for long
 * strings of a given length.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;

public interface PlatformSchemaHelper {
  PlatformLimits getLimits();

  DataTypeChecker getDataTypeChecker();

  BaseDataType getLongStringDataType(int length);
}
