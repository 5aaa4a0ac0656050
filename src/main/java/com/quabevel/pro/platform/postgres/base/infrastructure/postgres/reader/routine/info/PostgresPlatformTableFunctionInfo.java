/*
 * Holds one table function read from the database, with its returned columns instead of a single
 * return type. Every field is final, and both lists are copied on construction. The constructor
 * and the static fqn builder both pass the fqn through verifyTableFunctionFqn, and the name
 * getters then read the database and schema back out of that verified fqn.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresPlatformTableFunctionInfo implements DbObject {
    private final DbObjectFqn fqn;
    private final String description;
    private final PostgresPlatformFunctionProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;
    private final List<ReturnColumn> returnColumns;

    @Builder(builderClassName = "PostgresPlatformTableFunctionInfoBuilder", builderMethodName = "builder", setterPrefix = "with")
    public PostgresPlatformTableFunctionInfo(DbObjectFqn fqn,
                                             String description,
                                             PostgresPlatformFunctionProperties properties,
                                             List<PostgresPlatformRoutineArgument> arguments,
                                             List<ReturnColumn> returnColumns) {

        this.fqn = verifyTableFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        this.arguments = List.copyOf(arguments);
        // Each List.copyOf keeps an unmodifiable snapshot of its list and throws
        // NullPointerException on a null list or null element, so arguments and returnColumns must
        // both be supplied.
        this.returnColumns = List.copyOf(returnColumns);
    }

    /**
     * Picks SYSTEM_TABLE_FUNCTIONS when isSystemSchema is true, otherwise TABLE_FUNCTIONS, and
     * attaches the id, named arguments and signature as a RoutineExtraObject on the appended
     * component.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, boolean isSystemSchema, DbObjectName routineName, String id, String argumentsWithNames, String signature) {
        return verifyTableFunctionFqn(schemaFqn.append(
                new FqnComponentWithExtraObject(
                        routineName,
                        isSystemSchema ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    /**
     * Reads the DATABASES component of the verified fqn; getSchemaName does the same for SCHEMAS.
     */
    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    /**
     * Checks against the table function category list with DATABASES and SCHEMAS and returns the
     * result in place of the input.
     */
    private static DbObjectFqn verifyTableFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.TABLE_FUNCTION_CATEGORY_LIST, EntityCategory.DATABASES,
                EntityCategory.SCHEMAS, EntityCategory.TABLE_FUNCTION_CATEGORY_LIST);
    }
}
