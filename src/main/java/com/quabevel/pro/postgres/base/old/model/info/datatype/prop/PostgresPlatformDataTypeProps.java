/*
 * Holds the properties shared by every data type kind. A subclass passes its kind to the protected
 * constructor, and the other fields are then set in one step by fillCommonProps, which returns the
 * same object so the call can be chained after construction. The functions map is not part of that
 * step and is set through its own setter. Until fillCommonProps runs, every field but kind is
 * null.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.TypeLength;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeAlignment;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeCategory;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePassedBy;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePreferredOnCast;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeStorage;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings({"java:S6539", "java:S6206", "java:S1541", "java:S3776", "UnusedReturnValue"})
public class PostgresPlatformDataTypeProps {

  // Fixed at construction; each subclass shown passes its own constant, for example DOMAIN or
  // RANGE.
  @Getter private final PostgresDataTypeKind kind;

  @Getter private DbObjectName schemaName;
  @Getter private String owner;
  @Getter private TypeLength typeLength;
  @Getter private PostgresDataTypePassedBy passedBy;
  @Getter private PostgresDataTypeCategory category;
  @Getter private PostgresDataTypePreferredOnCast isPreferred;
  @Getter private String arrDelimiter;
  @Getter @Setter private Map<PostgresDataTypeFunction, String> functions;
  @Getter private PostgresDataTypeAlignment alignment;
  @Getter private PostgresDataTypeStorage storage;
  @Getter private String collation;
  @Getter private String defaultValue;

  // Overwrites all eleven common fields on each call, nulls included, and leaves functions
  // untouched.
  public PostgresPlatformDataTypeProps fillCommonProps(
      final DbObjectName schemaName,
      final String owner,
      final TypeLength typeLength,
      final PostgresDataTypePassedBy passedByValue,
      final PostgresDataTypeCategory category,
      final PostgresDataTypePreferredOnCast isPreferred,
      final String arrDelimiter,
      final PostgresDataTypeAlignment alignment,
      final PostgresDataTypeStorage storage,
      final String collation,
      final String defaultValue) {
    this.schemaName = schemaName;
    this.owner = owner;
    this.typeLength = typeLength;
    this.passedBy = passedByValue;
    this.category = category;
    this.isPreferred = isPreferred;
    this.arrDelimiter = arrDelimiter;
    this.alignment = alignment;
    this.storage = storage;
    this.collation = collation;
    this.defaultValue = defaultValue;
    return this;
  }

  // Both schema accessors dereference schemaName, so they throw NullPointerException if
  // fillCommonProps has not run or was given a null schema.
  public String getSchema() {
    return schemaName.getName();
  }

  public String getUnquotedSchema() {
    return schemaName.getUnquotedName();
  }

  // Names the single parameter kind for java.beans tooling that builds objects through this
  // constructor.
  @ConstructorProperties({"kind"})
  protected PostgresPlatformDataTypeProps(final PostgresDataTypeKind kind) {
    this.kind = kind;
  }
}
