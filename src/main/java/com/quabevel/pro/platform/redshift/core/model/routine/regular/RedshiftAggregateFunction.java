/*
 * Models a Redshift aggregate function as an immutable value that holds its fully qualified name,
 * description, Postgres-style properties, argument list and return type. The constructor and the
 * static fqn helper both pass the name through verifyAggregateFunctionFqn. That check uses a
 * database, schema and aggregate-function path, with SYSTEM_AGGREGATE_FUNCTIONS as the only
 * allowed category. Unlike the scalar function and stored procedure models, it implements none of
 * the create, rename or drop interfaces, so it produces no SQL.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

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
public class RedshiftAggregateFunction implements AggregateFunction, RedshiftRegularRoutine, HasDescription {
    private final DbObjectFqn fqn;

    private final String description;

    private final PostgresPlatformAggregateFunctionProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;

    private final BaseDataType returnType;

    @Builder(setterPrefix = "with")
    public RedshiftAggregateFunction(DbObjectFqn fqn,
                                     String description,
                                     PostgresPlatformAggregateFunctionProperties properties,
                                     List<PostgresPlatformRoutineArgument> arguments,
                                     BaseDataType returnType) {
        // The fqn returned by the verification is what gets stored, not the raw constructor
        // argument.
        this.fqn = verifyAggregateFunctionFqn(fqn);
        this.description = description;
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list do not
        // show through getArguments; a null list or a null element throws NullPointerException
        // here.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.properties = properties;
    }

    /**
     * Builds an aggregate's name by appending one component to the schema fqn: the routine name,
     * the SYSTEM_AGGREGATE_FUNCTIONS category and a RoutineExtraObject carrying id,
     * argumentsWithNames and signature, then runs the same verification the constructor uses.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName routineName,
                                  String id,
                                  String argumentsWithNames,
                                  String signature) {
        return verifyAggregateFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    /**
     * Passes SYSTEM_AGGREGATE_FUNCTIONS as the single allowed leaf category, then the expected
     * path of database, schema and aggregate function, to verifyWithId and returns its result.
     */
    private static DbObjectFqn verifyAggregateFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(
                List.of(EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS),
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
        );
    }
}
