/*
 * Holds a Postgres table, ordinary or in a system schema, as a verified fully qualified name plus
 * an optional description. Name validation is delegated to PostgresPlatformObjectWithColumnsUtil
 * for both the constructor and the static fqn factory. Rename, update, insert and delete
 * permissions are all derived from the table's own category through PostgresEntityCategories. The
 * rename statement targets the SQL path resolved through the MetadataReader.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import lombok.Builder;

public class PostgresTable
        implements Table, HasDescription, PostgresDbObjectWithColumns, Renamable {
    private final DbObjectFqn fqn;

    private final String description;

    @Builder(setterPrefix = "with")
    public PostgresTable(DbObjectFqn fqn, String description) {
        this.fqn = PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(fqn);
        this.description = description;
    }

    /**
     * A schema that isPostgresSystemSchema recognises gives SYSTEM_TABLES and any other gives
     * TABLES; the result is verified by the same util as the constructor.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {

        return PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(schemaFqn.append(
                new FqnComponent(
                        tableName,
                        PostgresSchema.isPostgresSystemSchema(
                                schemaFqn.getObjectNameOrThrow())
                                ? EntityCategory.SYSTEM_TABLES
                                : EntityCategory.TABLES
                )));
    }

    /**
     * Builds a table name without verification, with EMPTY_DB_OBJECT_NAME in the database and
     * schema slots and TABLES as the category whatever the table name; passing it to the
     * constructor still runs the verification.
     */
    public static DbObjectFqn tempFqn(DbObjectName tableName) {
        return new DbObjectFqn(
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.DATABASES),
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.SCHEMAS),
                new FqnComponent(tableName, EntityCategory.TABLES));
    }

    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath(metadataReader));
    }

    /**
     * Renaming depends only on the table's category, not on the reader.
     */
    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return PostgresEntityCategories.isRenamableTableCategory(getCategory());
    }


    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
       return isUpdatable();
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        return isUpdatable();
    }

    @Override
    public boolean canDelete(MetadataReader metadataReader) {
        return isUpdatable();
    }

    /**
     * Update, insert and delete share this one check, so a category that PostgresEntityCategories
     * marks non-updatable blocks all three together.
     */
    private boolean isUpdatable() {
        return PostgresEntityCategories.isUpdatableTableCategory(getCategory());
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }


    @Override
    public String getDescription() {
        return description;
    }

}
