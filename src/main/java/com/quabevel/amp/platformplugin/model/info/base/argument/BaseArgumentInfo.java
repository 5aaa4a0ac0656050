/*
 * Describes one argument: the header goes to BaseEntityInfo, while position, argument type code,
 * data type and nullability are kept here as final fields with Lombok getters.
 */
package com.quabevel.amp.platformplugin.model.info.base.argument;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

@Getter
public class BaseArgumentInfo extends BaseEntityInfo {

  /**
   * Boxed from an int parameter, so it is never null when built here.
   */
  private final Integer position;
  private final int argumentType;
  private final BaseDataType dataType;
  private final boolean nullable;

  public BaseArgumentInfo(EntityHeader header, int position, int argumentType,
       BaseDataType dataType, boolean nullable) {
    super(header);
    this.argumentType = argumentType;
    this.dataType = dataType;
    this.nullable = nullable;
    this.position = position;
  }
}
