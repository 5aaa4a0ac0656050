/*
 * Turns the routine metadata of one Db2 schema into model entities: stored procedures, scalar,
 * aggregate and table functions. Each fill method fetches the routines-by-type result from the
 * metadata on its own and picks its own type key; table functions merge the ROW and TABLE keys.
 * For each info it builds the routine with the schema passed to its constructor, then builds its
 * arguments, its result type or its result columns with the routine as their parent. Arguments and
 * table result columns come from the same argument list, split by whether an entry has a mode. A
 * failed lookup goes to the error handler built for the schema and that routine category, and
 * nothing is built.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.entities.routine.Db2AggregateFunction;
import com.quabevel.pro.db2.model.entities.routine.Db2Argument;
import com.quabevel.pro.db2.model.entities.routine.Db2FunctionResultColumn;
import com.quabevel.pro.db2.model.entities.routine.Db2ScalarFunction;
import com.quabevel.pro.db2.model.entities.routine.Db2StoredProcedure;
import com.quabevel.pro.db2.model.entities.routine.Db2TableFunction;
import com.quabevel.pro.db2.model.info.Db2ArgumentInfo;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaMetadata;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionInfo;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class Db2RoutineBuilder {


    /**
     * Holds only static methods, so the constructor is private and never called.
     */
    private Db2RoutineBuilder() {
    }

    /**
     * Builds one Db2StoredProcedure per PROCEDURE info. If the map has no PROCEDURE key,
     * Optional.ofNullable turns the null into an empty Optional and nothing is built. Procedure
     * infos are used as plain Db2RoutineInfo, with no cast.
     */
    static void fillStoredProcedures(Db2SchemaMetadata metadata) {
        metadata.getRoutinesByType()
                .onSuccess(
                        routinesMap -> Optional.ofNullable(routinesMap.get(Db2RoutineInfo.Type.PROCEDURE))
                                .ifPresent(
                                        storedProcedures -> storedProcedures.forEach(
                                                info -> {
                                                    // The entity header combines the info's overload
                                                    // name with its header. The schema goes to the
                                                    // constructor, and the new procedure becomes the
                                                    // parent of its arguments and result below.
                                                    Db2StoredProcedure procedure =
                                                            new Db2StoredProcedure(
                                                                    new EntityWithIdHeader(info.getOverloadName(),
                                                                            info.getHeader()),
                                                                    info.getRoutineProperties(),
                                                                    metadata.getSchema()
                                                            );
                                                    fillProcedureOrFunctionArguments(procedure, info.getArguments());
                                                    BaseDataType resultType = info.getResultType();
                                                    // A result entity is made only when the procedure
                                                    // declares a result type. Procedures without one get
                                                    // arguments only, unlike functions, whose result is
                                                    // always built.
                                                    if (resultType != null) {
                                                        fillProcedureReturnType(procedure, info);
                                                    }
                                                }
                                        )
                                )
                )
                .onFailure(BaseModelBuilder.addListErrorProperty(metadata.getSchema(), EntityCategory.STORED_PROCEDURES));
    }

    /**
     * Wraps the result type, together with its text form from Db2DataTypes.formatDataType, in a
     * result entity whose parent is the procedure.
     */
    private static void fillProcedureReturnType(
        Db2StoredProcedure procedure, Db2RoutineInfo info) {
        new BaseStoredProcedureResult(
                info.getResultType(),
                Db2DataTypes.formatDataType(info.getResultType()),
                procedure
        );
    }

    /**
     * Same flow as procedures, for the SCALAR key, except each info is cast to Db2FunctionInfo.
     * Every entry under that key must be one, or the cast throws ClassCastException. The routine's
     * external name is also passed to the function.
     */
    static void fillScalarFunctions(Db2SchemaMetadata metadata) {
        metadata.getRoutinesByType()
                .onSuccess(
                        routinesMap -> Optional.ofNullable(routinesMap.get(Db2RoutineInfo.Type.SCALAR))
                                .ifPresent(
                                        scalarFunctions -> scalarFunctions.stream()
                                                .map(Db2FunctionInfo.class::cast)
                                                .forEach(
                                                        info -> {
                                                            Db2ScalarFunction function = new Db2ScalarFunction(
                                                                    new EntityWithIdHeader(info.getOverloadName(),
                                                                            info.getHeader()), info.getRoutineProperties().getExternalName(),
                                                                    info.getRoutineProperties(),
                                                                    metadata.getSchema()
                                                            );
                                                            fillProcedureOrFunctionArguments(function, info.getArguments());
                                                            fillFunctionReturnType(function, info);

                                                        }
                                                )
                                )
                )
                .onFailure(BaseModelBuilder.addListErrorProperty(metadata.getSchema(), EntityCategory.SCALAR_FUNCTIONS));
    }

    /**
     * Mirrors fillScalarFunctions for the AGGREGATE key and builds Db2AggregateFunction entities.
     * It has the same cast precondition and the same argument and return-type steps.
     */
    static void fillAggregateFunctions(Db2SchemaMetadata metadata) {
        metadata.getRoutinesByType()
                .onSuccess(
                        routinesMap -> Optional.ofNullable(routinesMap.get(Db2RoutineInfo.Type.AGGREGATE))
                                .ifPresent(
                                        aggregateFunctions -> aggregateFunctions.stream()
                                                .map(Db2FunctionInfo.class::cast)
                                                .forEach(
                                                        info -> {
                                                            Db2AggregateFunction aggregateFunction = new Db2AggregateFunction(
                                                                    new EntityWithIdHeader(
                                                                            info.getOverloadName(), info.getHeader()
                                                                    ),
                                                                    info.getRoutineProperties().getExternalName(),
                                                                    info.getRoutineProperties(),
                                                                    metadata.getSchema()
                                                            );
                                                            fillProcedureOrFunctionArguments(
                                                                    aggregateFunction, info.getArguments()
                                                            );
                                                            fillFunctionReturnType(
                                                                    aggregateFunction, info
                                                            );

                                                        }
                                                )
                                )
                )
                .onFailure(BaseModelBuilder.addListErrorProperty(metadata.getSchema(), EntityCategory.AGGREGATE_FUNCTIONS));
    }


    /**
     * Table functions come from two keys, ROW and TABLE, handled as one list with the ROW entries
     * first. A missing key contributes an empty list.
     */
    static void fillTableFunctions(Db2SchemaMetadata metadata) {
        metadata.getRoutinesByType().onSuccess(
                routinesMap -> {
                    List<Db2RoutineInfo> tableAndRowFunctions = routinesMap
                            .getOrDefault(Db2RoutineInfo.Type.ROW, new ArrayList<>());
                    tableAndRowFunctions
                            .addAll(routinesMap.getOrDefault(Db2RoutineInfo.Type.TABLE, new ArrayList<>()));
                    // With neither key present, the method returns before any cast or
                    // construction.
                    if (tableAndRowFunctions.isEmpty()) {
                        return;
                    }
                    tableAndRowFunctions.stream()
                            .map(Db2FunctionInfo.class::cast)
                            .forEach(
                                    info -> {
                                        Db2TableFunction function = new Db2TableFunction(
                                                new EntityWithIdHeader(info.getOverloadName(), info.getHeader()),
                                                info.getRoutineProperties().getExternalName(),
                                                info.getRoutineProperties(),
                                                metadata.getSchema()
                                        );
                                        fillProcedureOrFunctionArguments(
                                                function, info.getArguments()
                                        );
                                        // Table functions get result columns rather than a single
                                        // result type. These are the entries of the argument list
                                        // that carry no mode.
                                        fillFunctionReturnColumns(
                                                function, info);
                                    }
                            );

                }
        ).onFailure(BaseModelBuilder.addListErrorProperty(metadata.getSchema(), EntityCategory.TABLE_FUNCTIONS));
    }

    /**
     * Only entries with a non-null mode count as arguments. Positions are numbered from 1 over the
     * kept entries, not by their index in the full list. Example: [a IN, unnamed OUT, r with no
     * mode] gives a at position 1 and $2 at position 2, and r is skipped.
     */
    private static void fillProcedureOrFunctionArguments(
        AbstractModelEntity entity, List<Db2ArgumentInfo> arguments
    ) {
        int i = 1;
        for (Db2ArgumentInfo argument : arguments.stream()
                .filter(a -> a.getMode() != null)
                .toList()
        ) {
            String name = argument.getName();
            // An unnamed argument gets the placeholder $ plus its position as both name and
            // unquoted name. A named one uses getName and getUnquotedName. The third header field
            // is passed as null.
            new Db2Argument(
                    new EntityHeader(
                            name == null ? String.format("$%d", i) : name,
                            name == null ? String.format("$%d", i): argument.getUnquotedName(),
                            null
                    ),
                    i,
                    argument.getDataType(),
                    argument.getDefaultValue(),
                    argument.getMode(),
                    entity
            );
            i++;
        }
    }

    /**
     * Builds the result for both scalar and aggregate functions without checking the result type
     * for null, formatting it through Db2DataTypes.formatDataType.
     */
    private static void fillFunctionReturnType(
        AbstractFunction function, Db2RoutineInfo info
    ) {
        new BaseScalarFunctionResult(
                info.getResultType(),
                Db2DataTypes.formatDataType(info.getResultType()),
                function
        );
    }



    /**
     * Complement of fillProcedureOrFunctionArguments: takes only the entries whose mode is null
     * and numbers them from 1 on their own. So the first result column is 1 even after several
     * arguments, and unnamed ones become $1, $2 and so on by that count.
     */
    private static void fillFunctionReturnColumns(
        Db2TableFunction function, Db2RoutineInfo info
    ) {
        int i = 1;
        for (Db2ArgumentInfo argument : info.getArguments().stream()
                .filter(a -> a.getMode() == null)
                .toList()
        ) {
            String name = argument.getName();
            new Db2FunctionResultColumn(
                    new EntityHeader(
                            name == null ? String.format("$%d", i) : name,
                            name == null ? String.format("$%d", i) : argument.getUnquotedName()
                    ),
                    i,
                    argument.getDataType(),
                    argument.getDefaultValue(),
                    function
            );
            i++;
        }
    }

}
