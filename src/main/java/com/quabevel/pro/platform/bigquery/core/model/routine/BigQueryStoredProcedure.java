/*
 * Model of a BigQuery stored procedure with its arguments and no return type. The constructor and
 * the static fqn factory both verify the name through verifyProcedureFqn. The check runs against
 * the project, dataset and stored-procedure category path. SQL generation comes from the
 * BigQueryRoutine defaults, and the drop keyword is "PROCEDURE".
 */
package com.quabevel.pro.platform.bigquery.core.model.routine;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
public class BigQueryStoredProcedure
        implements StoredProcedure, HasDescription, BigQueryRoutine {
    private DbObjectFqn fqn;
    private BigQueryRoutineProperties properties;
    private String description;
    private final List<BigQueryRoutineArgument> arguments;

    @Builder(setterPrefix = "with")
    public BigQueryStoredProcedure(DbObjectFqn fqn, BigQueryRoutineProperties properties, String description, List<BigQueryRoutineArgument> arguments) {
        // Verification runs first, so an invalid name stops construction before other fields are
        // set.
        this.fqn = verifyProcedureFqn(fqn);
        this.properties = properties;
        this.description = description;
        // Makes an unmodifiable copy. A null list or a null element throws, so the builder must
        // always be given an argument list.
        this.arguments = List.copyOf(arguments);
    }

    /**
     * Builds the procedure's name from the dataset's name plus a component tagged
     * STORED_PROCEDURES. That component carries the routine name, argument text and signature, and
     * is checked before being returned.
     */
    public static DbObjectFqn fqn(DbObjectFqn datasetFqn, DbObjectName routineName, String argumentsWithNames, String signature) {
        return verifyProcedureFqn(datasetFqn.append(
                new FqnComponentWithExtraObject(routineName, EntityCategory.STORED_PROCEDURES, new RoutineExtraObject(routineName.getName(), argumentsWithNames, signature))
        ));
    }

    @Override
    public String getScriptType() {
        return "PROCEDURE";
    }

    /**
     * The single check used by both construction paths, keyed on the STORED_PROCEDURES category.
     */
    private static DbObjectFqn verifyProcedureFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(List.of(EntityCategory.STORED_PROCEDURES), BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS, EntityCategory.STORED_PROCEDURES);
    }
}
