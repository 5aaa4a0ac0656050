/*
 * Model of an Oracle view, held as an immutable object with a verified name, a status, a read-only
 * flag, an error list, a description and property bundles. It inherits the select-script and
 * edit-permission defaults from OracleDbObjectWithColumns unchanged, so whether rows may be
 * changed depends only on the read-only flag and on the Oracle-maintained flag in its properties.
 * Static helpers place a view name under a schema, choosing a system or ordinary view category.
 * The constructor passes every name through verifyTableFqn, and a nested builder gathers values
 * and calls the public constructor.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleViewProperties;

import java.util.List;

public class OracleView implements Table, OracleDbObjectWithColumns, HasDescription {
    private final DbObjectFqn fqn;
    private final OracleObjectStatus status;
    private final Boolean readOnly;
    private final List<OracleObjectError> errors;
    private final String description;
    private final OracleViewProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    /**
     * readOnly is a primitive, so the builder's Boolean must be non-null or build throws
     * NullPointerException on unboxing. As a result, getReadOnly here never returns null.
     */
    public OracleView(
            DbObjectFqn fqn,
            OracleObjectStatus status,
            boolean readOnly,
            List<OracleObjectError> errors,
            String description,
            OracleViewProperties properties,
            OracleObjectApplicationProperties applicationProperties
    ) {
        this.fqn = verifyTableFqn(fqn);
        this.status = status;
        this.readOnly = readOnly;
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through getErrors.
        this.errors = errors;
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    /**
     * Dereferences properties, so properties must be non-null whenever the edit checks run.
     */
    @Override
    public boolean isOracleMaintained() {
        return properties.getIsOracleMaintained();
    }

    /**
     * A view counts as typed when its properties report a non-null view type.
     */
    public boolean isTypeView() {
        return properties.getViewType() != null;
    }

    /**
     * Views under system schemas carry SYSTEM_VIEWS and so are not regular.
     */
    @Override
    public boolean isRegular() {
        return getCategory() == EntityCategory.VIEWS;
    }

    /**
     * Follows the same pattern as the materialized-view helper: a system schema yields
     * SYSTEM_VIEWS, anything else yields VIEWS, and the appended name is verified before it is
     * returned.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(
                tableName,
                schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ?
                        EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS
        )));
    }

    /**
     * The table-level category list here is VIEW_CATEGORY_LIST; the database and schema lists
     * match those of the table classes.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                EntityCategory.VIEW_CATEGORY_LIST
        );
    }

    public static OracleViewBuilder builder() {
        return new OracleViewBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public OracleObjectStatus getStatus() {
        return status;
    }

    @Override
    public Boolean getReadOnly() {
        return readOnly;
    }

    public List<OracleObjectError> getErrors() {
        return errors;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public OracleViewProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }

    /**
     * The builder's errors list, like its other fields, passes by reference into the built view.
     * readOnly must be set to a non-null value before build.
     */
    public static class OracleViewBuilder {
        private DbObjectFqn fqn;
        private OracleObjectStatus status;
        private Boolean readOnly;
        private List<OracleObjectError> errors;
        private String description;
        private OracleViewProperties properties;
        private OracleObjectApplicationProperties applicationProperties;

        OracleViewBuilder() {
        }

        public OracleViewBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public OracleViewBuilder withStatus(final OracleObjectStatus status) {
            this.status = status;
            return this;
        }

        public OracleViewBuilder withReadOnly(final Boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public OracleViewBuilder withErrors(final List<OracleObjectError> errors) {
            this.errors = errors;
            return this;
        }

        public OracleViewBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public OracleViewBuilder withProperties(final OracleViewProperties properties) {
            this.properties = properties;
            return this;
        }

        public OracleViewBuilder withApplicationProperties(final OracleObjectApplicationProperties applicationProperties) {
            this.applicationProperties = applicationProperties;
            return this;
        }

        public OracleView build() {
            return new OracleView(this.fqn, this.status, this.readOnly, this.errors, this.description, this.properties, this.applicationProperties);
        }

        @Override
        public String toString() {
            return "OracleView.OracleViewBuilder(fqn=" + this.fqn + ", status=" + this.status + ", readOnly=" + this.readOnly + ", errors=" + this.errors + ", description=" + this.description + ", properties=" + this.properties + ", applicationProperties=" + this.applicationProperties + ")";
        }
    }
}
