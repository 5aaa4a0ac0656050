/*
 * Describes a base data type: the constructor fixes the kind to BASE and stores the full and
 * simplified info of its element type, which the two interface methods hand back unchanged. The
 * interface's getSchemaName is met by the getter inherited from the parent, so it returns null
 * until fillCommonProps has run.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

import lombok.Getter;
import lombok.ToString;

@SuppressWarnings({"java:S6539", "java:S6206", "java:S1541", "java:S3776"})
@ToString
public class PostgresPlatformBaseDataTypeProps extends PostgresPlatformDataTypeProps
    implements PostgresPlatformBaseOrElementDataTypeInfoSource {

  // Stored without any null check and returned as is by getBaseOrElementInfo.
  @Getter private final PostgresPlatformDataTypeInfo elementTypeInfo;
  @Getter private final PostgresPlatformSimpleDataTypeInfo simpleElementTypeInfo;

  public PostgresPlatformBaseDataTypeProps(
      PostgresPlatformDataTypeInfo elementTypeInfo,
      PostgresPlatformSimpleDataTypeInfo simpleElementTypeInfo) {
    super(PostgresDataTypeKind.BASE);
    this.elementTypeInfo = elementTypeInfo;
    this.simpleElementTypeInfo = simpleElementTypeInfo;
  }

  @Override
  public PostgresPlatformDataTypeInfo getBaseOrElementInfo() {
    return elementTypeInfo;
  }

  @Override
  public PostgresPlatformSimpleDataTypeInfo getSimpleBaseOrElementInfo() {
    return simpleElementTypeInfo;
  }
}
