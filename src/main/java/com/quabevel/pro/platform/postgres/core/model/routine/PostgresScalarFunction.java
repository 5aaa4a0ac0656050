/*
 * Models a PostgreSQL scalar function with its qualified path, description, function properties,
 * arguments and single return type, each exposed through a Lombok getter. The builder's build
 * calls the constructor, which stores the verified path and an unmodifiable copy of the arguments.
 * The static fqn helper turns a schema path plus routine name, id, argument text and signature
 * into a scalar-function path and runs it through the same verifier. Database and schema names are
 * read back from that path on demand, and data types are formatted through the PostgresRoutine
 * default.
 */
package com.quabevel.pro.platform.postgres.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;

import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresScalarFunction implements ScalarFunction, HasDescription, PostgresRoutine {

    private final DbObjectFqn fqn;

    private String description;

    private PostgresPlatformFunctionProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;

    private final BaseDataType returnType;

    @Builder(builderClassName = "PostgresScalarFunctionBuilder", setterPrefix = "with")
    public PostgresScalarFunction(final DbObjectFqn fqn,
                                  final String description,
                                  final PostgresPlatformFunctionProperties properties,
                                  final List<PostgresPlatformRoutineArgument> arguments,
                                  final BaseDataType returnType) {
        // The field holds the verifier's return value, not necessarily the object passed in.
        this.fqn = verifyScalarFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf rejects a null list or null elements with NullPointerException, so an empty
        // list is needed when the function takes no arguments.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn,
                                  final boolean isSystemSchema,
                                  final DbObjectName routineName,
                                  final String id,
                                  final String argumentsWithNames,
                                  final String signature) {
        // With isSystemSchema true the component gets SYSTEM_SCALAR_FUNCTIONS, otherwise
        // SCALAR_FUNCTIONS; the RoutineExtraObject carries id, argumentsWithNames and signature
        // next to the name. Sharing the verifier with the constructor keeps paths from this helper
        // acceptable to it.
        return verifyScalarFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                isSystemSchema
                                        ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS
                                        : EntityCategory.SCALAR_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    public DbObjectName getDatabaseName() {
        // Derived from the DATABASES level of the stored path.
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    private static DbObjectFqn verifyScalarFunctionFqn(final DbObjectFqn fqn) {
        // The scalar-function category list is passed first and again as the last expected level,
        // after DATABASES and SCHEMAS.
        return fqn.verifyWithId(
                EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST,
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST
        );
    }

}
