/*
 * Models a BigQuery view as an object with columns, with an fqn, view properties and a
 * description. The constructor checks the fqn as a project/dataset/view path. The view does not
 * take the partition-filter behaviour, so its column and WHERE handling come from the
 * BigQueryDbObjectWithColumns defaults. It supports CREATE from the stored DDL and DROP, but not
 * rename, insert, update or delete.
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
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryViewProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;

public class BigQueryView
    implements View, BigQueryDbObjectWithColumns, HasDescription, Creatable, Droppable {
  private DbObjectFqn fqn;
  private BigQueryViewProperties properties;
  private String description;

  public BigQueryView(DbObjectFqn fqn, BigQueryViewProperties properties, String description) {
    this.fqn = verifyViewFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName viewName) {
    // Appends a VIEWS component to a dataset path and checks the combined path.
    return verifyViewFqn(datasetFqn.append(new FqnComponent(viewName, EntityCategory.VIEWS)));
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    // Returns the stored DDL as-is; canCreate reports false when that DDL is blank.
    return properties.getDdl();
  }

  @Override
  public boolean canCreate(MetadataReader metadataReader) {
    return !CommonStringUtils.isBlank(this.properties.getDdl());
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    // Uses the VIEW keyword with the SQL path resolved through the metadata reader.
    return DefaultDropSqlGenerator.generateDrop("VIEW", getSqlPath(metadataReader));
  }

  public static DbObjectFqn verifyViewFqn(DbObjectFqn fqn) {
    // Same shape as the table check, but the last component must be in the VIEWS category.
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        EntityCategory.VIEWS);
  }

  public static BigQueryViewBuilder builder() {
    return new BigQueryViewBuilder();
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  public BigQueryViewProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }

  public static class BigQueryViewBuilder {
    private DbObjectFqn fqn;
    private BigQueryViewProperties properties;
    private String description;

    BigQueryViewBuilder() {}

    public BigQueryViewBuilder withFqn(final DbObjectFqn fqn) {
      this.fqn = fqn;
      return this;
    }

    public BigQueryViewBuilder withProperties(final BigQueryViewProperties properties) {
      this.properties = properties;
      return this;
    }

    public BigQueryViewBuilder withDescription(final String description) {
      this.description = description;
      return this;
    }

    /**
     * The fqn is checked in the constructor, so an invalid path is rejected when build runs.
     */
    public BigQueryView build() {
      return new BigQueryView(fqn, properties, description);
    }

    @Override
    public String toString() {
      return "BigQueryView.BigQueryViewBuilder(fqn=" + fqn + ", properties=" + properties
          + ", description=" + description + ")";
    }
  }
}
