/*
 * Models one column of a table-like object: a checked four-level path plus its position, data
 * type, nullability, default value, description and column properties. The constructor and the
 * static fqn factory both send the path through verifyColumnFqn, so every instance holds a path
 * that has passed that check. The override, rename and insert checks cast the given MetadataReader
 * to BigQueryMetadataReader and ask it whether the column lives in a public project, so callers
 * must pass that concrete reader.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryColumnProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import lombok.Builder;
import lombok.Getter;

import java.util.Map;

@Getter
public class BigQueryColumn implements Column, HasDescription, Renamable {
  private final DbObjectFqn fqn;
  private final String description;
  private final int position;
  private final BaseDataType dataType;
  private final boolean nullable;
  private final String defaultValue;

  /**
   * Supplies the system-defined flag that canRename reads, so it must be non-null before canRename
   * is called.
   */
  private final BigQueryColumnProperties columnProperties;

  @Builder(setterPrefix = "with")
  public BigQueryColumn(
      DbObjectFqn fqn,
      String description,
      int position,
      BaseDataType dataType,
      boolean nullable,
      String defaultValue,
      BigQueryColumnProperties columnProperties) {
    // The path is checked before any other field is assigned, so a path of the wrong shape fails
    // construction.
    this.fqn = verifyColumnFqn(fqn);
    this.description = description;
    this.position = position;
    this.dataType = dataType;
    this.nullable = nullable;
    this.defaultValue = defaultValue;
    this.columnProperties = columnProperties;
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    // A column in a public project gets no overrides. Any other column returns the project and
    // dataset names from its own path under the root and next-to-root override keys. For example,
    // a column under project p and dataset d yields two entries that map those keys to p and d.
    return ((BigQueryMetadataReader) metadataReader).isInPublicProject(fqn)
        ? Map.of()
        : Map.of(
            BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
            fqn.getObjectNameOrThrow(BigQueryEntityCategories.PROJECTS).getName(),
            BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
            fqn.getObjectNameOrThrow(BigQueryEntityCategories.DATASETS).getName());
  }

  /**
   * Builds a column path by appending the name as a table-column component to the parent path,
   * then checks the result's shape.
   */
  public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
    return verifyColumnFqn(
        parentFqn.append(new FqnComponent(columnName, EntityCategory.TABLE_COLUMNS)));
  }

  public DbObjectName getTableName() {
    // Returns the name at whichever column-bearing category the path contains, so the same call
    // works for every kind of parent object.
    return getFqn().getObjectNameOrThrow(BigQueryEntityCategories.CATEGORIES_WITH_COLUMNS_ARRAY);
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // The path passed to the SQL generator is only the part from the dataset through the table, so
    // the project is not part of the rendered path.
    return DefaultRenameSqlGenerator.generateRenameColumnSql(
        "TABLE",
        SqlPathUtil.toSqlPathString(
            getFqn()
                .getFragment(
                    BigQueryEntityCategories.DATASETS,
                    EntityCategory.TABLES)),
        getName());
  }

  @Override
  public boolean canRename(MetadataReader metadataReader) {
    // Renaming needs a direct table parent, a column that is not system-defined and a project that
    // is not public. The table check matters because generateRename always cuts the path at TABLES
    // and uses the TABLE keyword.
    return getFqn().getParentCategoryOrThrow() == EntityCategory.TABLES
        && !columnProperties.isSystemDefined()
        && !((BigQueryMetadataReader) metadataReader).isInPublicProject(getFqn());
  }

  @Override
  public boolean canInsert(MetadataReader metadataReader) {
    return ((BigQueryMetadataReader) metadataReader).isInPublicProject(fqn);
  }

  /**
   * The path must run project, dataset, a column-bearing category, then table column, and the
   * verified path is what gets stored.
   */
  private static DbObjectFqn verifyColumnFqn(DbObjectFqn fqn) {
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        BigQueryEntityCategories.CATEGORIES_WITH_COLUMNS,
        EntityCategory.TABLE_COLUMNS);
  }
}
