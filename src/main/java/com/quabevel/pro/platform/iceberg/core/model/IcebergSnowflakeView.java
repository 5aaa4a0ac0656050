/*
 * Models a view with its description and source text, covering both user views and system views in
 * one type. The last path category decides which: isSystemView compares it with SYSTEM_VIEWS.
 * canCreate, canRename and canDrop return false for system views. Rename and drop SQL use the VIEW
 * keyword, while create SQL throws UnsupportedOperationException.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.View;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class IcebergSnowflakeView implements IcebergSnowflakeDbObjectWithColumns, View, HasDescription, Creatable, Renamable, Droppable {

    private final DbObjectFqn fqn;
    private final String description;
    private final String source;

    public IcebergSnowflakeView(DbObjectFqn fqn, String description, String source) {
        this.fqn = verifyViewFqn(fqn);
        this.description = description;
        this.source = source;
    }

    /**
     * The caller picks the category; only VIEWS and SYSTEM_VIEWS are in the verification list, so
     * any other category, such as TABLES, does not fit the check.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName viewName, EntityCategory category) {
        return verifyViewFqn(schemaFqn.append(new FqnComponent(viewName, category)));
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // Rename, drop and create permissions all hinge on the same test, so a system view refuses
        // all three while a user view allows all three.
        return !isSystemView();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRename(
                "VIEW",
                getSqlPath(metadataReader),
                e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        return !isSystemView();
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("VIEW", getSqlPath(metadataReader));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader) {
        return !isSystemView();
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    private boolean isSystemView() {
        // Reads the category of the stored path, which construction limited to VIEWS or
        // SYSTEM_VIEWS, so a false result here means a user view.
        return fqn.getCategoryOrThrow() == EntityCategory.SYSTEM_VIEWS;
    }

    public static DbObjectFqn verifyViewFqn(DbObjectFqn fqn) {
        // The third argument is a list, accepting either view category at the last position of the
        // path.
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, List.of(EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS));
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getSource() {
        return this.source;
    }
}
