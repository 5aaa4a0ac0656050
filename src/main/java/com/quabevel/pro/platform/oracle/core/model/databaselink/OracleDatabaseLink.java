/*
 * Models an Oracle database link as an immutable object inside a schema, with its path, validity
 * flag, description and property sets. The static fqn helper builds a link path under a schema,
 * using getDatabaseLinkCategory to pick the category. Every path, including one passed straight to
 * the constructor, goes through verifyDatabaseLinkFqn.
 */
package com.quabevel.pro.platform.oracle.core.model.databaselink;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;

public class OracleDatabaseLink implements OracleDbObjectInSchema, HasDescription {
    private final DbObjectFqn fqn;
    private final boolean valid;
    private final String description;
    private final OracleDatabaseLinkProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    public OracleDatabaseLink(DbObjectFqn fqn, boolean valid, String description, OracleDatabaseLinkProperties properties, OracleObjectApplicationProperties applicationProperties) {
        // The path is stored as returned by verifyDatabaseLinkFqn, so a link made directly and one
        // built through fqn get the same category check.
        this.fqn = verifyDatabaseLinkFqn(fqn);
        this.valid = valid;
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    @Override
    public boolean isRegular() {
        // Compares by identity with DATABASE_LINKS, so a link with PUBLIC_DATABASE_LINKS or
        // SYSTEM_DATABASE_LINKS is not regular.
        return getCategory() == OracleEntityCategories.DATABASE_LINKS;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName databaseLinkName) {
        // Appends the link name to the schema path, with the category chosen from the schema's
        // category, then checks the result; for example, a name under the PUBLIC schema becomes a
        // PUBLIC_DATABASE_LINKS component.
        return verifyDatabaseLinkFqn(schemaFqn.append(new FqnComponent(databaseLinkName, getDatabaseLinkCategory(schemaFqn.getCategoryOrThrow()))));
    }

    public static DbObjectFqn verifyDatabaseLinkFqn(DbObjectFqn fqn) {
        // Public links are checked against the PUBLIC schema category and PUBLIC_DATABASE_LINKS
        // only, and all other links against the non-public schema list and the non-public link
        // category list.
        return fqn.isObject(OracleEntityCategories.PUBLIC_DATABASE_LINKS)
                ? fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.PUBLIC, OracleEntityCategories.PUBLIC_DATABASE_LINKS)
                : fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, OracleEntityCategories.NON_PUBLIC_DATABASE_LINK_CATEGORY_LIST);
    }

    public static EntityCategory getDatabaseLinkCategory(EntityCategory schemaCategory) {
        // PUBLIC is tested before SYSTEM_SCHEMAS, so a category matching both gives
        // PUBLIC_DATABASE_LINKS, and one matching neither falls through to DATABASE_LINKS.
        if (schemaCategory.is(OracleEntityCategories.PUBLIC)) {
            return OracleEntityCategories.PUBLIC_DATABASE_LINKS;
        }
        if (schemaCategory.is(EntityCategory.SYSTEM_SCHEMAS)) {
            return OracleEntityCategories.SYSTEM_DATABASE_LINKS;
        }

        return OracleEntityCategories.DATABASE_LINKS;
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public OracleDatabaseLinkProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }
}
