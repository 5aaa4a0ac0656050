/*
 * Models a PostgreSQL table function: qualified path, description, function properties, arguments
 * and the columns of the rows it returns, all final and exposed by Lombok getters. The builder's
 * build calls the constructor, which passes the path through verifyTableFunctionFqn and stores
 * unmodifiable copies of both lists. The static fqn helper builds a table-function path from a
 * schema path, picking the system or ordinary category and attaching id, named argument text and
 * signature to the name. Database and schema names are looked up in the stored path when asked
 * for.
 */
package com.quabevel.pro.platform.postgres.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;

import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresTableFunction implements TableFunction, HasDescription, PostgresRoutine {

    private final DbObjectFqn fqn;

    private final String description;

    private final PostgresPlatformFunctionProperties properties;

    private final List<PostgresPlatformRoutineArgument> arguments;
    /**
     * Describes the shape of returned rows in place of a single return type.
     */
    private final List<ReturnColumn> returnColumns;

    @Builder(builderClassName = "PostgresTableFunctionBuilder", setterPrefix = "with")
    public PostgresTableFunction(final DbObjectFqn fqn,
                                 final String description,
                                 final PostgresPlatformFunctionProperties properties,
                                 final List<PostgresPlatformRoutineArgument> arguments,
                                 final List<ReturnColumn> returnColumns) {
        this.fqn = verifyTableFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        // Both lists go through List.copyOf, so each must be non-null with no null elements, or
        // NullPointerException is thrown; pass empty lists when there are no arguments or columns.
        this.arguments = List.copyOf(arguments);
        this.returnColumns = List.copyOf(returnColumns);
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn,
                                  final boolean isSystemSchema,
                                  final DbObjectName routineName,
                                  final String id,
                                  final String argumentsWithNames,
                                  final String signature) {
        // isSystemSchema true gives SYSTEM_TABLE_FUNCTIONS, false gives TABLE_FUNCTIONS; the
        // RoutineExtraObject holds id, argumentsWithNames and signature, and the finished path
        // passes through the same verifier as the constructor.
        return verifyTableFunctionFqn(
                schemaFqn.append(
                        new FqnComponentWithExtraObject(
                                routineName,
                                isSystemSchema
                                        ? EntityCategory.SYSTEM_TABLE_FUNCTIONS
                                        : EntityCategory.TABLE_FUNCTIONS,
                                new RoutineExtraObject(id, argumentsWithNames, signature)
                        )
                )
        );
    }

    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        // Taken from the SCHEMAS level of the stored path.
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    private static DbObjectFqn verifyTableFunctionFqn(final DbObjectFqn fqn) {
        // Expected chain after the leading table-function category list: DATABASES, SCHEMAS, then
        // that list again as the innermost level.
        return fqn.verifyWithId(
                EntityCategory.TABLE_FUNCTION_CATEGORY_LIST,
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.TABLE_FUNCTION_CATEGORY_LIST
        );
    }

}
