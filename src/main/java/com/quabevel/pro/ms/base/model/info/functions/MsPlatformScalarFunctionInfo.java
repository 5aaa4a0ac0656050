/*
 * Describes an ordinary scalar function; it adds nothing to the shared scalar data and differs
 * from the aggregate info only by class, which callers can test with instanceof.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public class MsPlatformScalarFunctionInfo extends AbstractMsPlatformScalarFunctionInfo {

  /**
   * Created by the factory for the SCALAR_FUNCTION_TYPE and CLR_SCALAR_FUNCTION_TYPE codes.
   */
  public MsPlatformScalarFunctionInfo(final EntityWithIdHeader encryptedIdObject,
                                      final boolean isReturnNullIfArgNull,
                                      final List<MsPlatformArgumentInfo> arguments,
                                      final BaseDataType returnType) {
    super(encryptedIdObject, isReturnNullIfArgNull, arguments, returnType);
  }
}
