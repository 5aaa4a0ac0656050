/*
 * Models a schema: an FQN verified to be a database followed by a schema, plus a description, with
 * static helpers that work on a bare FQN so callers need no instance. It builds dotted SQL paths,
 * treats INFORMATION_SCHEMA as the system schema that cannot be renamed, and reuses the override
 * map of schema-nested objects.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import lombok.Getter;

import java.util.Map;

@Getter
public class IcebergSchema implements DbObject, Renamable, HasDescription {
    public static final String SCHEMA_PUBLIC = "PUBLIC";
    private static final String INFORMATION_SCHEMA = "INFORMATION_SCHEMA";

    private final DbObjectFqn fqn;
    private final String description;

    /**
     * Constructor.
     *
     * @param fqn         FQN.
     * @param description description.
     */
    public IcebergSchema(final DbObjectFqn fqn, final String description) {
        this.fqn = verifySchemaFqn(fqn);
        this.description = description;
    }

    public static DbObjectFqn fqn(final DbObjectName databaseName, final DbObjectName schemaName) {
        return verifySchemaFqn(new DbObjectFqn(new FqnComponent(databaseName, EntityCategory.DATABASES),
            new FqnComponent(schemaName, EntityCategory.SCHEMAS)));
    }

    public static String sqlPath(DbObjectFqn schemaFqn) {
        // Example: a schema FQN for SALES.PUBLIC gives parentSqlPath SALES and sqlPath
        // SALES.PUBLIC.
        return CommonStringUtils.joinIfNotBlank(".", parentSqlPath(schemaFqn), schemaFqn.getNameOrThrow());
    }

    public static String parentSqlPath(DbObjectFqn schemaFqn) {
        return schemaFqn.getParentObjectNameOrThrow().getName();
    }

    public boolean isSystem() {
        // The match ignores case, so information_schema counts as system too; it is the only name
        // checked.
        return getObjectName().getName().equalsIgnoreCase(INFORMATION_SCHEMA);
    }

    public static boolean isSystemSchema(DbObjectFqn schemaFqn) {
        // Same test as isSystem but on an FQN, for when no IcebergSchema instance exists.
        return schemaFqn.getObjectNameOrThrow().getName().equalsIgnoreCase(INFORMATION_SCHEMA);
    }

    @Override
    public String generateRename(final MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameSchemaSql(getObjectName());
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        // Both entries come from the schema's own FQN: the database name and the schema name
        // itself.
        return IcebergDbObjectInSchema.getOverridesByFqn(getFqn());
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // A system schema reports that it cannot be renamed; any other schema can.
        return !isSystem();
    }

    private static DbObjectFqn verifySchemaFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS);
    }
}
