/*
 * Represents a BigQuery project as a metadata object whose fully qualified name is checked against
 * the PROJECTS category alone, plus a description that is not checked. The constructor and the
 * static fqn helper both pass names through the same verifyProjectFqn check. The nested builder
 * only gathers values for the constructor. Unlike the dataset, both fields are final, so a project
 * does not change after construction.
 */
package com.quabevel.pro.platform.bigquery.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class BigQueryProject implements DbObject, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;

    public BigQueryProject(DbObjectFqn fqn, String description) {
        // Checking here means the builder and direct construction go through the same verify call.
        this.fqn = verifyProjectFqn(fqn);
        this.description = description;
    }

    /**
     * Builds a single PROJECTS component, the same leading component that BigQueryDataset.fqn
     * builds for a dataset in that project.
     */
    public static DbObjectFqn fqn(DbObjectName projectName) {
        return verifyProjectFqn(new DbObjectFqn(
                new FqnComponent(projectName, BigQueryEntityCategories.PROJECTS)
        ));
    }

    private static DbObjectFqn verifyProjectFqn(DbObjectFqn fqn) {
        return fqn.verify(BigQueryEntityCategories.PROJECTS);
    }

    public static BigQueryProjectBuilder builder() {
        return new BigQueryProjectBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }


    public static class BigQueryProjectBuilder {
        private DbObjectFqn fqn;
        private String description;

        BigQueryProjectBuilder() {
        }

        public BigQueryProjectBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public BigQueryProjectBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        /**
         * Fields that were never set go to the constructor as null, and the fqn check runs only at
         * this point.
         */
        public BigQueryProject build() {
            return new BigQueryProject(this.fqn, this.description);
        }

        @Override
        public String toString() {
            return "BigQueryProject.BigQueryProjectBuilder(fqn=" + this.fqn + ", description=" + this.description + ")";
        }
    }
}
