/*
 * Describes a domain type: the constructor fixes the kind to DOMAIN and stores its nullability,
 * array dimension count, the full and simplified info of the type it is based on, and a
 * BaseDataType. The interface methods return the based-on type info, and getSchemaName comes from
 * the parent's getter.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.Nullable;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

import lombok.Getter;

@SuppressWarnings({"java:S6539", "java:S6206", "java:S1541", "java:S3776"})
public class PostgresPlatformDomainProps extends PostgresPlatformDataTypeProps
    implements PostgresPlatformBaseOrElementDataTypeInfoSource {

  @Getter private final Nullable nullable;
  // Null both when no count was given and when it was zero; for example 3 is kept as 3, while 0
  // and null both give null, so readers cannot tell those two cases apart.
  @Getter private final Integer arrDimNumber;
  @Getter private final PostgresPlatformDataTypeInfo baseDataTypeInfo;
  @Getter private final PostgresPlatformSimpleDataTypeInfo simpleBaseDataTypeInfo;
  @Getter private final BaseDataType dataType;

  public PostgresPlatformDomainProps(
      Nullable nullable,
      Integer arrDimNumber,
      PostgresPlatformDataTypeInfo baseDataTypeInfo,
      PostgresPlatformSimpleDataTypeInfo simpleBaseDataTypeInfo,
      BaseDataType dataType) {
    super(PostgresDataTypeKind.DOMAIN);
    this.nullable = nullable;
    // a dimension count of zero is kept as null
    this.arrDimNumber = arrDimNumber == null || arrDimNumber != 0 ? arrDimNumber : null;
    this.baseDataTypeInfo = baseDataTypeInfo;
    this.simpleBaseDataTypeInfo = simpleBaseDataTypeInfo;
    this.dataType = dataType;
  }

  @Override
  public PostgresPlatformDataTypeInfo getBaseOrElementInfo() {
    return baseDataTypeInfo;
  }

  @Override
  public PostgresPlatformSimpleDataTypeInfo getSimpleBaseOrElementInfo() {
    return simpleBaseDataTypeInfo;
  }
}
