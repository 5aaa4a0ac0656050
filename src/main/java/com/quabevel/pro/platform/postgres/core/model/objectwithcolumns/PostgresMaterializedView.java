/*
 * Stands for a Postgres materialized view identified by database, schema and view name, with an
 * optional description. The constructor and the static fqn factory both run the name through
 * verifyMaterializedViewFqn, so every instance holds a name whose last category is one of the
 * materialized-view categories. Renaming targets the SQL path resolved through the MetadataReader.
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
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import lombok.Builder;

public class PostgresMaterializedView
        implements View, HasDescription, PostgresDbObjectWithColumns, Renamable {
    private final DbObjectFqn fqn;

    private final String description;

    @Builder(setterPrefix = "with")
    public PostgresMaterializedView(DbObjectFqn fqn, String description) {
        this.fqn = verifyMaterializedViewFqn(fqn);
        this.description = description;
    }

    /**
     * Picks the category from the schema: a Postgres system schema yields
     * SYSTEM_MATERIALIZED_VIEWS, any other schema MATERIALIZED_VIEWS, so the same view name gets a
     * different category depending on its schema.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName viewName) {

        return verifyMaterializedViewFqn(schemaFqn.append(
                new FqnComponent(
                        viewName,
                        PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow())
                        ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS
                        : EntityCategory.MATERIALIZED_VIEWS)));
    }
    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameMaterializedViewSql(getSqlPath(metadataReader));
    }

    /**
     * Expects three components: database, schema, then a category from
     * MATERIALIZED_VIEW_CATEGORY_LIST, which both of the factory's choices must fall within.
     */
    private static DbObjectFqn verifyMaterializedViewFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.MATERIALIZED_VIEW_CATEGORY_LIST);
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
