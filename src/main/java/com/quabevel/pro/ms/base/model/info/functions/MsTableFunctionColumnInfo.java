/*
 * Describes one result column of a table function: name and unquoted name go to BaseEntityInfo,
 * and data type, position and nullability are kept here.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

@Getter
public class MsTableFunctionColumnInfo extends BaseEntityInfo {
  private final BaseDataType type;
  private final Integer position;
  private final Boolean isNullable;

  /**
   * Integer and Boolean accept null, so getPosition and getIsNullable may return null and callers
   * must not unbox them blindly; the third BaseEntityInfo argument is always null.
   */
  public MsTableFunctionColumnInfo(final String name,
                                   final String unquotedName,
                                   final BaseDataType type,
                                   final Integer position,
                                   final Boolean isNullable) {
    super(name, unquotedName, null);
    this.type = type;
    this.position = position;
    this.isNullable = isNullable;
  }
}
