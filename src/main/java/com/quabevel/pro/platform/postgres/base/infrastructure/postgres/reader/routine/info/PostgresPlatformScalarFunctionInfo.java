/*
 * Holds one scalar function read from the database, with the same fqn, argument and return-type
 * layout as the aggregate class but with function properties. The constructor and the static fqn
 * builder both route the fqn through verifyScalarFunctionFqn, so the stored value is whatever that
 * check returns. Database and schema names are then read back out of that fqn.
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
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresPlatformScalarFunctionInfo implements DbObject {
    private final DbObjectFqn fqn;
    private String description;
    private PostgresPlatformFunctionProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;
    private final BaseDataType returnType;

    @Builder(builderClassName = "PostgresPlatformScalarFunctionInfoBuilder", builderMethodName = "builder", setterPrefix = "with")
    public PostgresPlatformScalarFunctionInfo(DbObjectFqn fqn,
                                              String description,
                                              PostgresPlatformFunctionProperties properties,
                                              List<PostgresPlatformRoutineArgument> arguments, BaseDataType returnType) {

        this.fqn = verifyScalarFunctionFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf stores an unmodifiable snapshot of the arguments and throws
        // NullPointerException on a null list or null element.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
    }

    /**
     * Builds the child fqn under the schema: SYSTEM_SCALAR_FUNCTIONS is chosen when isSystemSchema
     * is true, otherwise SCALAR_FUNCTIONS, and the id, named arguments and signature travel in a
     * RoutineExtraObject.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, boolean isSystemSchema, DbObjectName routineName, String id, String argumentsWithNames, String signature) {
        return verifyScalarFunctionFqn(schemaFqn.append(
                new FqnComponentWithExtraObject(
                        routineName,
                        isSystemSchema ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    /**
     * Both name getters look up a component of the verified fqn by category.
     */
    public DbObjectName getDatabaseName() {
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public DbObjectName getSchemaName() {
        return fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS);
    }

    /**
     * Uses the scalar category list with DATABASES and SCHEMAS, the same argument shape the other
     * routine classes use with their own lists.
     */
    private static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST, EntityCategory.DATABASES,
                EntityCategory.SCHEMAS, EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST);
    }
}
