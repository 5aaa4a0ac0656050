/*
 * Models a column of a table-like object, whose FQN must be database, schema, one of the
 * column-bearing categories and then a table-column component. Default value and nullability are
 * read from the properties record. Insert, update and rename are allowed only when the parent
 * category is plain TABLES. Both the rename SQL and the overrides are derived from the FQN:
 * overrides carry the database and schema names, and the rename path joins the schema name with
 * the parent object's name.
 */
package com.quabevel.pro.platform.iceberg.core.model.column;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;

import java.util.List;
import java.util.Map;

public class IcebergColumn implements Column, Renamable, HasDescription {
  private final DbObjectFqn fqn;
  private final String description;
  private final int position;
  private final BaseDataType dataType;
  private final IcebergSnowflakeColumnProperties properties;

  public IcebergColumn(
      DbObjectFqn fqn,
      String description,
      int position,
      BaseDataType dataType,
      IcebergSnowflakeColumnProperties properties) {
    this.fqn = verifyColumnFqn(fqn);
    this.description = description;
    this.position = position;
    this.dataType = dataType;
    this.properties = properties;
  }

  /**
   * Keys are the override names of the platform's root and next-to-root categories. Values are the
   * database and schema names taken from the FQN, which constructor verification requires to be
   * present.
   */
  @Override
  public Map<String, Object> getOverrides(MetadataReader reader) {
    return Map.of(
        IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        getFqn().getObjectNameOrThrow(EntityCategory.DATABASES).getName(),
        IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
        getFqn().getObjectNameOrThrow(EntityCategory.SCHEMAS).getName());
  }

  /**
   * Appends a TABLE_COLUMNS component to the parent FQN and re-verifies the whole path. For
   * example, table FQN db.sch.t with name c gives db.sch.t.c.
   */
  public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
    return verifyColumnFqn(parentFqn.append(new FqnComponent(columnName, EntityCategory.TABLE_COLUMNS)));
  }

  @Override
  public String getDefaultValue() {
    return properties.defaultValue();
  }

  @Override
  public boolean isNullable() {
    // The record holds a Boolean, and unboxing it into this boolean return throws
    // NullPointerException when it is null, so callers must supply a value.
    return properties.nullable();
  }

  @Override
  public boolean canInsert(MetadataReader metadataReader) {
    // Insert, update and rename share one rule: only columns whose parent category is TABLES
    // qualify, and columns of other column-bearing parents return false.
    return isUpdatable();
  }

  @Override
  public boolean canUpdate(MetadataReader metadataReader) {
    return isUpdatable();
  }

  @Override
  public boolean canRename(MetadataReader metadataReader) {
    return isUpdatable();
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // The statement keyword is mapped from the parent category, so one method serves every parent
    // kind. The path and the column name both come from the FQN.
    return DefaultRenameSqlGenerator.generateRenameColumnSql(
        IcebergEntityCategories.getSqlEntityType(fqn.getParentCategoryOrThrow()),
        getParentSqlPath(),
        getName());
  }

  private boolean isUpdatable() {
    // getParentCategoryOrThrow needs a parent component, which the verified four-level FQN always
    // has.
    return fqn.getParentCategoryOrThrow() == EntityCategory.TABLES;
  }

  private String getParentSqlPath() {
    // For db.sch.t.c the parent is db.sch.t, so the path is sch.t: the parent's own parent name
    // and the parent name, joined by a dot.
    DbObjectFqn parentFqn = fqn.getParentFqnOrThrow();
    return CommonStringUtils.joinIfNotBlank(
        ".", new String[] {parentFqn.getParentObjectNameOrThrow().getName(), parentFqn.getNameOrThrow()});
  }

  private static DbObjectFqn verifyColumnFqn(DbObjectFqn fqn) {
    // The third level may be any category in CATEGORIES_WITH_COLUMNS, and the last level must be
    // TABLE_COLUMNS.
    return fqn.verify(
        EntityCategory.DATABASES,
        EntityCategory.SCHEMAS,
        IcebergEntityCategories.CATEGORIES_WITH_COLUMNS,
        List.of(EntityCategory.TABLE_COLUMNS));
  }

  public DbObjectFqn getFqn() {
    return fqn;
  }

  public String getDescription() {
    return description;
  }

  public int getPosition() {
    return position;
  }

  public BaseDataType getDataType() {
    return dataType;
  }

  public IcebergSnowflakeColumnProperties getProperties() {
    return properties;
  }
}
