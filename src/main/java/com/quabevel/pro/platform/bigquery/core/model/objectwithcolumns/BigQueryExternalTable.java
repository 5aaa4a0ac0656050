/*
 * Represents an external table at a project, dataset, external-table path, with its properties and
 * description. The create SQL is the DDL stored in its properties, and the drop SQL is built from
 * the object's SQL path, which comes from the metadata reader.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryExternalTableProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import lombok.Builder;
import lombok.Getter;

@Getter
public class BigQueryExternalTable
    implements BigQueryDbObjectWithColumns, HasDescription, Creatable, Droppable {
  private DbObjectFqn fqn;
  private BigQueryExternalTableProperties properties;
  private String description;

  @Builder(setterPrefix = "with")
  public BigQueryExternalTable(
      DbObjectFqn fqn, BigQueryExternalTableProperties properties, String description) {
    this.fqn = verifyExternalTableFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  /**
   * Appends the given name as an external-table component to the dataset path, then checks the
   * three-level shape.
   */
  public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName viewName) {
    return verifyExternalTableFqn(
        datasetFqn.append(new FqnComponent(viewName, EntityCategory.EXTERNAL_TABLES)));
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    // The stored DDL is returned unchanged, and canCreate keeps a blank DDL from being offered.
    return this.properties.getDdl();
  }

  @Override
  public boolean canCreate(MetadataReader metadataReader) {
    // Creation is offered only when the stored DDL is not blank.
    return !CommonStringUtils.isBlank(properties.getDdl());
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    // Builds a drop statement with the EXTERNAL TABLE keyword and the SQL path that the metadata
    // reader resolves.
    return DefaultDropSqlGenerator.generateDrop("EXTERNAL TABLE", getSqlPath(metadataReader));
  }

  public static DbObjectFqn verifyExternalTableFqn(DbObjectFqn fqn) {
    // The path must be exactly project, dataset, external table.
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        EntityCategory.EXTERNAL_TABLES);
  }
}
