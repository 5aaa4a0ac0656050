/*
 * Argument info that also records the name of the function it belongs to; every other value passes
 * unchanged to BaseArgumentInfo, in the same order as this constructor's parameters after
 * functionName.
 */
package com.quabevel.amp.platformplugin.model.info.base.argument;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

@Getter
public class BaseFunctionArgumentInfo extends BaseArgumentInfo {

  private final String functionName;

  public BaseFunctionArgumentInfo(String functionName, EntityHeader header, int position,
       int argumentType, BaseDataType dataType, boolean nullable) {
    super(header, position, argumentType, dataType, nullable);
    this.functionName = functionName;
  }
}
