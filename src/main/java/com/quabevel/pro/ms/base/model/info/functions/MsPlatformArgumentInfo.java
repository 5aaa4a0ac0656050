/*
 * Describes one function argument: position, data type and nullability go to BaseArgumentInfo, and
 * this class adds whether the argument is an output.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.argument.BaseArgumentInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

@Getter
public class MsPlatformArgumentInfo extends BaseArgumentInfo {

  private final boolean isOutput;

  public MsPlatformArgumentInfo(final EntityHeader encryptedIdObject,
                                final int position,
                                final BaseDataType dataType,
                                final boolean isNullable,
                                final boolean isOutput) {
    // The base constructor's third parameter is always 0 here, so callers cannot set it through
    // this class.
    super(encryptedIdObject, position, 0, dataType, isNullable);
    this.isOutput = isOutput;
  }
}
