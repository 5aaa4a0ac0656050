/*
 * Model of an Oracle materialized view: an immutable object with a verified fully qualified name,
 * a read-only flag, a description, its property bundle and its application properties. Row
 * operations come from OracleDbObjectWithColumns, so insert, update and delete are allowed only
 * when isEditable holds; that check uses the read-only flag and the Oracle-maintained flag from
 * the properties. Static helpers build a name under a schema, picking the category by schema kind.
 * Every path into the constructor passes the name through verifyTableFqn, and the nested builder
 * collects values and then calls the public constructor.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.OracleMaterializedViewProperties;

public class OracleMaterializedView implements Table, OracleDbObjectWithColumns, HasDescription {
    private final DbObjectFqn fqn;
    private final Boolean readOnly;
    private final String description;
    private final OracleMaterializedViewProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    /**
     * readOnly is a primitive here, so getReadOnly never returns null for this class. Passing null
     * through the builder fails with NullPointerException when build unboxes it.
     */
    public OracleMaterializedView(
            DbObjectFqn fqn,
            boolean readOnly,
            String description,
            OracleMaterializedViewProperties properties,
            OracleObjectApplicationProperties applicationProperties
    ) {
        // Because the constructor stores what verify returns, instances made directly or through
        // the builder get the same name check as those made via fqn().
        this.fqn = verifyTableFqn(fqn);
        this.readOnly = readOnly;
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    /**
     * Reads the flag from properties, so properties must not be null whenever this method or the
     * edit checks run.
     */
    @Override
    public boolean isOracleMaintained() {
        return properties.getIsOracleMaintained();
    }

    /**
     * Only MATERIALIZED_VIEWS counts here. A view under a system schema gets
     * SYSTEM_MATERIALIZED_VIEWS and so is not regular.
     */
    @Override
    public boolean isRegular() {
        return getCategory() == EntityCategory.MATERIALIZED_VIEWS;
    }

    /**
     * Picks SYSTEM_MATERIALIZED_VIEWS when the schema FQN is a system schema and
     * MATERIALIZED_VIEWS otherwise. It then appends that component to the schema FQN and verifies
     * the result, so a name under a system schema yields a SYSTEM_MATERIALIZED_VIEWS component.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(
            tableName,
            schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ?
                EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS
        )));
    }

    /**
     * Checks the three levels against the Oracle database categories, the non-public schema
     * categories and the materialized-view categories, and returns the value verify gives back.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            EntityCategory.MATERIALIZED_VIEW_CATEGORY_LIST
        );
    }

    public static OracleMaterializedViewBuilder builder() {
        return new OracleMaterializedViewBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public Boolean getReadOnly() {
        return readOnly;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public OracleMaterializedViewProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }

    /**
     * Setters carry a with prefix and hold boxed values. readOnly must be set to a non-null value
     * before build.
     */
    public static class OracleMaterializedViewBuilder {
        private DbObjectFqn fqn;
        private Boolean readOnly;
        private String description;
        private OracleMaterializedViewProperties properties;
        private OracleObjectApplicationProperties applicationProperties;

        OracleMaterializedViewBuilder() {
        }

        public OracleMaterializedViewBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public OracleMaterializedViewBuilder withReadOnly(final Boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public OracleMaterializedViewBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public OracleMaterializedViewBuilder withProperties(final OracleMaterializedViewProperties properties) {
            this.properties = properties;
            return this;
        }

        public OracleMaterializedViewBuilder withApplicationProperties(final OracleObjectApplicationProperties applicationProperties) {
            this.applicationProperties = applicationProperties;
            return this;
        }

        public OracleMaterializedView build() {
            return new OracleMaterializedView(this.fqn, this.readOnly, this.description, this.properties, this.applicationProperties);
        }

        @Override
        public String toString() {
            return "OracleMaterializedView.OracleMaterializedViewBuilder(fqn=" + this.fqn + ", readOnly=" + this.readOnly + ", description=" + this.description + ", properties=" + this.properties + ", applicationProperties=" + this.applicationProperties + ")";
        }
    }
}
