/*
 * Turns the scalar, aggregate and table function infos loaded for a schema into Greenplum routine
 * models under that schema. Each method takes a vavr Try. On success it creates one model per info
 * with the schema as parent, then hands that model to the shared Postgres routine builder to fill
 * in its arguments and its result type or return columns. On failure it records a list error on
 * the schema, under a category chosen by isSystemSchema(), so system schemas report under the
 * SYSTEM_ variants. An empty collection builds nothing and records no error.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.routine.GreenplumAggregateFunction;
import com.quabevel.pro.greenplum.model.entities.routine.GreenplumScalarFunction;
import com.quabevel.pro.greenplum.model.entities.routine.GreenplumTableFunction;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.builder.PostgresPlatformRoutineBuilder;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformTableFunctionInfo;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("java:S3776")
public final class GreenplumRoutineBuilder {
    private GreenplumRoutineBuilder() {
    }

    public static void buildScalarFunctions(Try<Collection<PostgresPlatformScalarFunctionInfo>> tryFunctionsInfo,
                                            GreenplumSchema schemaModel) {
        // Only one of the two handlers runs, because a Try is either a success or a failure.
        tryFunctionsInfo
            .onSuccess(functionsInfo -> {
                for (PostgresPlatformScalarFunctionInfo functionInfo : functionsInfo) {
                    // The model is created first because each fill step below writes into it.
                    GreenplumScalarFunction scalarFunctionModel = new GreenplumScalarFunction(functionInfo.getHeader(),
                        functionInfo.getRoutineProperties(),
                        schemaModel);

                    // Argument types, names and modes are passed as three parallel lists.
                    PostgresPlatformRoutineBuilder.fillRoutineArguments(functionInfo.getArgTypes(),
                        functionInfo.getArgNames(),
                        functionInfo.getArgModes(),
                        scalarFunctionModel);
                    PostgresPlatformRoutineBuilder.fillScalarResultType(functionInfo.getReturnType(),
                        scalarFunctionModel);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(schemaModel,
                schemaModel.isSystemSchema() ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS));
    }

    public static void buildAggregateFunctions(Try<Collection<PostgresPlatformAggregateFunctionInfo>> tryFunctionsInfo,
                                               GreenplumSchema schemaModel) {
        tryFunctionsInfo
            .onSuccess(functionsInfo -> {
                for (PostgresPlatformAggregateFunctionInfo functionInfo : functionsInfo) {
                    GreenplumAggregateFunction aggregateFunctionModel = new GreenplumAggregateFunction(functionInfo.getHeader(),
                        functionInfo.getRoutineProperties(),
                        schemaModel);

                    // Aggregates get argument types only: empty name and mode lists are passed
                    // instead of anything from the info.
                    PostgresPlatformRoutineBuilder.fillRoutineArguments(functionInfo.getArgTypes(), List.of(), List.of(), aggregateFunctionModel);
                    // An aggregate's result is filled as a single scalar return type, the same way
                    // as a scalar function's.
                    PostgresPlatformRoutineBuilder.fillScalarResultType(functionInfo.getReturnType(), aggregateFunctionModel);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(schemaModel,
                schemaModel.isSystemSchema() ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS));
    }

    public static void buildTableFunctions(Try<Collection<PostgresPlatformTableFunctionInfo>> tryFunctionsInfo,
                                           GreenplumSchema schemaModel) {
        tryFunctionsInfo
            .onSuccess(functionsInfo -> {
                for (PostgresPlatformTableFunctionInfo functionInfo : functionsInfo) {
                    GreenplumTableFunction tableFunctionModel = new GreenplumTableFunction(functionInfo.getHeader(),
                        functionInfo.getRoutineProperties(),
                        schemaModel);
                    PostgresPlatformRoutineBuilder.fillRoutineArguments(functionInfo.getArgTypes(),
                        functionInfo.getArgNames(),
                        functionInfo.getArgModes(),
                        tableFunctionModel);
                    // Return columns come from the same argument names used above, combined with
                    // the argument count and the return types, not from a separate column list.
                    PostgresPlatformRoutineBuilder.fillFunctionReturnColumns(functionInfo.getArgNames(),
                        functionInfo.getArgCount(),
                        functionInfo.getReturnTypes(),
                        tableFunctionModel);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(schemaModel,
                schemaModel.isSystemSchema() ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS));
    }
}
