/*
 * Holds one aggregate function read from the database: its fqn, description, properties, arguments
 * and return type. Both the constructor and the static fqn builder pass the fqn through
 * verifyAggregateFunctionFqn, so every stored or built fqn is the value that check returns.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresPlatformAggregateFunctionInfo implements DbObject {
    private final DbObjectFqn fqn;
    private String description;
    private final PostgresPlatformAggregateFunctionProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;
    private final BaseDataType returnType;

    @Builder(builderClassName = "PostgresPlatformAggregateFunctionInfoBuilder", builderMethodName = "builder", setterPrefix = "with")
    public PostgresPlatformAggregateFunctionInfo(DbObjectFqn fqn, String description, PostgresPlatformAggregateFunctionProperties properties, List<PostgresPlatformRoutineArgument> arguments, BaseDataType returnType) {
        this.fqn = verifyAggregateFunctionFqn(fqn);
        this.description = description;
        // List.copyOf keeps an unmodifiable copy, so later changes to the caller's list do not
        // show here; a null list or null element throws NullPointerException.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.properties = properties;
    }

    /**
     * Appends one component to the schema fqn: the routine name, a category picked by
     * isSystemSchema (SYSTEM_AGGREGATE_FUNCTIONS when true, otherwise AGGREGATE_FUNCTIONS), and a
     * RoutineExtraObject carrying the id, named arguments and signature.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, boolean isSystemSchema, DbObjectName routineName, String id, String argumentsWithNames, String signature) {
        return verifyAggregateFunctionFqn(schemaFqn.append(
                new FqnComponentWithExtraObject(
                        routineName,
                        isSystemSchema ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    /**
     * Reads the DATABASES component of the stored fqn; getSchemaName below does the same for
     * SCHEMAS.
     */
    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    /**
     * Passes the aggregate category list together with DATABASES and SCHEMAS to verifyWithId and
     * returns its result in place of the input.
     */
    private static DbObjectFqn verifyAggregateFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST, EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST);
    }
}
