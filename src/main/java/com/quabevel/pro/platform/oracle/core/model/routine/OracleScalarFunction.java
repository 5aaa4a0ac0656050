/*
 * Models an Oracle scalar function with the same layout as the aggregate function, but it uses the
 * scalar categories. The constructor and the static fqn factory both run verifyScalarFunctionFqn,
 * so an identifier made by either path has passed the same check. The factory picks a system or
 * regular scalar category from the context. isRegular accepts only the regular category, and the
 * argument list is stored as an unmodifiable copy.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleScalarFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class OracleScalarFunction implements ScalarFunction, OracleRoutine {
    private final DbObjectFqn fqn;
    private final OracleObjectStatus status;
    private final OracleScalarFunctionProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;
    private final List<OracleRoutineArgument> arguments;
    private final BaseDataType returnType;
    private final List<OracleObjectError> errors;

    @Builder(setterPrefix = "with")
    public OracleScalarFunction(DbObjectFqn fqn,
                                OracleObjectStatus status,
                                OracleScalarFunctionProperties properties,
                                OracleObjectApplicationProperties applicationProperties,
                                List<OracleRoutineArgument> arguments,
                                BaseDataType returnType,
                                List<OracleObjectError> errors) {
        // The identifier is checked first, so a rejected identifier stops construction before any
        // other field is set.
        this.fqn = verifyScalarFunctionFqn(fqn);
        this.status = status;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        // Passing a null list or a null element makes List.copyOf throw NullPointerException.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.errors = errors;
    }

    @Override
    public boolean isRegular() {
        // True only for SCALAR_FUNCTIONS, so a function under SYSTEM_SCALAR_FUNCTIONS is not
        // regular.
        return getCategory() == EntityCategory.SCALAR_FUNCTIONS;
    }

    public static DbObjectFqn fqn(DbObjectFqn contextFqn, DbObjectName name, List<OracleRoutineArgument> arguments) {
        // For example, a context under a system schema yields SYSTEM_SCALAR_FUNCTIONS; every other
        // context yields SCALAR_FUNCTIONS.
        EntityCategory category = contextFqn.containsCategory(EntityCategory.SYSTEM_SCHEMAS)
                ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS
                : EntityCategory.SCALAR_FUNCTIONS;
        // The argument list is passed to RoutineFqnUtil.getRoutineFqn along with the name and its
        // plain string, and the result is checked like a constructed one.
        return verifyScalarFunctionFqn(RoutineFqnUtil.getRoutineFqn(contextFqn, name, category, name.getName(), arguments));
    }

    private static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        // The scalar-function category list surrounds the Oracle database and non-public schema
        // lists in the call.
        return fqn.verifyWithId(EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                EntityCategory.SCALAR_FUNCTION_CATEGORY_LIST);
    }
}
