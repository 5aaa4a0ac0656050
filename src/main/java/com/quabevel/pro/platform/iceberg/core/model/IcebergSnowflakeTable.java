/*
 * Models an ordinary table by its verified path and description, producing rename and drop SQL
 * with the TABLE keyword and inheriting column previews. Besides the usual fqn helper it offers
 * tempFqn, which builds a table path without a real database or schema.
 */
package com.quabevel.pro.platform.iceberg.core.model;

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
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class IcebergSnowflakeTable implements IcebergSnowflakeDbObjectWithColumns, Table, HasDescription, Creatable, Renamable, Droppable {

    private final DbObjectFqn fqn;
    private final String description;

    public IcebergSnowflakeTable(DbObjectFqn fqn, String description) {
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, EntityCategory.TABLES)));
    }

    /**
     * Builds the three components directly, using DbObjectName.EMPTY_DB_OBJECT_NAME for the
     * database and schema and the given name as a TABLES component. Unlike fqn, it does not call
     * verifyTableFqn itself, though passing the result to the constructor does.
     */
    public static DbObjectFqn tempFqn(DbObjectName tableName) {
        return new DbObjectFqn(
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.DATABASES),
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, EntityCategory.SCHEMAS),
                new FqnComponent(tableName, EntityCategory.TABLES));
    }

    /**
     * No create SQL is produced for this type; the call throws UnsupportedOperationException.
     */
    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The prefix function reads the parent of the path, which for a verified table is the
        // schema component.
        return DefaultRenameSqlGenerator.generateRename(
                "TABLE",
                getSqlPath(metadataReader),
                e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("TABLE", getSqlPath(metadataReader));
    }

    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLES);
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
