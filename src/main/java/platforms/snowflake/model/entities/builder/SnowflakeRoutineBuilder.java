/*
 * Turns routine metadata read from Snowflake into model entities: system scalar functions under
 * the server, and stored procedures, scalar functions and table functions under a schema. Each
 * build method loops over its info list and passes each item to a create method. That method
 * constructs the entity from an id header, its routine properties and its parent, then adds
 * argument children and a result. The refresh methods run the same argument and result helpers on
 * an existing entity after clearing it and resetting its properties, and mark it loaded at the
 * end. A missing result becomes an error property on the matching result category.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.model.properties.PropertyType;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithArguments;
import platforms.snowflake.model.entities.routine.SnowflakeArgument;
import platforms.snowflake.model.entities.routine.SnowflakeFunctionResultColumn;
import platforms.snowflake.model.entities.routine.SnowflakeScalarFunction;
import platforms.snowflake.model.entities.routine.SnowflakeStoredProcedure;
import platforms.snowflake.model.entities.routine.SnowflakeSystemScalarFunction;
import platforms.snowflake.model.entities.routine.SnowflakeTableFunction;
import platforms.snowflake.model.info.readers.routine.SnowflakeArgumentInfo;
import platforms.snowflake.model.info.routine.SnowflakeResultColumnInfo;
import platforms.snowflake.model.info.routine.SnowflakeScalarFunctionInfo;
import platforms.snowflake.model.info.routine.SnowflakeStoredProcedureInfo;
import platforms.snowflake.model.info.routine.SnowflakeTableFunctionInfo;

public final class SnowflakeRoutineBuilder {

    private SnowflakeRoutineBuilder() {
    }

    /**
     * Each info goes through createScalarFunction with the server as parent. That method casts the
     * parent to SnowflakeServer only for infos flagged built-in, and to SnowflakeSchema otherwise,
     * so a non-built-in info in this list throws ClassCastException.
     */
    public static void buildSystemFunctions(final List<SnowflakeScalarFunctionInfo> scalarFunctionInfos,
                                             final SnowflakeServer snowflakeServer) {
        for (SnowflakeScalarFunctionInfo scalarFunctionInfo : scalarFunctionInfos) {
            createScalarFunction(scalarFunctionInfo, snowflakeServer);
        }
    }

    /**
     * Procedures are built only when the parent is a SnowflakeSchema. For any other
     * AbstractSnowflakeSchema subtype, createProcedure returns at once, so the whole list is
     * skipped without an error.
     */
    public static void buildProcedures(final List<SnowflakeStoredProcedureInfo> procedureInfos,
                                        final AbstractSnowflakeSchema parent) {
        for (SnowflakeStoredProcedureInfo procedureInfo : procedureInfos) {
            createProcedure(procedureInfo, parent);
        }
    }

    /**
     * Non-built-in infos need a parent that is a SnowflakeSchema, and built-in ones need a
     * SnowflakeServer. createScalarFunction casts on that flag, so a mismatch throws
     * ClassCastException. An empty list builds nothing.
     */
    public static void buildScalarFunctions(final List<SnowflakeScalarFunctionInfo> scalarFunctionInfos,
                                             final AbstractSnowflakeSchema parent) {

        for (SnowflakeScalarFunctionInfo scalarFunctionInfo : scalarFunctionInfos) {
            createScalarFunction(scalarFunctionInfo, parent);
        }
    }

    public static void buildTableFunctions(final List<SnowflakeTableFunctionInfo> tableFunctionInfos,
                                            final AbstractSnowflakeSchema parent) {

        for (SnowflakeTableFunctionInfo tableFunctionInfo : tableFunctionInfos) {
            createTableFunction(tableFunctionInfo, parent);
        }
    }

    /**
     * Rebuilds an existing scalar function in place. clear runs first, then the properties are
     * replaced and arguments and result are recreated from the new info. Only after that is the
     * entity marked loaded.
     */
    public static void refreshScalarFunction(final SnowflakeScalarFunction scalarFunction,
                                              final SnowflakeScalarFunctionInfo scalarFunctionInfo) {
        scalarFunction.clear();
        scalarFunction.setRoutineProperties(scalarFunctionInfo.getRoutineProperties());

        createRoutineArguments(scalarFunctionInfo.getArguments(), scalarFunction);
        createScalarFunctionResult(scalarFunctionInfo.getResultType(), scalarFunction);

        scalarFunction.setLoaded(true);
    }

    /**
     * Same order as refreshScalarFunction, but the result is a list of columns. An empty column
     * list leaves an error property instead of columns, and the function is still marked loaded.
     */
    public static void refreshTableFunction(final SnowflakeTableFunction tableFunction,
                                             final SnowflakeTableFunctionInfo tableFunctionInfo) {
        tableFunction.clear();
        tableFunction.setRoutineProperties(tableFunctionInfo.getRoutineProperties());

        createRoutineArguments(tableFunctionInfo.getArguments(), tableFunction);
        createFunctionReturnColumns(tableFunctionInfo.getResultColumns(), tableFunction);

        tableFunction.setLoaded(true);
    }

    /**
     * Same order again. A blank result type gives a stored-procedure-result error property in
     * place of a result, and the procedure is still marked loaded.
     */
    public static void refreshStoredProcedure(final SnowflakeStoredProcedure storedProcedure,
                                               final SnowflakeStoredProcedureInfo storedProcedureInfo) {
        storedProcedure.clear();
        storedProcedure.setRoutineProperties(storedProcedureInfo.getRoutineProperties());

        createRoutineArguments(storedProcedureInfo.getArguments(), storedProcedure);
        createProcedureResult(storedProcedureInfo.getResultType(), storedProcedure);

        storedProcedure.setLoaded(true);
    }

    /**
     * The new table function is not stored here. The schema is passed to its constructor, and the
     * new object is then handed to the argument and result-column helpers.
     */
    private static void createTableFunction(final SnowflakeTableFunctionInfo tableFunctionInfo, final AbstractSnowflakeSchema parent) {
        final SnowflakeTableFunction snowflakeTableFunction = new SnowflakeTableFunction(new EntityWithIdHeader(
                tableFunctionInfo.getId(),
                tableFunctionInfo.getHeader()),
                                                                                          tableFunctionInfo.getRoutineProperties(),
                                                                                          parent);
        createRoutineArguments(tableFunctionInfo.getArguments(), snowflakeTableFunction);
        createFunctionReturnColumns(tableFunctionInfo.getResultColumns(), snowflakeTableFunction);
    }

    private static void createScalarFunction(final SnowflakeScalarFunctionInfo scalarFunctionInfo, final ModelEntity parent) {
        // The built-in flag in the routine properties picks both the class and the parent type.
        // True gives a system function whose parent is cast to SnowflakeServer; false gives a
        // schema function whose parent is cast to SnowflakeSchema.
        final SnowflakeEntityWithArguments scalarFunction = scalarFunctionInfo.getRoutineProperties().isBuiltIn()
                                         ? new SnowflakeSystemScalarFunction(new EntityWithIdHeader(
                                                 scalarFunctionInfo.getId(),
                                                 scalarFunctionInfo.getHeader()),
                                                                               scalarFunctionInfo.getRoutineProperties(),
                                                                               (SnowflakeServer) parent)
                                         : new SnowflakeScalarFunction(new EntityWithIdHeader(scalarFunctionInfo.getId(),
                                                 scalarFunctionInfo.getHeader()),
                                                                         scalarFunctionInfo.getRoutineProperties(),
                                                                         (SnowflakeSchema) parent);
        createRoutineArguments(scalarFunctionInfo.getArguments(), scalarFunction);
        createScalarFunctionResult(scalarFunctionInfo.getResultType(), scalarFunction);
    }

    private static void createProcedure(final SnowflakeStoredProcedureInfo storedProcedureInfo,
                                         final AbstractSnowflakeSchema schema) {
        // A schema that is an AbstractSnowflakeSchema but not a SnowflakeSchema gets no procedure,
        // and no error is recorded.
        if (!(schema instanceof SnowflakeSchema)) {
            return;
        }
        final SnowflakeStoredProcedure snowflakeStoredProcedure =
                new SnowflakeStoredProcedure(new EntityWithIdHeader(storedProcedureInfo.getId(),
                                                                     storedProcedureInfo.getHeader()),
                                              storedProcedureInfo.getRoutineProperties(),
                                              (SnowflakeSchema) schema);
        createRoutineArguments(storedProcedureInfo.getArguments(), snowflakeStoredProcedure);
        createProcedureResult(storedProcedureInfo.getResultType(), snowflakeStoredProcedure);
    }

    private static void createRoutineArguments(final List<SnowflakeArgumentInfo> argNames,
                                                final SnowflakeEntityWithArguments routine) {
        // Positions are 0-based list indexes, while generated names are 1-based. For three
        // arguments where only the third has no name, that argument gets header "$3" and position
        // 2. An empty list adds no arguments and no error.
        for (int i = 0; i < argNames.size(); i++) {
            final SnowflakeArgumentInfo arg = argNames.get(i);

            // Unnamed arguments are shown by their 1-based position, e.g. "$1"
            final EntityHeader entityHeader = arg.getName() == null
                    ? new EntityHeader(String.format("$%s", i + 1))
                    : new EntityHeader(arg.getName());

            new SnowflakeArgument(entityHeader, argNames.get(i).getType(), argNames.get(i).isOptional(), i, routine);
        }
    }

    private static void createFunctionReturnColumns(final List<SnowflakeResultColumnInfo> returnColumnInfos,
                                                     final SnowflakeTableFunction tableFunction) {
        // An empty column list counts as missing metadata. An error property is added under the
        // table-function result-columns category, and no columns are built.
        if (returnColumnInfos.isEmpty()) {
            addEmptyArgumentsAndResultError(tableFunction, EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS);
            return;
        }
        for (int i = 0; i < returnColumnInfos.size(); i++) {
            final SnowflakeResultColumnInfo returnColumnInfo = returnColumnInfos.get(i);
            // Column position is the list index, starting at 0.
            new SnowflakeFunctionResultColumn(returnColumnInfo.getHeader(), i, returnColumnInfo.getType(), tableFunction);
        }
    }

    private static void createScalarFunctionResult(final BaseDataType resultType, final ModelEntity scalarFunction) {
        // A null result type adds an error property under the scalar-function result category, and
        // no result child is built.
        if (resultType == null) {
            addEmptyArgumentsAndResultError(scalarFunction, EntityCategory.SCALAR_FUNCTION_RESULT);
            return;
        }

        new BaseScalarFunctionResult(resultType, DataTypeUtils.defaultFormatDataType(resultType), scalarFunction);
    }

    private static void createProcedureResult(final BaseDataType resultType,
                                               final SnowflakeStoredProcedure snowflakeStoredProcedure) {
        // Emptiness here is decided by CommonStringUtils.isBlank on the type object, not by a null
        // check. A type it reports as blank adds an error property under the stored-procedure
        // result category.
        if (CommonStringUtils.isBlank(resultType)) {
            addEmptyArgumentsAndResultError(snowflakeStoredProcedure, EntityCategory.STORED_PROCEDURE_RESULT);
            return;
        }

        new BaseStoredProcedureResult(resultType, DataTypeUtils.defaultFormatDataType(resultType), snowflakeStoredProcedure);
    }

    /**
     * Adds one ERROR property with a fixed title and message to the given category of the entity.
     * All three result helpers use it, each with its own category.
     */
    private static void addEmptyArgumentsAndResultError(final ModelEntity function, final EntityCategory errorPlace) {
        function.addChildCategoryProperty(errorPlace, PropertyType.ERROR,
                                           "Metadata error",
                                           "Argument list and result descriptions are not provided by the driver");
    }
}
