/*
 * Builds routine entities under a schema from fetched Postgres-style routine info, with one static
 * method for each kind: stored procedures, scalar functions, aggregate functions and table
 * functions. Each method unwraps a vavr Try, creates an entity for each info, and then fills its
 * arguments and result through the shared Postgres routine builder. A failed Try becomes a list
 * error on the schema, under the system or the regular category depending on the schema kind. The
 * three function builders do nothing unless the schema supports the matching category.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.builder.PostgresPlatformRoutineBuilder;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformStoredProcedureInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformTableFunctionInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.routine.YellowbrickAggregateFunction;
import com.quabevel.pro.yellowbrick.model.entity.routine.YellowbrickScalarFunction;
import com.quabevel.pro.yellowbrick.model.entity.routine.YellowbrickStoredProcedure;
import com.quabevel.pro.yellowbrick.model.entity.routine.YellowbrickTableFunction;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.List;

/**
 * Holds only static methods; the private constructor prevents instances.
 */
public final class YellowbrickRoutineBuilder {

    private YellowbrickRoutineBuilder() {

    }

    /**
     * Unlike the three function builders, no supports check gates this method, so procedures are
     * built for any schema given a successful Try.
     */
    public static void buildStoredProcedures(Try<Collection<PostgresPlatformStoredProcedureInfo>> storedProceduresTry, YellowbrickSchema parent) {
        storedProceduresTry
                .onSuccess(storedProcedures -> {
                    for (PostgresPlatformStoredProcedureInfo storedProcedure : storedProcedures) {
                        var newStoredProcedure = new YellowbrickStoredProcedure(storedProcedure.getHeader(), storedProcedure.getRoutineProperties(), parent);
                        // Arguments are filled from the info's type, name and mode lists onto the
                        // new procedure.
                        PostgresPlatformRoutineBuilder.fillRoutineArguments(
                                storedProcedure.getArgTypes(), storedProcedure.getArgNames(), storedProcedure.getArgModes(), newStoredProcedure
                        );
                        // A result child is created only when a return type is present; it holds
                        // both the raw type and its text from the default formatter.
                        if (storedProcedure.getReturnType() != null) {
                            new BaseStoredProcedureResult(
                                    storedProcedure.getReturnType(),
                                    DataTypeUtils.defaultFormatDataType(storedProcedure.getReturnType()),
                                    newStoredProcedure
                            );
                        }
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, parent.isSystemSchema() ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES));
    }

    public static void buildScalarFunctions(Try<Collection<PostgresPlatformScalarFunctionInfo>> scalarFunctionsTry, YellowbrickSchema parent) {
        // When the schema does not support the category, the Try is never inspected, so neither
        // functions nor a read error appear.
        if (parent.supports(parent.isSystemSchema() ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS)) {
            scalarFunctionsTry
                    .onSuccess(scalarFunctions -> {
                        for (PostgresPlatformScalarFunctionInfo scalarFunction : scalarFunctions) {
                            var newScalarFunction = new YellowbrickScalarFunction(scalarFunction.getHeader(), scalarFunction.getRoutineProperties(), parent);
                            PostgresPlatformRoutineBuilder.fillRoutineArguments(
                                    scalarFunction.getArgTypes(), scalarFunction.getArgNames(), scalarFunction.getArgModes(), newScalarFunction
                            );
                            // The single return type becomes the function's scalar result.
                            PostgresPlatformRoutineBuilder.fillScalarResultType(scalarFunction.getReturnType(), newScalarFunction);
                        }
                    })
                    .onFailure(BaseModelBuilder.addListErrorProperty(parent, parent.isSystemSchema() ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS));
        }
    }

    public static void buildAggregateFunctions(Try<Collection<PostgresPlatformAggregateFunctionInfo>> aggregateFunctionsTry, YellowbrickSchema parent) {
        // Same supports gate as the scalar builder, choosing SYSTEM_AGGREGATE_FUNCTIONS or
        // AGGREGATE_FUNCTIONS by schema kind.
        if (parent.supports(parent.isSystemSchema() ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS)) {
            aggregateFunctionsTry
                    .onSuccess(aggregateFunctions -> {
                        for (PostgresPlatformAggregateFunctionInfo aggregateFunction : aggregateFunctions) {
                            var newAggregateFunction = new YellowbrickAggregateFunction(aggregateFunction.getHeader(), aggregateFunction.getRoutineProperties(), parent);
                            // Aggregates pass empty name and mode lists, so only argument types
                            // reach fillRoutineArguments.
                            PostgresPlatformRoutineBuilder.fillRoutineArguments(
                                    aggregateFunction.getArgTypes(), List.of(), List.of(), newAggregateFunction
                            );
                            // An aggregate's return type is stored as a scalar result, just as for
                            // scalar functions.
                            PostgresPlatformRoutineBuilder.fillScalarResultType(aggregateFunction.getReturnType(), newAggregateFunction);
                        }
                    })
                    .onFailure(BaseModelBuilder.addListErrorProperty(parent, parent.isSystemSchema() ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS));
        }
    }

    public static void buildTableFunctions(Try<Collection<PostgresPlatformTableFunctionInfo>> tableFunctionsTry, YellowbrickSchema parent) {
        // Same supports gate again, choosing SYSTEM_TABLE_FUNCTIONS or TABLE_FUNCTIONS by schema
        // kind; an unsupported category skips both building and error reporting.
        if (parent.supports(parent.isSystemSchema() ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS)) {
            tableFunctionsTry
                    .onSuccess(tableFunctions -> {
                        for (PostgresPlatformTableFunctionInfo tableFunction : tableFunctions) {
                            var newTableFunction = new YellowbrickTableFunction(tableFunction.getHeader(), tableFunction.getRoutineProperties(), parent);
                            PostgresPlatformRoutineBuilder.fillRoutineArguments(
                                    tableFunction.getArgTypes(), tableFunction.getArgNames(), tableFunction.getArgModes(), newTableFunction
                            );
                            // Return columns are built from the same name list used for the
                            // arguments, together with the argument count and the return types.
                            PostgresPlatformRoutineBuilder.fillFunctionReturnColumns(tableFunction.getArgNames(), tableFunction.getArgCount(), tableFunction.getReturnTypes(), newTableFunction);
                        }
                    })
                    .onFailure(BaseModelBuilder.addListErrorProperty(parent, parent.isSystemSchema() ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS));
        }
    }
}
