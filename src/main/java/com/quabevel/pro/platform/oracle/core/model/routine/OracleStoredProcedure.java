/*
 * Immutable model of an Oracle stored procedure, created through a Lombok builder whose setters
 * start with "with". Both the constructor and the static fqn factory pass the identifier through
 * verifyProcedureFqn, so objects from either path are checked against the stored-procedure and
 * Oracle schema category lists. isRegular then separates ordinary procedures from system ones by
 * their category.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleStoredProcedureProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class OracleStoredProcedure implements StoredProcedure, OracleRoutine {
    private final DbObjectFqn fqn;
    private final OracleObjectStatus status;
    private final OracleStoredProcedureProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;
    private final List<OracleRoutineArgument> arguments;
    private final List<OracleObjectError> errors;

    @Builder(setterPrefix = "with")
    public OracleStoredProcedure(DbObjectFqn fqn, OracleObjectStatus status, OracleStoredProcedureProperties properties, OracleObjectApplicationProperties applicationProperties, List<OracleRoutineArgument> arguments, List<OracleObjectError> errors) {
        // Keeps the value that verifyWithId returns rather than the raw argument, so every
        // instance, including one made through the builder, goes through the check.
        this.fqn = verifyProcedureFqn(fqn);
        this.status = status;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        // List.copyOf makes an unmodifiable copy and throws NullPointerException for a null list
        // or a null element, so a procedure without arguments needs an empty list.
        this.arguments = List.copyOf(arguments);
        this.errors = errors;
    }

    @Override
    public boolean isRegular() {
        // Enum identity comparison: a procedure whose category is SYSTEM_STORED_PROCEDURES returns
        // false.
        return getCategory() == EntityCategory.STORED_PROCEDURES;
    }

    public static DbObjectFqn fqn(DbObjectFqn contextFqn, DbObjectName name, List<OracleRoutineArgument> arguments) {
        // Example: a context fqn that contains SYSTEM_SCHEMAS selects SYSTEM_STORED_PROCEDURES,
        // and any other context selects STORED_PROCEDURES. The name and the arguments then build
        // the routine fqn, which is verified the same way as in the constructor.
        EntityCategory category = contextFqn.containsCategory(EntityCategory.SYSTEM_SCHEMAS) ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES;
        return verifyProcedureFqn(RoutineFqnUtil.getRoutineFqn(contextFqn, name, category, name.getName(), arguments));
    }

    private static DbObjectFqn verifyProcedureFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.STORED_PROCEDURE_CATEGORY_LIST, OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, EntityCategory.STORED_PROCEDURE_CATEGORY_LIST);
    }

}
