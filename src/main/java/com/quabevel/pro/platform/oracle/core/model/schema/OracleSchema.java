/*
 * Represents an Oracle schema as a database object identified only by its fully qualified name,
 * and builds such names. The constructor and the static fqn factory both pass the name through
 * verifySchemaFqn. The builder sets fqn through a setter prefixed with "with".
 */
package com.quabevel.pro.platform.oracle.core.model.schema;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
public class OracleSchema implements DbObject {
    /**
     * Shared name for the PUBLIC schema.
     */
    public static final DbObjectName PUBLIC_SCHEMA_NAME = new DbObjectName("PUBLIC");

    private final DbObjectFqn fqn;

    public OracleSchema(DbObjectFqn fqn) {
        this.fqn = verifySchemaFqn(fqn);
    }

    /**
     * Appends one component of schemaName and schemaCategory to the container fqn, then verifies
     * the result. For example, a database fqn plus HR gives that path extended by HR.
     */
    public static DbObjectFqn fqn(DbObjectFqn containerFqn, DbObjectName schemaName, EntityCategory schemaCategory) {
        return verifySchemaFqn(containerFqn.append(new FqnComponent(schemaName, schemaCategory)));
    }

    /**
     * Returns whatever fqn.verify gives back when checked against the database and all-schema
     * category lists.
     */
    private static DbObjectFqn verifySchemaFqn(DbObjectFqn fqn) {
        return fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORY_LIST);
    }
}
