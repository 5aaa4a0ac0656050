/*
 * Models a Redshift view as a metadata object that can produce its own CREATE, rename and DROP
 * SQL. The constructor and the static fqn factory both pass the path through verifyViewFqn, and
 * the verified result is what gets stored or returned. The fqn factory picks SYSTEM_VIEWS or VIEWS
 * from whether the parent schema is a Redshift system schema. That category later decides, through
 * isNonSystemView, whether rename and drop are allowed. Create SQL comes from a Redshift view DDL
 * generator, while rename and drop build on the SQL path resolved through the metadata reader.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.View;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftViewDdlGenerator;
import lombok.Builder;
import lombok.Getter;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORY_LIST;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator.generateRenameTableSql;
import static com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema.isRedshiftSystemSchema;

@Getter
public class RedshiftView implements View, RedshiftDbObjectWithColumns, HasDescription, Creatable, Renamable, Droppable {

    private final DbObjectFqn fqn;
    private final String description;
    private final String source;
    /**
     * Boxed Boolean, so it may be null; the constructor stores it exactly as given.
     */
    private final Boolean areThereLateSchemaBindingColumns;

    @Builder(setterPrefix = "with")
    public RedshiftView(DbObjectFqn fqn,
                        String description,
                        String source,
                        Boolean areThereLateSchemaBindingColumns) {
        // The path is checked against the database, schema, view-category layout before it is
        // stored.
        this.fqn = verifyViewFqn(fqn);
        this.description = description;
        this.source = source;
        this.areThereLateSchemaBindingColumns = areThereLateSchemaBindingColumns;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName viewName) {
        // Appends the view name to the schema path. If isRedshiftSystemSchema accepts the schema's
        // own name, the new component gets SYSTEM_VIEWS, otherwise VIEWS. getObjectNameOrThrow
        // requires schemaFqn to end in a named component.
        return verifyViewFqn(schemaFqn.append(new FqnComponent(viewName,
                isRedshiftSystemSchema(schemaFqn.getObjectNameOrThrow()) ? SYSTEM_VIEWS : VIEWS)));
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // A new generator is built on each call from this view and the reader, so the view itself
        // holds no DDL state.
        return new RedshiftViewDdlGenerator(this, metadataReader).generate();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Reuses the table rename generator with the path resolved through the reader; callers
        // check canRename first to keep system views out.
        return generateRenameTableSql(getSqlPath(metadataReader));
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return isNonSystemView();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // The generic drop generator gets the object keyword VIEW and the resolved path.
        return DefaultDropSqlGenerator.generateDrop("VIEW", getSqlPath(metadataReader));
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        return isNonSystemView();
    }

    private static DbObjectFqn verifyViewFqn(DbObjectFqn fqn) {
        return fqn.verify(DATABASES, SCHEMAS, VIEW_CATEGORY_LIST);
    }

    private boolean isNonSystemView() {
        // True only when this view's category is exactly VIEWS, so a view under SYSTEM_VIEWS
        // answers false to both canRename and canDrop.
        return getCategory() == VIEWS;
    }
}
