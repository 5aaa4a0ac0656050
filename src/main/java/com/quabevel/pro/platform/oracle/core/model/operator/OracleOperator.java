/*
 * Models a schema-level operator as an immutable value holding its fully qualified name,
 * description, properties and application properties. Instances come from the Lombok builder,
 * whose setters carry a with prefix. The constructor passes the name through verifyOperatorFqn,
 * which checks it against the database, non-public schema and operator category lists. The static
 * fqn method derives an operator name from a schema name, choosing the system or the ordinary
 * operator category.
 */
package com.quabevel.pro.platform.oracle.core.model.operator;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;

import lombok.Builder;
import lombok.Getter;

public class OracleOperator
    implements OracleDbObjectInSchema, HasDescription
{

    @Getter
    private final DbObjectFqn fqn;
    @Getter
    private final String description;
    @Getter
    private final OracleOperatorProperties properties;
    @Getter
    private final OracleObjectApplicationProperties applicationProperties;


    @Builder(setterPrefix = "with")
    public OracleOperator(
        DbObjectFqn fqn,
        String description,
        OracleOperatorProperties properties,
        OracleObjectApplicationProperties applicationProperties)
    {
        // The value returned by verify is stored, not the raw argument.
        this.fqn = verifyOperatorFqn(fqn);
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    /**
     * True only for the OPERATORS category, so an operator named under a system schema, which
     * fqn() files under SYSTEM_OPERATORS, is not regular.
     */
    @Override
    public boolean isRegular()
    {
        return getCategory() == EntityCategory.OPERATORS;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName)
    {
        // A schema that is a SYSTEM_SCHEMAS object gets SYSTEM_OPERATORS, any other gets
        // OPERATORS, and the appended name goes through the same check as a constructor argument.
        return verifyOperatorFqn(
            schemaFqn.append(
                new FqnComponent(
                    tableName,
                    schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ? EntityCategory.SYSTEM_OPERATORS
                        : EntityCategory.OPERATORS)));
    }

    private static DbObjectFqn verifyOperatorFqn(DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            EntityCategory.OPERATOR_CATEGORY_LIST);
    }

    public static OracleOperatorBuilder builder()
    {
        return new OracleOperatorBuilder();
    }
    
}
