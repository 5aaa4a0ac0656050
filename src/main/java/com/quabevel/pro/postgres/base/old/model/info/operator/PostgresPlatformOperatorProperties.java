/*
 * Carries the attributes of one PostgreSQL operator: its schema, operator kind, owner, join set,
 * left and right argument types, result type and supporting operators. All of these are fixed by
 * the constructor. The functions map is the one mutable part and is attached afterwards with
 * setFunctions. The constructor and setter store the collections they receive as given, so any
 * later change a caller makes to them shows through the getters.
 */
package com.quabevel.pro.postgres.base.old.model.info.operator;

import com.quabevel.amp.platformplugin.enums.OperatorType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformDataType;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Set;

public class PostgresPlatformOperatorProperties
{
    private final DbObjectName schema;
    private final OperatorType operatorType;
    private final String owner;
    private final Set<PostgresOperatorJoin> joins;
    private final PostgresPlatformDataType leftArgumentType;
    private final PostgresPlatformDataType rightArgumentType;
    private final PostgresPlatformDataType resultType;
    /**
     * Maps each kind of supporting operator to the operator filling that role, as a name paired
     * with its schema.
     */
    private final Map<PostgresSupportingOperator, PostgresPlatformEntityWithSchema> supportingOperators;
    /**
     * Left out of the constructor and its ConstructorProperties list, so it stays null until
     * setFunctions is called.
     */
    private Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions;

    /**
     * Lists the bean property names of the constructor parameters in order, letting bean tooling
     * rebuild an instance through its getters. The list has to track the parameter order, and
     * functions is left out because it has no constructor parameter.
     */
    @ConstructorProperties({"schema", "operatorType", "owner", "joins", "leftArgumentType", "rightArgumentType",
        "resultType", "supportingOperators"})
    public PostgresPlatformOperatorProperties(final DbObjectName schema, final OperatorType operatorType,
            final String owner, final Set<PostgresOperatorJoin> joins,
            final PostgresPlatformDataType leftArgumentType, final PostgresPlatformDataType rightArgumentType,
            final PostgresPlatformDataType resultType,
            final Map<PostgresSupportingOperator, PostgresPlatformEntityWithSchema> supportingOperators)
    {
        this.schema = schema;
        this.operatorType = operatorType;
        this.owner = owner;
        this.joins = joins;
        this.leftArgumentType = leftArgumentType;
        this.rightArgumentType = rightArgumentType;
        this.resultType = resultType;
        this.supportingOperators = supportingOperators;
    }

    public DbObjectName getSchema()
    {
        return schema;
    }

    public OperatorType getOperatorType()
    {
        return operatorType;
    }

    public String getOwner()
    {
        return owner;
    }

    public Set<PostgresOperatorJoin> getJoins()
    {
        return joins;
    }

    public PostgresPlatformDataType getLeftArgumentType()
    {
        return leftArgumentType;
    }

    public PostgresPlatformDataType getRightArgumentType()
    {
        return rightArgumentType;
    }

    public PostgresPlatformDataType getResultType()
    {
        return resultType;
    }

    public Map<PostgresSupportingOperator, PostgresPlatformEntityWithSchema> getSupportingOperators()
    {
        return supportingOperators;
    }

    /**
     * Returns null when setFunctions has not been called yet, so callers must not assume a map.
     */
    public Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> getFunctions()
    {
        return functions;
    }

    /**
     * Replaces the whole map rather than merging into it, and keeps the reference it is given.
     */
    public void setFunctions(final Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions)
    {
        this.functions = functions;
    }
}
