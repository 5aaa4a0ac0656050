/*
 * Marks a function as aggregate while keeping the same data as a scalar function: arguments,
 * null-on-null flag and one return type.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public class MsPlatformAggregateFunctionInfo extends AbstractMsPlatformScalarFunctionInfo {
  /**
   * Built by MsPlatformFunctionInfoFactory only when the type code equals AGGREGATE_FUNCTION_TYPE.
   */
  public MsPlatformAggregateFunctionInfo(final EntityWithIdHeader encryptedIdObject,
                                         final boolean isReturnNullIfArgNull,
                                         final List<MsPlatformArgumentInfo> arguments,
                                         final BaseDataType returnType) {
    super(encryptedIdObject, isReturnNullIfArgNull, arguments, returnType);
  }
}
