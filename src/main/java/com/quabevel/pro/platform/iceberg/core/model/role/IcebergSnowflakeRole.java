/*
 * Models a role as a top-level object whose FQN has a single ROLES component, together with its
 * properties and description. The constructor and the static fqn() factory share one verification.
 * Unlike the schema-level objects, rename SQL is produced from the role name alone, and the object
 * reports no overrides.
 */
package com.quabevel.pro.platform.iceberg.core.model.role;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Map;

public class IcebergSnowflakeRole implements DbObject,
        Renamable,
        HasDescription {

    private final DbObjectFqn fqn;
    private final IcebergSnowflakeRoleProperties properties;
    private final String description;

    /**
     * Create Role object.
     *
     * @param fqn         - object primary key.
     * @param properties  - role properties
     * @param description - role description
     */
    public IcebergSnowflakeRole(DbObjectFqn fqn,
                                IcebergSnowflakeRoleProperties properties,
                                String description) {
        // Verifying here means any role holds an FQN that passed the ROLES-only check, whether it
        // came from fqn() or from elsewhere.
        this.fqn = verifyRoleFqn(fqn);
        this.properties = properties;
        this.description = description;
    }

    /**
     * Create role object's FQN object from the role name.
     *
     * @param roleName - object name
     * @return created FQN
     */
    public static DbObjectFqn fqn(DbObjectName roleName) {

        // Builds a one-component FQN with no parent, because a role does not sit in a database or
        // schema. For a role named R the path is just R under ROLES.
        return verifyRoleFqn(new DbObjectFqn(new FqnComponent(roleName, EntityCategory.ROLES)));

    }

    /**
     * Only the ROLES category is listed, so this is the one-level shape that both the constructor
     * and fqn() check against.
     */
    private static DbObjectFqn verifyRoleFqn(DbObjectFqn fqn) {
        return fqn
                .verify(EntityCategory.ROLES);
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Uses only the role name rather than an SQL path, since a role has no parent schema to
        // qualify it.
        return DefaultRenameSqlGenerator.generateRenameRoleSql(getName());
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        // Returns an empty immutable map for any reader, so this object contributes no overrides.
        return Map.of();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public IcebergSnowflakeRoleProperties getProperties() {
        return properties;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
