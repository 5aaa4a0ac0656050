/*
 * Models a result column of a table function, passing everything to BaseFunctionResultColumn with
 * null for the fifth constructor value.
 */
package com.quabevel.pro.ms.base.model.entities.functions;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class MsPlatformTableFunctionReturnColumn extends BaseFunctionResultColumn {

  /**
   * Position and nullability are boxed types here, unlike the routine argument's int and boolean,
   * so callers may pass null for either.
   */
  public MsPlatformTableFunctionReturnColumn(EntityHeader entityHeader, Integer position,
                                             BaseDataType dataType, Boolean isNullable, ModelEntity parent) {
    super(entityHeader, position, dataType, isNullable, null, parent);
  }
}
