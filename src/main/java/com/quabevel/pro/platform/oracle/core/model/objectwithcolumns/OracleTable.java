/*
 * Model of an Oracle table, covering system, external, nested and object-typed tables, held as an
 * immutable object with a verified name, an optional read-only flag, a status, a description and
 * property bundles. Most predicates read the properties object: nesting comes from a parent table
 * name, typing from a table type, and externality from a Boolean flag. The editing and creation
 * rules from OracleDbObjectWithColumns are narrowed so nested tables can be neither created nor
 * edited. Static helpers build a schema-relative name, with the category chosen by table kind and
 * schema kind, or a three-level name with empty database and schema components.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableStatus;

public class OracleTable implements Table, OracleDbObjectWithColumns, HasDescription {
    private final DbObjectFqn fqn;
    private final Boolean readOnly;
    private final OracleTableStatus status;
    private final String description;
    private final OracleTableProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    /**
     * readOnly is boxed here, unlike in the view classes, so null can reach getReadOnly, and
     * isEditable reads null as not read-only.
     */
    public OracleTable(
            DbObjectFqn fqn,
            Boolean readOnly,
            OracleTableStatus status,
            String description,
            OracleTableProperties properties,
            OracleObjectApplicationProperties applicationProperties
    ) {
        this.fqn = verifyTableFqn(fqn);
        this.readOnly = readOnly;
        this.status = status;
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    /**
     * Nested tables are refused before the inherited check runs; for any other table the result is
     * whatever the inherited canCreate returns.
     */
    @Override
    public boolean canCreate(final MetadataReader metadataReader) {
        return !isNested() && OracleDbObjectWithColumns.super.canCreate(metadataReader);
    }

    /**
     * Needs a non-null properties object, as do isTypeTable, isNested and isExternal.
     */
    @Override
    public boolean isOracleMaintained() {
        return properties.getIsOracleMaintained();
    }

    public boolean isTypeTable() {
        return properties.getTableType() != null;
    }

    public boolean isNested() {
        return properties.getParentTableName() != null;
    }

    /**
     * A null flag counts as not external; only Boolean.TRUE gives true.
     */
    public boolean isExternal() {
        return properties.getIsExternal() != null && properties.getIsExternal();
    }

    /**
     * Adds the nested rule to the inherited one. canInsert, canUpdate and canDelete all call
     * isEditable, so they reject nested tables too.
     */
    @Override
    public boolean isEditable() {
        return OracleDbObjectWithColumns.super.isEditable() && !isNested();
    }

    /**
     * External categories are not regular; only TABLES and SYSTEM_TABLES are.
     */
    @Override
    public boolean isRegular() {
        return getCategory().is(
            EntityCategory.TABLES,
            EntityCategory.SYSTEM_TABLES
        );
    }

    /**
     * Chooses one of four categories from two yes/no inputs. EXTERNAL kind under a system schema
     * gives SYSTEM_EXTERNAL_TABLES, and EXTERNAL elsewhere gives EXTERNAL_TABLES. Any other kind
     * gives SYSTEM_TABLES or TABLES by the same schema test, and the appended name is then
     * verified.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName, OracleTableKind kind) {
        EntityCategory category;
        if (kind == OracleTableKind.EXTERNAL) {
            category = schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ?
                EntityCategory.SYSTEM_EXTERNAL_TABLES : EntityCategory.EXTERNAL_TABLES;
        } else {
            category = schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ?
                EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
        }

        return verifyTableFqn(schemaFqn.append(
                new FqnComponent(tableName, category)
        ));
    }

    /**
     * Builds the name directly, without appending to a schema or calling verifyTableFqn. Both
     * upper components use DbObjectName.EMPTY_DB_OBJECT_NAME, and the table is always placed in
     * TABLES. The constructor still verifies this name if it is used to build an OracleTable.
     */
    public static DbObjectFqn tempFqn(DbObjectName tableName) {
        return new DbObjectFqn(
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.DATABASES),
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.SCHEMAS),
                new FqnComponent(tableName, EntityCategory.TABLES)
        );
    }

    /**
     * Accepts any category in ALL_TABLE_CATEGORY_LIST at the table level, with the same database
     * and non-public schema lists that the view classes use.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                EntityCategory.ALL_TABLE_CATEGORY_LIST
        );
    }

    public static OracleTableBuilder builder() {
        return new OracleTableBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public Boolean getReadOnly() {
        return readOnly;
    }

    public OracleTableStatus getStatus() {
        return status;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public OracleTableProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }

    /**
     * readOnly may stay null here, but fqn must be set, because the constructor calls verify on
     * it.
     */
    public static class OracleTableBuilder {
        private DbObjectFqn fqn;
        private Boolean readOnly;
        private OracleTableStatus status;
        private String description;
        private OracleTableProperties properties;
        private OracleObjectApplicationProperties applicationProperties;

        OracleTableBuilder() {
        }

        public OracleTableBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public OracleTableBuilder withReadOnly(final Boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public OracleTableBuilder withStatus(final OracleTableStatus status) {
            this.status = status;
            return this;
        }

        public OracleTableBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public OracleTableBuilder withProperties(final OracleTableProperties properties) {
            this.properties = properties;
            return this;
        }

        public OracleTableBuilder withApplicationProperties(final OracleObjectApplicationProperties applicationProperties) {
            this.applicationProperties = applicationProperties;
            return this;
        }

        public OracleTable build() {
            return new OracleTable(this.fqn, this.readOnly, this.status, this.description, this.properties, this.applicationProperties);
        }

        @Override
        public String toString() {
            return "OracleTable.OracleTableBuilder(fqn=" + this.fqn + ", readOnly=" + this.readOnly + ", status=" + this.status + ", description=" + this.description + ", properties=" + this.properties + ", applicationProperties=" + this.applicationProperties + ")";
        }
    }
}
