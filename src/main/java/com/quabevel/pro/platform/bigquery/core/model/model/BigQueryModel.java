/*
 * Represents a BigQuery ML model inside a dataset. Its fqn is checked against the project, dataset
 * and model categories, and it holds a mutable properties object that supplies the description.
 * The SQL path comes from the BigQueryDbObjectInDataset default, and generateSelect places that
 * path in an ML.PREDICT query. The static fqn helper appends a model component to a dataset name.
 * The builder only gathers values for the constructor, where the check runs.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDbObjectInDataset;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

public class BigQueryModel implements BigQueryDbObjectInDataset, HasDescription, Selectable {
    private DbObjectFqn fqn;

    private BigQueryModelProperties properties;

    public BigQueryModel(DbObjectFqn fqn, BigQueryModelProperties properties) {
        this.fqn = verifyModelFqn(fqn);
        this.properties = properties;
    }

    @Override
    public String getDescription() {
        // Returns null instead of failing when properties are null, which the builder and
        // setProperties both allow.
        return properties != null ? properties.getDescription() : null;
    }

    public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName modelName) {
        // Example: a dataset name made of project p and dataset d gets a third component of
        // category MODELS, and the three-category check then runs on the result.
        return verifyModelFqn(datasetFqn.append(new FqnComponent(modelName, BigQueryEntityCategories.MODELS)));
    }

    public DbObjectName getProjectName() {
        return fqn.getObjectNameOrThrow(BigQueryEntityCategories.PROJECTS);
    }

    private static DbObjectFqn verifyModelFqn(DbObjectFqn fqn) {
        return fqn.verify(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS, BigQueryEntityCategories.MODELS);
    }

    @Override
    public ExecutableSqlScript generateSelect(List<DbObjectName> columns, MetadataReader metadataReader, SqlKind sqlKind) {
        // The columns and sqlKind parameters are not used. The query selects every column
        // ML.PREDICT returns, with the model path from getSqlPath and an empty pair of parentheses
        // as the second argument.
        return new ExecutableSqlScript("""
                SELECT
                    *
                FROM
                    ML.PREDICT(
                        MODEL %s,
                        ());""".formatted(getSqlPath(metadataReader)),false);
    }

    public static BigQueryModelBuilder builder() {
        return new BigQueryModelBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    public BigQueryModelProperties getProperties() {
        return this.properties;
    }

    /**
     * This is the only mutator, because fqn has no setter. Only properties can change after
     * construction.
     */
    public void setProperties(final BigQueryModelProperties properties) {
        this.properties = properties;
    }

    public static class BigQueryModelBuilder {
        private DbObjectFqn fqn;
        private BigQueryModelProperties properties;

        BigQueryModelBuilder() {
        }

        public BigQueryModelBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public BigQueryModelBuilder withProperties(final BigQueryModelProperties properties) {
            this.properties = properties;
            return this;
        }

        public BigQueryModel build() {
            return new BigQueryModel(this.fqn, this.properties);
        }

        @Override
        public String toString() {
            return "BigQueryModel.BigQueryModelBuilder(fqn=" + this.fqn + ", properties=" + this.properties + ")";
        }
    }
}
