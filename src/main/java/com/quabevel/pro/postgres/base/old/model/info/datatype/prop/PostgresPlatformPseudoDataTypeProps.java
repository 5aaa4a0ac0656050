/*
 * Describes a pseudo data type in the same shape as the base-type props: the constructor fixes the
 * kind to PSEUDO and keeps the full and simplified element type info, which the interface methods
 * return as is. getSchemaName is met by the parent's getter, so it is null before fillCommonProps
 * runs.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

import lombok.Getter;

@SuppressWarnings({"java:S1541", "java:S6539", "java:S6206"})
public class PostgresPlatformPseudoDataTypeProps extends PostgresPlatformDataTypeProps
    implements PostgresPlatformBaseOrElementDataTypeInfoSource {

  @Getter private final PostgresPlatformDataTypeInfo elementTypeInfo;
  @Getter private final PostgresPlatformSimpleDataTypeInfo simpleElementTypeInfo;

  public PostgresPlatformPseudoDataTypeProps(
      final PostgresPlatformDataTypeInfo elementTypeInfo,
      final PostgresPlatformSimpleDataTypeInfo simpleElementTypeInfo) {
    super(PostgresDataTypeKind.PSEUDO);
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
