/*
 * Holds one stored procedure read from the database: fqn, description, properties and arguments,
 * with no return type and no database or schema name getters. The constructor and the static fqn
 * builder both send the fqn through verifyProcedureFqn, so every stored or built fqn is the value
 * that check returns.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class PostgresPlatformStoredProcedureInfo implements DbObject {
    private DbObjectFqn fqn;
    private String description;
    private PostgresPlatformRoutineProperties properties;
    private final List<PostgresPlatformRoutineArgument> arguments;

    @Builder(builderClassName = "PostgresPlatformStoredProcedureInfoBuilder", builderMethodName = "builder", setterPrefix = "with")
    public PostgresPlatformStoredProcedureInfo(DbObjectFqn fqn,
                                               String description,
                                               PostgresPlatformRoutineProperties properties,
                                               List<PostgresPlatformRoutineArgument> arguments) {
        this.fqn = verifyProcedureFqn(fqn);
        this.description = description;
        this.properties = properties;
        // List.copyOf keeps an unmodifiable copy of the arguments and throws NullPointerException
        // on a null list or null element.
        this.arguments = List.copyOf(arguments);
    }

    /**
     * Chooses SYSTEM_STORED_PROCEDURES when isSystemSchema is true, otherwise STORED_PROCEDURES,
     * and packs the id, named arguments and signature into a RoutineExtraObject on the appended
     * component.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, boolean isSystemSchema, DbObjectName routineName, String id, String argumentsWithNames, String signature) {
        return verifyProcedureFqn(schemaFqn.append(
                new FqnComponentWithExtraObject(
                        routineName,
                        isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    /**
     * Checks against the stored procedure category list with DATABASES and SCHEMAS and returns the
     * result in place of the input.
     */
    private static DbObjectFqn verifyProcedureFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.STORED_PROCEDURE_CATEGORY_LIST, EntityCategory.DATABASES,
                EntityCategory.SCHEMAS, EntityCategory.STORED_PROCEDURE_CATEGORY_LIST);
    }
}
