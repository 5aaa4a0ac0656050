/*
 * Models a Redshift external table as an immutable pair of a validated object path and its
 * properties, with a fluent builder that gathers both and hands them to the constructor. A path is
 * either passed in whole or made by fqn from a schema path and a table name. Either way it goes
 * through verifyTableFqn, which checks it against the database, external schema and external table
 * categories.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

public class RedshiftExternalTable implements RedshiftDbObjectWithColumns {

    private final DbObjectFqn fqn;
    private final RedshiftExternalTableProperties properties;

    /**
     * The path is checked here rather than in the builder, so build() and direct construction both
     * pass through verifyTableFqn; a null fqn fails with a NullPointerException on the verify
     * call.
     */
    public RedshiftExternalTable(DbObjectFqn fqn, RedshiftExternalTableProperties properties) {
        this.fqn = verifyTableFqn(fqn);
        this.properties = properties;
    }

    /**
     * Appends the table name under the EXTERNAL_TABLES category to the schema path, then runs the
     * result through the same check as the constructor.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, EntityCategory.EXTERNAL_TABLES)));
    }

    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                EntityCategory.DATABASES,
                RedshiftEntityCategories.EXTERNAL_SCHEMAS,
                EntityCategory.EXTERNAL_TABLES
        );
    }

    /**
     * Returns a builder for {@link RedshiftExternalTable}.
     *
     * @return Builder instance.
     */
    public static RedshiftExternalTableBuilder builder() {
        return new RedshiftExternalTableBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public RedshiftExternalTableProperties getProperties() {
        return properties;
    }

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @ToString
    public static class RedshiftExternalTableBuilder {
        /**
         * Unset builder fields stay null; build needs fqn to be set, while properties may stay
         * null.
         */
        private DbObjectFqn fqn;
        private RedshiftExternalTableProperties properties;

        public RedshiftExternalTableBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public RedshiftExternalTableBuilder withProperties(final RedshiftExternalTableProperties properties) {
            this.properties = properties;
            return this;
        }

        public RedshiftExternalTable build() {
            return new RedshiftExternalTable(this.fqn, this.properties);
        }
    }
}
