/*
 * Models an Oracle library as an immutable object inside a non-public schema, with its path,
 * status, error list, description and property sets. Objects come either from the constructor or
 * from the nested builder, whose build calls that constructor, so every path passes
 * verifyTableFqn. The static fqn helper derives a library path from a schema path.
 */
package com.quabevel.pro.platform.oracle.core.model.library;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;
import lombok.ToString;

import java.util.List;

public class OracleLibrary implements OracleDbObjectInSchema, HasDescription {
    private final DbObjectFqn fqn;
    private final OracleObjectStatus status;
    private final List<OracleObjectError> errors;
    private final String description;
    private final OracleLibraryProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    public OracleLibrary(DbObjectFqn fqn, OracleObjectStatus status, List<OracleObjectError> errors, String description, OracleLibraryProperties properties, OracleObjectApplicationProperties applicationProperties) {
        // Stores the path returned by verifyTableFqn, which checks it against the database
        // categories, the non-public schema categories and the library categories.
        this.fqn = verifyTableFqn(fqn);
        this.status = status;
        // The list reference is kept as passed, with no copy, so later changes by the caller show
        // through getErrors.
        this.errors = errors;
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    @Override
    public boolean isRegular() {
        // Only the LIBRARIES category counts as regular, so a library built under a system schema,
        // which gets SYSTEM_LIBRARIES, reports false.
        return getCategory() == EntityCategory.LIBRARIES;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName libraryName) {
        // Picks SYSTEM_LIBRARIES when the schema path is a SYSTEM_SCHEMAS object and LIBRARIES
        // otherwise, then appends the library name with that category and verifies the result.
        return verifyTableFqn(schemaFqn.append(new FqnComponent(libraryName, schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ? EntityCategory.SYSTEM_LIBRARIES : EntityCategory.LIBRARIES)));
    }

    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        // Unlike database links, there is no public schema branch here: the schema must be in the
        // non-public schema category list.
        return fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, EntityCategory.LIBRARY_CATEGORY_LIST);
    }

    /**
     * Entry point for the builder, whose constructor is package-private.
     */
    public static OracleLibraryBuilder builder() {
        return new OracleLibraryBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public OracleObjectStatus getStatus() {
        return status;
    }

    public List<OracleObjectError> getErrors() {
        return errors;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public OracleLibraryProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }

    @ToString
    public static class OracleLibraryBuilder {
        private DbObjectFqn fqn;
        private OracleObjectStatus status;
        private List<OracleObjectError> errors;
        private String description;
        private OracleLibraryProperties properties;
        private OracleObjectApplicationProperties applicationProperties;

        OracleLibraryBuilder() {
        }

        public OracleLibraryBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public OracleLibraryBuilder withStatus(final OracleObjectStatus status) {
            this.status = status;
            return this;
        }

        public OracleLibraryBuilder withErrors(final List<OracleObjectError> errors) {
            this.errors = errors;
            return this;
        }

        public OracleLibraryBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public OracleLibraryBuilder withProperties(final OracleLibraryProperties properties) {
            this.properties = properties;
            return this;
        }

        public OracleLibraryBuilder withApplicationProperties(final OracleObjectApplicationProperties applicationProperties) {
            this.applicationProperties = applicationProperties;
            return this;
        }

        /**
         * Unset fields reach the constructor as null, and the path is checked only here, through
         * the constructor, not in any setter.
         */
        public OracleLibrary build() {
            return new OracleLibrary(fqn, status, errors, description, properties, applicationProperties);
        }
    }
}
