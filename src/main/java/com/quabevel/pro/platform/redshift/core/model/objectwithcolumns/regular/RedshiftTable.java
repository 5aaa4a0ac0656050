/*
 * Models a regular or system Redshift table by its validated path, description and properties, and
 * generates CREATE, RENAME and DROP statements for it. Whether a table is a system table is
 * decided when fqn builds the path, from the schema name. Every permission check (update, insert,
 * delete, rename, drop) then reduces to the same category test in isNonSystemTable. A builder
 * gathers the three fields and passes them through the constructor, so every instance's path,
 * however it was made, has gone through verifyTableFqn.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftTableDdlGenerator;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

public class RedshiftTable implements Table, RedshiftDbObjectWithColumns, HasDescription, Creatable, Renamable, Droppable {

    /**
     * Not final, yet no setters are declared here, so these stay as the constructor set them.
     */
    private DbObjectFqn fqn;
    private String description;
    private RedshiftTableProperties properties;

    public RedshiftTable(DbObjectFqn fqn, String description, RedshiftTableProperties properties) {
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.properties = properties;
    }

    /**
     * The category of the appended component is where system tables are marked: a schema
     * recognised by RedshiftSchema.isRedshiftSystemSchema yields SYSTEM_TABLES, any other yields
     * TABLES; for schema db.sales and name orders the result is db.sales.orders under TABLES.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(
                tableName, RedshiftSchema.isRedshiftSystemSchema(schemaFqn.getObjectNameOrThrow())
                ? EntityCategory.SYSTEM_TABLES
                : EntityCategory.TABLES)));
    }

    /**
     * Builds a path for a temporary table with empty database and schema names; unlike fqn it
     * skips verifyTableFqn and always uses TABLES.
     */
    public static DbObjectFqn tempFqn(DbObjectName tableName) {
        return new DbObjectFqn(new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.DATABASES),
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.SCHEMAS),
                new FqnComponent(tableName, EntityCategory.TABLES));
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return isNonSystemTable();
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        return isNonSystemTable();
    }

    @Override
    public boolean canDelete(MetadataReader metadataReader) {
        return isNonSystemTable();

    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // Unlike the materialized view, the table's DDL generator also receives the metadata
        // reader.
        return new RedshiftTableDdlGenerator(this, metadataReader).generate();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Builds the rename statement from the SQL path resolved by getSqlPath with the reader.
        return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath(metadataReader));
    }


    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return isNonSystemTable();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("TABLE", getSqlPath(metadataReader));
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        return isNonSystemTable();
    }

    /**
     * True only when the category is exactly TABLES, so SYSTEM_TABLES and any other category in
     * TABLE_CATEGORY_LIST are refused for update, insert, delete, rename and drop.
     */
    private boolean isNonSystemTable() {
        return getCategory() == EntityCategory.TABLES;
    }

    /**
     * Public so other types can validate table paths; accepts any last category in
     * TABLE_CATEGORY_LIST rather than a single one, under a schema and a database.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLE_CATEGORY_LIST);
    }

    /**
     * Returns a builder for {@link RedshiftTable}.
     *
     * @return Builder instance.
     */
    public static RedshiftTableBuilder builder() {
        return new RedshiftTableBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public RedshiftTableProperties getProperties() {
        return properties;
    }

    @SuppressWarnings({"PMD.UnnecessaryConstructor", "PMD.SingularField", "PMD.UnnecessaryConstructor"})
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @ToString
    public static class RedshiftTableBuilder {
        private DbObjectFqn fqn;
        private String description;
        private RedshiftTableProperties properties;

        public RedshiftTableBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public RedshiftTableBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public RedshiftTableBuilder withProperties(final RedshiftTableProperties properties) {
            this.properties = properties;
            return this;
        }

        public RedshiftTable build() {
            return new RedshiftTable(this.fqn, this.description, this.properties);
        }
    }
}
