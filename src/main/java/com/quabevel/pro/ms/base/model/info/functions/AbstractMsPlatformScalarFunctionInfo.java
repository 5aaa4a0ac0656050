/*
 * Adds one return data type to the shared function data; the aggregate and scalar infos extend
 * this class, while table functions extend the base directly.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

import java.util.List;

@Getter
public abstract class AbstractMsPlatformScalarFunctionInfo extends AbstractMsPlatformFunctionInfo {

  /**
   * Stored as given and may be null, because the factory passes its scalarResult argument through
   * unchecked.
   */
  private final BaseDataType returnType;

  protected AbstractMsPlatformScalarFunctionInfo(final EntityWithIdHeader encryptedIdObject,
                                                 final boolean isReturnNullIfArgNull,
                                                 final List<MsPlatformArgumentInfo> arguments,
                                                 final BaseDataType returnType) {
    super(encryptedIdObject, isReturnNullIfArgNull, arguments);
    this.returnType = returnType;
  }
}
