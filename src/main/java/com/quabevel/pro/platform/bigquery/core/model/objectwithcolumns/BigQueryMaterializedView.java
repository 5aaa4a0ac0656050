/*
 * Represents a materialized view at a project, dataset, materialized-view path, holding its
 * properties, description, statistics and the script properties of its partition column. It is
 * both a view and a partitioned object with columns, so it also gets the inherited SELECT
 * generators. The create SQL is the stored DDL, and the drop SQL is a MATERIALIZED VIEW statement
 * built from the SQL path. Of its fields, only the statistics can be changed after construction,
 * through the setter.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.View;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryMaterializedViewProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableStatistics;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
public class BigQueryMaterializedView
    implements View,
        BigQueryPartitionedDbObjectWithColumns,
        HasDescription,
        Creatable,
        Droppable {
  private DbObjectFqn fqn;
  private BigQueryMaterializedViewProperties properties;
  private String description;
  @Setter
  private ValueOrError<BigQueryTableStatistics> statisticsOrError;
  /**
   * Holds the partition column's name and its system-defined and timestamp-or-datetime flags.
   */
  private final BigQueryColumnScriptProperties partitionColumnScriptProperties;

  @Builder(setterPrefix = "with")
  public BigQueryMaterializedView(
      DbObjectFqn fqn,
      BigQueryMaterializedViewProperties properties,
      String description,
      ValueOrError<BigQueryTableStatistics> statisticsOrError,
      BigQueryColumnScriptProperties partitionColumnScriptProperties) {
    this.fqn = verifyMaterializedViewFqn(fqn);
    this.properties = properties;
    this.description = description;
    this.statisticsOrError = statisticsOrError;
    this.partitionColumnScriptProperties = partitionColumnScriptProperties;
  }

  /**
   * Appends the name as a materialized-view component to the dataset path, then verifies the
   * result.
   */
  public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName viewName) {
    return verifyMaterializedViewFqn(
        datasetFqn.append(new FqnComponent(viewName, EntityCategory.MATERIALIZED_VIEWS)));
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    return this.properties.getDdl();
  }

  @Override
  public boolean canCreate(MetadataReader metadataReader) {
    // Creation is offered only when the stored DDL is not blank, because generateCreate returns
    // that DDL unchanged.
    return !CommonStringUtils.isBlank(properties.getDdl());
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    // Builds a drop statement with the MATERIALIZED VIEW keyword and the SQL path that the
    // metadata reader resolves.
    return DefaultDropSqlGenerator.generateDrop("MATERIALIZED VIEW", getSqlPath(metadataReader));
  }

  public static DbObjectFqn verifyMaterializedViewFqn(DbObjectFqn fqn) {
    // The path must be exactly project, dataset, materialized view.
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        EntityCategory.MATERIALIZED_VIEWS);
  }
}
