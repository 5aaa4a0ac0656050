/*
 * Models a PostgreSQL aggregate function: qualified path, description, aggregate properties,
 * argument list and return type, with Lombok generating a getter for each field. Instances come
 * from the builder, whose build calls the constructor; the constructor replaces the path with what
 * verifyAggregateFunctionFqn returns and copies the arguments. The static fqn helper makes a
 * matching path from a schema path, picking the system or ordinary aggregate category and
 * attaching the routine id, named argument text and signature to the name. getDatabaseName and
 * getSchemaName read names back out of the stored path, and type formatting comes from
 * PostgresRoutine.
 */
package com.quabevel.pro.platform.postgres.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.AggregateFunction;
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
public class PostgresAggregateFunction implements AggregateFunction, HasDescription, PostgresRoutine {

    private final DbObjectFqn fqn;

    private String description;

    private final PostgresPlatformAggregateFunctionProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;

    private final BaseDataType returnType;

    @Builder(builderClassName = "PostgresAggregateFunctionBuilder", setterPrefix = "with")
    public PostgresAggregateFunction(final DbObjectFqn fqn,
                                     final String description,
                                     final PostgresPlatformAggregateFunctionProperties properties,
                                     final List<PostgresPlatformRoutineArgument> arguments,
                                     final BaseDataType returnType) {
        this.fqn = verifyAggregateFunctionFqn(fqn);
        this.description = description;
        // List.copyOf throws NullPointerException for a null list or null element, so the builder
        // must always be given an arguments list, even an empty one; the stored copy is
        // unmodifiable.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn,
                                  final boolean isSystemSchema,
                                  final DbObjectName routineName,
                                  final String id,
                                  final String argumentsWithNames,
                                  final String signature) {
        // isSystemSchema chooses the category: true gives SYSTEM_AGGREGATE_FUNCTIONS, false gives
        // AGGREGATE_FUNCTIONS. The id, argumentsWithNames and signature travel in a
        // RoutineExtraObject on the new component, and the whole path then goes through the same
        // verifier the constructor uses, so a path built here matches what the constructor
        // expects.
        return verifyAggregateFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                isSystemSchema
                                        ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
                                        : EntityCategory.AGGREGATE_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    public DbObjectName getDatabaseName() {
        // Looks up the name held at the DATABASES level of the stored path rather than keeping a
        // separate field.
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    private static DbObjectFqn verifyAggregateFunctionFqn(final DbObjectFqn fqn) {
        // verifyWithId receives the aggregate-function category list first, then the chain
        // DATABASES, SCHEMAS and that same list as the innermost level.
        return fqn.verifyWithId(
                EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST,
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST
        );
    }

}
