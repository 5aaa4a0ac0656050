/*
 * Column info tied to a function: adds the function's name and an int column type code, which
 * stays in this class, while header, position, data type and nullability pass to BaseColumnInfo.
 */
package com.quabevel.amp.platformplugin.model.info.base.column;

import com.quabevel.amp.platformplugin.model.info.base.BaseColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Getter;

@Getter
public class BaseFunctionColumnInfo extends BaseColumnInfo {
  private final String functionName;
  private final int columnType;

  public BaseFunctionColumnInfo(String functionName, EntityHeader header, int position,
       int columnType, BaseDataType dataType, boolean nullable) {
    super(header, position, dataType, nullable);
    this.functionName = functionName;
    this.columnType = columnType;
  }
}
