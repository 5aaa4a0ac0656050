/*
 * Model of a BigQuery table function, holding its arguments and the columns it returns. Names from
 * the constructor and from the static fqn factory both pass through verifyTableFunctionFqn. That
 * verification uses the project, dataset and table-function category path. SQL generation is
 * inherited from BigQueryRoutine, and the drop keyword is "TABLE FUNCTION".
 */
package com.quabevel.pro.platform.bigquery.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class BigQueryTableFunction
        implements TableFunction, HasDescription, BigQueryRoutine {
    private DbObjectFqn fqn;
    private BigQueryRoutineProperties properties;
    private String description;
    private final List<BigQueryRoutineArgument> arguments;
    private final List<ReturnColumn> returnColumns;

    @Builder(setterPrefix = "with")
    public BigQueryTableFunction(DbObjectFqn fqn, BigQueryRoutineProperties properties, String description, List<BigQueryRoutineArgument> arguments, List<ReturnColumn> returnColumns) {
        // An unverifiable name aborts construction here, before any list is copied.
        this.fqn = verifyTableFunctionFqn(fqn);
        this.properties = properties;
        this.description = description;
        // Both lists are copied into unmodifiable lists. A null list or a null element in
        // arguments or returnColumns throws, so the builder must set both.
        this.arguments = List.copyOf(arguments);
        this.returnColumns = List.copyOf(returnColumns);
    }

    /**
     * Appends a TABLE_FUNCTIONS component, carrying the routine name, argument text and signature,
     * to the dataset's name. It then verifies the result with the same check the constructor uses.
     */
    public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName routineName, String argumentsWithNames, String signature) {
        return verifyTableFunctionFqn(datasetFqn.append(
                new FqnComponentWithExtraObject(routineName, EntityCategory.TABLE_FUNCTIONS, new RoutineExtraObject(routineName.getName(), argumentsWithNames, signature))
        ));
    }

    @Override
    public String getScriptType() {
        // Two words, so the drop statement reads DROP TABLE FUNCTION followed by the path.
        return "TABLE FUNCTION";
    }

    /**
     * Keeps the constructor and fqn consistent by checking the same category path, with
     * TABLE_FUNCTIONS as the identifying category.
     */
    private static DbObjectFqn verifyTableFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(List.of(EntityCategory.TABLE_FUNCTIONS), BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS, EntityCategory.TABLE_FUNCTIONS);
    }
}
