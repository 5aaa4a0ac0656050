/*
 * Models an Iceberg-format table by its verified path, description, base location and external
 * volume name. It generates rename and drop SQL using the ICEBERG TABLE keyword and inherits
 * column previews from IcebergSnowflakeDbObjectWithColumns. Its last path category comes from
 * IcebergEntityCategories rather than EntityCategory. That keeps its paths distinct from plain and
 * external tables, which share the same database and schema prefix.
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
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

public class IcebergSnowflakeIcebergTable implements IcebergSnowflakeDbObjectWithColumns, Table, HasDescription, Creatable, Renamable, Droppable {

    private final DbObjectFqn fqn;
    private final String description;
    private final String baseLocation;
    private final String externalVolumeName;

    public IcebergSnowflakeIcebergTable(DbObjectFqn fqn, String description, String baseLocation, String externalVolumeName) {
        // The constructor stores the verified path, so an instance only holds a path ending in
        // ICEBERG_TABLES.
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.baseLocation = baseLocation;
        this.externalVolumeName = externalVolumeName;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, IcebergEntityCategories.ICEBERG_TABLES)));
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // No create SQL is produced for this type; the call throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Same rename call shape as the other schema objects, differing only in the ICEBERG TABLE
        // keyword; the parent name comes from the schema component of the path.
        return DefaultRenameSqlGenerator.generateRename(
                "ICEBERG TABLE",
                getSqlPath(metadataReader),
                e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("ICEBERG TABLE", getSqlPath(metadataReader));
    }

    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        // Checks the path against database, schema and the Iceberg-specific table category, in
        // that order.
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, IcebergEntityCategories.ICEBERG_TABLES);
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getBaseLocation() {
        return this.baseLocation;
    }

    public String getExternalVolumeName() {
        return this.externalVolumeName;
    }
}
