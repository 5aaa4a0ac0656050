/*
 * Identifies a data type by schema, type name and kind, and exposes it as a SqlPathSource whose
 * name is the type name and whose prefix is the schema name.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;

import java.beans.ConstructorProperties;

import lombok.Data;
import lombok.Getter;

@SuppressWarnings({
  "java:S6539",
  "java:S6206",
  "java:S1541",
  "java:S3776",
  "java:S3358",
  "java:S131",
  "checkstyle:SwitchDefault"
})
@Data
public class PostgresPlatformSimpleDataTypeInfo implements SqlPathSource {

  // Under @Data, equals and hashCode compare all three final fields, so instances with equal
  // schema, name and kind are equal.
  @Getter private final DbObjectName schemaName;
  @Getter private final DbObjectName typeName;
  @Getter private final PostgresDataTypeKind kind;

  // Both overrides call getName on a field, so a null type or schema name throws here.
  @Override
  public String getName() {
    return typeName.getName();
  }

  @Override
  public String getSqlPrefix() {
    return schemaName.getName();
  }

  @ConstructorProperties({"schemaName", "typeName", "kind"})
  public PostgresPlatformSimpleDataTypeInfo(
      final DbObjectName schemaName,
      final DbObjectName typeName,
      final PostgresDataTypeKind kind) {
    this.schemaName = schemaName;
    this.typeName = typeName;
    this.kind = kind;
  }
}
