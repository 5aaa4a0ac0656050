/*
 * Represents a BigQuery dataset as a metadata object with three parts: a fully qualified name
 * checked against the project and dataset categories, a description that is not checked, and
 * properties held as a ValueOrError, so the dataset carries either its properties or an error in
 * their place. The static fqn helper builds a name from two object names and runs the same check
 * the constructor runs. The nested builder only collects values, and all checking happens when
 * build calls the constructor.
 */
package com.quabevel.pro.platform.bigquery.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class BigQueryDataset implements DbObject, HasDescription {
    private DbObjectFqn fqn;

    private String description;

    private ValueOrError<BigQueryDatasetProperties> propertiesOrError;

    public BigQueryDataset(DbObjectFqn fqn, String description, ValueOrError<BigQueryDatasetProperties> propertiesOrError) {
        // The check runs in the constructor, so direct construction and the builder both go
        // through it, and the stored name is whatever verify returns.
        this.fqn = verifyDatasetFqn(fqn);
        this.description = description;
        this.propertiesOrError = propertiesOrError;
    }

    /**
     * Example: project p and dataset d give a two-component name, PROJECTS then DATASETS, and it
     * goes through the same check as a constructed dataset.
     */
    public static DbObjectFqn fqn(DbObjectName projectName, DbObjectName datasetName) {
        return verifyDatasetFqn(new DbObjectFqn(
                new FqnComponent(projectName, BigQueryEntityCategories.PROJECTS),
                new FqnComponent(datasetName, BigQueryEntityCategories.DATASETS)
        ));
    }

    public DbObjectName getProjectName() {
        // The project component is expected here because every stored fqn has passed the PROJECTS,
        // DATASETS check, and getObjectNameOrThrow is the only failure path.
        return fqn.getObjectNameOrThrow(BigQueryEntityCategories.PROJECTS);
    }

    /**
     * Shared by the constructor and fqn so both apply one check, with the categories in
     * project-then-dataset order.
     */
    private static DbObjectFqn verifyDatasetFqn(DbObjectFqn fqn) {
        return fqn.verify(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS);
    }

    public static BigQueryDatasetBuilder builder() {
        return new BigQueryDatasetBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Nothing checks this value for null, so it is null when the builder never set it.
     */
    public ValueOrError<BigQueryDatasetProperties> getPropertiesOrError() {
        return this.propertiesOrError;
    }


    public static class BigQueryDatasetBuilder {
        private DbObjectFqn fqn;
        private String description;
        private ValueOrError<BigQueryDatasetProperties> propertiesOrError;

        BigQueryDatasetBuilder() {
        }

        public BigQueryDatasetBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public BigQueryDatasetBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public BigQueryDatasetBuilder withPropertiesOrError(final ValueOrError<BigQueryDatasetProperties> propertiesOrError) {
            this.propertiesOrError = propertiesOrError;
            return this;
        }

        /**
         * Fields that were never set reach the constructor as null, and the fqn check first runs
         * at this point.
         */
        public BigQueryDataset build() {
            return new BigQueryDataset(this.fqn, this.description, this.propertiesOrError);
        }

        @Override
        public String toString() {
            return "BigQueryDataset.BigQueryDatasetBuilder(fqn=" + this.fqn + ", description=" + this.description + ", propertiesOrError=" + this.propertiesOrError + ")";
        }
    }
}
