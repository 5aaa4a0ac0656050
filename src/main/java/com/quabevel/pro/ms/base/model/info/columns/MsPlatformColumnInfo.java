/*
 * Holds column metadata. Header, position, data type and nullability go to BaseColumnInfo, and
 * four string fields (owning table id, default value, default constraint name, type schema name)
 * stay here as given.
 */
package com.quabevel.pro.ms.base.model.info.columns;

import com.quabevel.amp.platformplugin.model.info.base.BaseColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class MsPlatformColumnInfo extends BaseColumnInfo {

  private final String tableId;
  private final String defaultValue;
  private final String defaultConstraintName;
  private final String typeSchemaName;

  /**
   * The parameter order is not the field order, so positional callers must match this signature.
   * typeSchemaName comes before dataType, and the default value comes before the constraint name.
   * Swapping two adjacent String arguments compiles silently.
   */
  public MsPlatformColumnInfo(EntityHeader entityHeader, int position,
                              String typeSchemaName, BaseDataType dataType, boolean isNullable,
                              String tableId, String defaultValue, String defaultConstraintName) {
    super(entityHeader, position, dataType, isNullable);
    this.tableId = tableId;
    this.defaultValue = defaultValue;
    this.typeSchemaName = typeSchemaName;
    this.defaultConstraintName = defaultConstraintName;
  }

  public String getTableId() {
    return tableId;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public String getDefaultConstraintName() {
    return defaultConstraintName;
  }

  public String getTypeSchemaName() {
    return typeSchemaName;
  }
}
