/*
 * Models an Oracle aggregate function with its identifier, status, properties, arguments, return
 * type and errors. Both the constructor and the static fqn factory pass the identifier through
 * verifyAggregateFunctionFqn, so both apply the same category-list check. The fqn factory picks a
 * system or regular category from the context, and isRegular later compares the object's category
 * against the regular one. The instance keeps an unmodifiable copy of the argument list.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.AggregateFunction;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleAggregateFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class OracleAggregateFunction implements AggregateFunction, OracleRoutine {
    private final DbObjectFqn fqn;
    private final OracleObjectStatus status;
    private final OracleAggregateFunctionProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;
    private final List<OracleRoutineArgument> arguments;
    private final BaseDataType returnType;
    private final List<OracleObjectError> errors;

    @Builder(setterPrefix = "with")
    public OracleAggregateFunction(DbObjectFqn fqn,
                                   OracleObjectStatus status,
                                   OracleAggregateFunctionProperties properties,
                                   OracleObjectApplicationProperties applicationProperties,
                                   List<OracleRoutineArgument> arguments,
                                   BaseDataType returnType,
                                   List<OracleObjectError> errors) {
        // The identifier is checked before any field is set, so an identifier rejected by the
        // check stops construction.
        this.fqn = verifyAggregateFunctionFqn(fqn);
        this.status = status;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        // List.copyOf throws NullPointerException if arguments is null or holds a null, so the
        // builder must set a non-null argument list.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.errors = errors;
    }

    @Override
    public boolean isRegular() {
        // Only AGGREGATE_FUNCTIONS counts as regular, so a function categorised as
        // SYSTEM_AGGREGATE_FUNCTIONS returns false.
        return getCategory() == EntityCategory.AGGREGATE_FUNCTIONS;
    }

    public static DbObjectFqn fqn(DbObjectFqn contextFqn, DbObjectName name, List<OracleRoutineArgument> arguments) {
        // A context that contains SYSTEM_SCHEMAS selects SYSTEM_AGGREGATE_FUNCTIONS; any other
        // context selects AGGREGATE_FUNCTIONS.
        EntityCategory category = contextFqn.containsCategory(EntityCategory.SYSTEM_SCHEMAS)
                ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
                : EntityCategory.AGGREGATE_FUNCTIONS;
        // The routine identifier is built from the context, the name, its plain string, the chosen
        // category and the arguments, then checked as in the constructor.
        return verifyAggregateFunctionFqn(RoutineFqnUtil.getRoutineFqn(contextFqn, name, category, name.getName(), arguments));
    }

    /**
     * The aggregate-function category list is passed in both the first and last positions, around
     * the database and non-public schema lists.
     */
    private static DbObjectFqn verifyAggregateFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                EntityCategory.AGGREGATE_FUNCTION_CATEGORY_LIST);
    }
}
