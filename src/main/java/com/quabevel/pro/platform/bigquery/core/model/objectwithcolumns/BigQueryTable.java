/*
 * Models a BigQuery table and produces its DDL and DML scripts. The table's fqn is checked in the
 * constructor as a project/dataset/table path, and the static fqn helpers build such paths. CREATE
 * returns the stored DDL, while rename, drop, insert, update and delete build their SQL from
 * getSqlPath. Update and delete pass the inherited appendWhere as the WHERE callback, so the
 * partition-filter rules shape their WHERE clause. A nested builder collects the constructor
 * arguments, and the statistics can be replaced after construction.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.amp.platformplugin.sqlgenerator.DeleteSqlBuilder;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableStatistics;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.UpdateSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class BigQueryTable
    implements Table,
        HasDescription,
        BigQueryPartitionedDbObjectWithColumns,
        Creatable,
        Renamable,
        Droppable {
  private DbObjectFqn fqn;
  private BigQueryTableProperties properties;
  private String description;
  private ValueOrError<BigQueryTableStatistics> statisticsOrError;

  /**
   * May be null; appendWhere then writes no partition predicate after the WHERE keyword.
   */
  private final BigQueryColumnScriptProperties partitionColumnScriptProperties;

  public BigQueryTable(
      DbObjectFqn fqn,
      BigQueryTableProperties properties,
      String description,
      ValueOrError<BigQueryTableStatistics> statisticsOrError,
      BigQueryColumnScriptProperties partitionColumnScriptProperties) {
    // The check runs on every construction, including builder().build(), so an fqn without
    // project, dataset and table categories is rejected here.
    this.fqn = verifyTableFqn(fqn);
    this.statisticsOrError = statisticsOrError;
    this.properties = properties;
    this.description = description;
    this.partitionColumnScriptProperties = partitionColumnScriptProperties;
  }

  public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName tableName) {
    // Appends a TABLES component to a dataset path and checks the combined path.
    return verifyTableFqn(datasetFqn.append(new FqnComponent(tableName, EntityCategory.TABLES)));
  }

  /**
   * The project and dataset components get empty names, and this path is not passed through
   * verifyTableFqn.
   */
  public static DbObjectFqn tempFqn(DbObjectName tableName) {
    return new DbObjectFqn(
        new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, BigQueryEntityCategories.PROJECTS),
        new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, BigQueryEntityCategories.DATASETS),
        new FqnComponent(tableName, EntityCategory.TABLES));
  }

  @Override
  public boolean canInsert(MetadataReader metadataReader) {
    // Insertability comes straight from the table properties; the metadata reader is not
    // consulted.
    return getProperties().getInsertable();
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    return properties.getDdl();
  }

  @Override
  public boolean canCreate(MetadataReader metadataReader) {
    // A blank DDL reports false, since generateCreate returns the stored DDL unchanged.
    return !CommonStringUtils.isBlank(this.properties.getDdl());
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath(metadataReader));
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    return DefaultDropSqlGenerator.generateDrop("TABLE", getSqlPath(metadataReader));
  }

  @Override
  public String generateUpdate(List<DbObjectName> columns, MetadataReader metadataReader) {
    // Columns are filtered by the UPDATE rules, so system-defined columns are left out, as are
    // partitioning columns when the filter is required. appendWhere always adds WHERE for UPDATE.
    return UpdateSqlBuilder.generate(
        getSqlPath(metadataReader),
        getScriptHeaderColumns(getColumns(columns, metadataReader), SqlKind.UPDATE),
        this::appendWhere);
  }

  @Override
  public String generateInsert(List<DbObjectName> columns, MetadataReader metadataReader) {
    // System-defined columns are excluded from the INSERT column list, and no WHERE callback is
    // passed.
    return InsertSqlBuilder.generate(
        getSqlPath(metadataReader), getScriptHeaderColumns(getColumns(columns, metadataReader), SqlKind.INSERT));
  }

  @Override
  public String generateDelete(MetadataReader metadataReader) {
    // DELETE shares appendWhere, so a required partition filter adds the commented empty IN
    // predicate here too.
    return DeleteSqlBuilder.generate(getSqlPath(metadataReader), this::appendWhere);
  }

  public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
    // The categories are given in path order: project, dataset, then table.
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        EntityCategory.TABLES);
  }

  public static BigQueryTableBuilder builder() {
    return new BigQueryTableBuilder();
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  @Override
  public BigQueryTableProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }

  public ValueOrError<BigQueryTableStatistics> getStatisticsOrError() {
    return statisticsOrError;
  }

  @Override
  public BigQueryColumnScriptProperties getPartitionColumnScriptProperties() {
    return partitionColumnScriptProperties;
  }

  /**
   * The only setter on the table, so the statistics are the one value that changes after
   * construction.
   */
  public void setStatisticsOrError(
      final ValueOrError<BigQueryTableStatistics> statisticsOrError) {
    this.statisticsOrError = statisticsOrError;
  }

  public static class BigQueryTableBuilder {
    private DbObjectFqn fqn;
    private BigQueryTableProperties properties;
    private String description;
    private ValueOrError<BigQueryTableStatistics> statisticsOrError;
    private BigQueryColumnScriptProperties partitionColumnScriptProperties;

    BigQueryTableBuilder() {}

    public BigQueryTableBuilder withFqn(final DbObjectFqn fqn) {
      this.fqn = fqn;
      return this;
    }

    public BigQueryTableBuilder withProperties(final BigQueryTableProperties properties) {
      this.properties = properties;
      return this;
    }

    public BigQueryTableBuilder withDescription(final String description) {
      this.description = description;
      return this;
    }

    public BigQueryTableBuilder withStatisticsOrError(
        final ValueOrError<BigQueryTableStatistics> statisticsOrError) {
      this.statisticsOrError = statisticsOrError;
      return this;
    }

    public BigQueryTableBuilder withPartitionColumnScriptProperties(
        final BigQueryColumnScriptProperties partitionColumnScriptProperties) {
      this.partitionColumnScriptProperties = partitionColumnScriptProperties;
      return this;
    }

    /**
     * Values pass unchanged to the constructor, so a bad or missing fqn fails here rather than in
     * withFqn.
     */
    public BigQueryTable build() {
      return new BigQueryTable(
          fqn, properties, description, statisticsOrError, partitionColumnScriptProperties);
    }

    @Override
    public String toString() {
      return "BigQueryTable.BigQueryTableBuilder(fqn=" + fqn + ", properties=" + properties
          + ", description=" + description + ", statisticsOrError=" + statisticsOrError
          + ", partitionColumnScriptProperties=" + partitionColumnScriptProperties + ")";
    }
  }
}
