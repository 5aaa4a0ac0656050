/*
 * Immutable model of an Oracle table function. Besides the shared routine data, it keeps the
 * function's result type, that result's record type and the record's attributes. Identifiers from
 * the builder and from the static fqn factory are verified against the table-function and Oracle
 * schema category lists. getReturnColumns exposes only the result type, as at most one unnamed
 * column, and isRegular separates ordinary table functions from system ones.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleTableFunctionProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

public class OracleTableFunction implements TableFunction, OracleRoutine {
    @Getter
    private final DbObjectFqn fqn;
    @Getter
    private final OracleObjectStatus status;
    @Getter
    private final OracleTableFunctionProperties properties;
    @Getter
    private final OracleObjectApplicationProperties applicationProperties;
    @Getter
    private final List<OracleRoutineArgument> arguments;

    @Getter
    private final DataType tableResultDataType;
    @Getter
    private final DataType tableResultRecordDataType;
    @Getter
    private final List<ReturnColumn> tableResultRecordAttributes;

    @Getter
    private final List<OracleObjectError> errors;

    @Builder(setterPrefix = "with")
    public OracleTableFunction(DbObjectFqn fqn, OracleObjectStatus status, OracleTableFunctionProperties properties, OracleObjectApplicationProperties applicationProperties, List<OracleRoutineArgument> arguments, DataType tableResultDataType, DataType tableResultRecordDataType, List<ReturnColumn> tableResultRecordAttributes, List<OracleObjectError> errors) {
        // The verified fqn replaces the one passed in, so builder-made instances and fqn() results
        // follow the same rules.
        this.fqn = verifyTableFunctionFqn(fqn);
        this.status = status;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        // Copied into an unmodifiable list; a null list or a null element makes List.copyOf throw
        // NullPointerException.
        this.arguments = List.copyOf(arguments);
        this.errors = errors;

        this.tableResultDataType = tableResultDataType;
        this.tableResultRecordDataType = tableResultRecordDataType;
        this.tableResultRecordAttributes = tableResultRecordAttributes;
    }

    @Override
    public List<ReturnColumn> getReturnColumns() {
        // A null result type gives an empty list, so a function built without tableResultDataType
        // reports no return columns.
        if (tableResultDataType == null) {
            return List.of();
        } else {
            // Otherwise the result is exactly one column with a null name that carries the whole
            // result type. The record type and its attributes are not expanded into separate
            // columns here.
            return List.of(new ReturnColumn(null, tableResultDataType));
        }
    }

    @Override
    public boolean isRegular() {
        // Only TABLE_FUNCTIONS counts as regular, so a function in SYSTEM_TABLE_FUNCTIONS returns
        // false.
        return getCategory() == EntityCategory.TABLE_FUNCTIONS;
    }

    public static DbObjectFqn fqn(DbObjectFqn contextFqn, DbObjectName name, List<OracleRoutineArgument> arguments) {
        // Example: a context fqn that contains SYSTEM_SCHEMAS selects SYSTEM_TABLE_FUNCTIONS, and
        // any other context selects TABLE_FUNCTIONS. The derived routine fqn is then verified
        // before it is returned.
        EntityCategory category = contextFqn.containsCategory(EntityCategory.SYSTEM_SCHEMAS) ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS;
        return verifyTableFunctionFqn(RoutineFqnUtil.getRoutineFqn(contextFqn, name, category, name.getName(), arguments));
    }

    private static DbObjectFqn verifyTableFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(EntityCategory.TABLE_FUNCTION_CATEGORY_LIST, OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST, OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, EntityCategory.TABLE_FUNCTION_CATEGORY_LIST);
    }

}
