/*
 * Models a database node: it holds an FQN checked against the DATABASES category, an owner and a
 * description, and produces the SQL to rename itself. Both the constructor and the static fqn
 * factory go through the same verify step, so every instance's FQN has passed that check.
 */
package com.quabevel.pro.platform.iceberg.core.model;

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
public class IcebergDatabase implements DbObject, Renamable, HasDescription {
    private final DbObjectFqn fqn;
    private final String owner;
    private final String description;

    /**
     * Constructor.
     *
     * @param fqn         FQN
     * @param owner       owner
     * @param description description
     */
    public IcebergDatabase(final DbObjectFqn fqn, final String owner, final String description) {
        // Runs the same check as fqn(), so FQNs built elsewhere are checked too.
        this.fqn = verifyDatabaseFqn(fqn);
        this.owner = owner;
        this.description = description;
    }

    /**
     * Generates DbObjectFqn for full qualified name for database.
     *
     * @param databaseName - Database Name.
     * @return - Generated FQN
     */
    public static DbObjectFqn fqn(final DbObjectName databaseName) {
        return verifyDatabaseFqn(new DbObjectFqn(new FqnComponent(databaseName, EntityCategory.DATABASES)));
    }

    @Override
    public String generateRename(final MetadataReader metadataReader) {
        // The rename SQL is built from the object name alone; the reader is not used.
        return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getObjectName());
    }

    private static DbObjectFqn verifyDatabaseFqn(final DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES);
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        // A database contributes no override values, unlike schemas and schema-nested objects,
        // which supply their database and schema names.
        return Map.of();
    }
}
