/*
 * Model of a BigQuery scalar function with its arguments and a single return type. Both the
 * constructor and the static fqn factory pass the name through verifyScalarFunctionFqn. That
 * checks it against the project, dataset and scalar-function category path. Create and drop SQL
 * come from the BigQueryRoutine defaults, with "FUNCTION" as the drop keyword.
 */
package com.quabevel.pro.platform.bigquery.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class BigQueryScalarFunction
        implements ScalarFunction, HasDescription, BigQueryRoutine {
    private DbObjectFqn fqn;
    private BigQueryRoutineProperties properties;
    private String description;
    private final List<BigQueryRoutineArgument> arguments;
    private final BaseDataType returnType;

    @Builder(setterPrefix = "with")
    public BigQueryScalarFunction(DbObjectFqn fqn, BigQueryRoutineProperties properties, String description, List<BigQueryRoutineArgument> arguments, BaseDataType returnType) {
        // A name that fails verification stops construction here, before any field is set.
        this.fqn = verifyScalarFunctionFqn(fqn);
        this.properties = properties;
        this.description = description;
        // List.copyOf gives an unmodifiable list detached from the caller's list. It throws on a
        // null list or a null element, so the builder must set arguments, even if only to an empty
        // list.
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
    }

    /**
     * Appends one scalar-function component to the dataset's name. Its extra object carries the
     * routine name, the argument text and the signature, and the result is then verified like a
     * constructor argument.
     */
    public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName routineName, String argumentsWithNames, String signature) {
        return verifyScalarFunctionFqn(datasetFqn.append(
                new FqnComponentWithExtraObject(routineName, EntityCategory.SCALAR_FUNCTIONS, new RoutineExtraObject(routineName.getName(), argumentsWithNames, signature))
        ));
    }

    @Override
    public String getScriptType() {
        return "FUNCTION";
    }

    /**
     * Shared by the constructor and fqn, so both check the same category path, with
     * SCALAR_FUNCTIONS as the identifying category.
     */
    private static DbObjectFqn verifyScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(List.of(EntityCategory.SCALAR_FUNCTIONS), BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS, EntityCategory.SCALAR_FUNCTIONS);
    }
}
