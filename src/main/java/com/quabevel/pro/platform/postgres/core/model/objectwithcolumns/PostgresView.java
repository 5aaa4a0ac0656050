/*
 * Describes a Postgres view, ordinary or system, as a verified fully qualified name plus an
 * optional description. The constructor and the static fqn factory both pass through
 * verifyViewFqn, so every instance ends in a VIEW_CATEGORY_LIST category. Rename permission
 * follows that category, and the rename statement targets the SQL path resolved through the
 * MetadataReader.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.View;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import lombok.Builder;

public class PostgresView
        implements View, HasDescription, PostgresDbObjectWithColumns, Renamable {
    private final DbObjectFqn fqn;

    private final String description;

    @Builder(setterPrefix = "with")
    public PostgresView(DbObjectFqn fqn, String description) {
        this.fqn = verifyViewFqn(fqn);
        this.description = description;
    }

    /**
     * System schemas map the view to SYSTEM_VIEWS and every other schema to VIEWS, and both must
     * lie in VIEW_CATEGORY_LIST to pass verification.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName viewName) {

        return verifyViewFqn(schemaFqn.append(
                new FqnComponent(
                        viewName,
                        PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow())
                        ? EntityCategory.SYSTEM_VIEWS
                        : EntityCategory.VIEWS)));
    }
    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameViewSql(getSqlPath(metadataReader));
    }
    /**
     * Applies the same table-category rename rule as PostgresTable to the view's own category, so
     * whether a system view can be renamed is decided by PostgresEntityCategories.
     */
    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return PostgresEntityCategories.isRenamableTableCategory(getCategory());
    }

    private static DbObjectFqn verifyViewFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.VIEW_CATEGORY_LIST);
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
