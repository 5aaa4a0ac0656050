/*
 * Models a PostgreSQL stored procedure: qualified path, description, routine properties and
 * arguments, read through Lombok getters, with no return type. The builder's build calls the
 * constructor, which passes the path through verifyProcedureFqn and keeps an unmodifiable copy of
 * the arguments. The static fqn helper derives a procedure path from a schema path, choosing the
 * system or ordinary procedure category and attaching id, named argument text and signature.
 * Data-type formatting is inherited from PostgresRoutine.
 */
package com.quabevel.pro.platform.postgres.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;

import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresStoredProcedure implements StoredProcedure, HasDescription, PostgresRoutine {

    private DbObjectFqn fqn;

    private String description;

    private PostgresPlatformRoutineProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;

    @Builder(builderClassName = "PostgresStoredProcedureBuilder", setterPrefix = "with")
    public PostgresStoredProcedure(final DbObjectFqn fqn,
                                   final String description,
                                   final PostgresPlatformRoutineProperties properties,
                                   final List<PostgresPlatformRoutineArgument> arguments) {
        // The verifier's result is stored before any other field is assigned.
        this.fqn = verifyProcedureFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf throws NullPointerException on a null list or null element; pass an empty
        // list for a procedure without arguments.
        this.arguments = List.copyOf(arguments);
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn,
                                  final boolean isSystemSchema,
                                  final DbObjectName routineName,
                                  final String id,
                                  final String argumentsWithNames,
                                  final String signature) {
        // isSystemSchema true selects SYSTEM_STORED_PROCEDURES, false selects STORED_PROCEDURES;
        // the RoutineExtraObject bundles id, argumentsWithNames and signature with the name, and
        // the result goes through the constructor's verifier.
        return verifyProcedureFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                isSystemSchema
                                        ? EntityCategory.SYSTEM_STORED_PROCEDURES
                                        : EntityCategory.STORED_PROCEDURES,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    private static DbObjectFqn verifyProcedureFqn(final DbObjectFqn fqn) {
        // Chain checked: DATABASES, SCHEMAS, then the stored-procedure category list, which is
        // also the first argument.
        return fqn.verifyWithId(
                EntityCategory.STORED_PROCEDURE_CATEGORY_LIST,
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.STORED_PROCEDURE_CATEGORY_LIST
        );
    }

}
