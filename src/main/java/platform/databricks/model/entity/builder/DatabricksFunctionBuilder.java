/*
 * Builds the function part of the model: it registers function counts on the server or a schema,
 * and builds system functions plus user scalar and table functions with their arguments and result
 * types. Every public method takes a vavr Try. Success builds entities or forces a count, while
 * failure becomes a list error property on the owning server or schema for that category. The
 * build methods clear their category before reading the Try. Each user function's argument and
 * result parsing is a nested Try, so a parse failure is recorded on that one function while the
 * rest of the list is still built.
 */
package platform.databricks.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.routine.DatabricksArgument;
import platform.databricks.model.entity.routine.DatabricksScalarFunctionResult;
import platform.databricks.model.entity.routine.DatabricksSystemFunction;
import platform.databricks.model.entity.routine.DatabricksTableFunctionResultColumn;
import platform.databricks.model.entity.routine.DatabricksUserScalarFunction;
import platform.databricks.model.entity.routine.DatabricksUserTableFunction;
import platform.databricks.model.info.reader.parser.ArgumentOrReturnColumn;
import platform.databricks.model.info.reader.parser.ScalarResult;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfo;
import platform.databricks.model.info.routine.DatabricksUserFunctionCountInfo;
import platform.databricks.model.info.routine.DatabricksUserFunctionInfo;

public final class DatabricksFunctionBuilder {
    /**
     * Operation labels passed to addError when a function's argument or result parsing failed.
     */
    private static final String OPERATION_ARGUMENT_PARSING = "Argument parsing";
    private static final String OPERATION_RESULT_TYPE_PARSING = "Result type parsing";

    private DatabricksFunctionBuilder() {
    }

    public static void registerSystemFunctionCount(final Try<Integer> tryCount, final DatabricksServer server) {
        // Only the count is registered through forceCount; no function entities are created here.
        tryCount
                .onSuccess(count -> server.getChildren().forceCount(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, count))
                .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.SYSTEM_SCALAR_FUNCTIONS));
    }

    public static void registerUserScalarFunctionCount(final Try<DatabricksUserFunctionCountInfo> countInfo,
                                                       final DatabricksSchema schema) {
        // Scalar and table counts come from separate fields of the same count info; a failed read
        // here marks only the scalar category.
        countInfo
                .onSuccess(info -> schema.getChildren().forceCount(EntityCategory.SCALAR_FUNCTIONS, info.scalarFunctionCount()))
                .onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.SCALAR_FUNCTIONS));
    }

    public static void registerUserTableFunctionCount(final Try<DatabricksUserFunctionCountInfo> countInfo,
                                                      final DatabricksSchema schema) {
        countInfo
                .onSuccess(info -> schema.getChildren().forceCount(EntityCategory.TABLE_FUNCTIONS, info.tableFunctionCount()))
                .onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.TABLE_FUNCTIONS));
    }

    public static void buildSystemFunctions(final DatabricksServer server,
                                            final Try<List<DatabricksSystemFunctionInfo>> trySystemFunctionNames) {
        // Cleared before the Try is inspected, so the clear happens whether the read succeeded or
        // failed.
        server.clear(EntityCategory.SYSTEM_SCALAR_FUNCTIONS);
        trySystemFunctionNames
                .onSuccess(infos -> infos.forEach(info -> new DatabricksSystemFunction(new EntityHeader(info.functionName()),
                                                                                       info.properties(),
                                                                                       server)))
                .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.SYSTEM_SCALAR_FUNCTIONS));
    }

    public static void buildUserScalarFunctions(final DatabricksSchema schema,
                                                final Try<List<DatabricksUserFunctionInfo>> tryUserScalarFunctionInfos) {
        schema.clear(EntityCategory.SCALAR_FUNCTIONS);
        tryUserScalarFunctionInfos.onSuccess(userFunctionInfos -> userFunctionInfos.forEach(info -> {
            // Each function is created on the schema first, then its result type and arguments are
            // attached to it; their parse failures land on the function itself, not on the schema.
            final DatabricksUserScalarFunction entity =
                    new DatabricksUserScalarFunction(new EntityHeader(info.functionName()),
                                                     info.functionProperties(),
                                                     info.language(),
                                                     schema);
            fillScalarFunctionResultType(entity, info.scalarFunctionReturnType());
            fillFunctionInputArguments(entity, info.inputArguments());
        })).onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.SCALAR_FUNCTIONS));
    }

    public static void buildUserTableFunctions(final DatabricksSchema schema,
                                               final Try<List<DatabricksUserFunctionInfo>> tryUserFunctionInfos) {
        schema.clear(EntityCategory.TABLE_FUNCTIONS);
        tryUserFunctionInfos.onSuccess(userFunctionInfos -> userFunctionInfos.forEach(info -> {
            final DatabricksUserTableFunction entity =
                    new DatabricksUserTableFunction(new EntityHeader(info.functionName()),
                                                    info.functionProperties(),
                                                    info.language(),
                                                    schema);
            // Table functions get a list of result columns instead of a single scalar result.
            fillTableFunctionResultType(entity, info.tableFunctionReturnColumns());
            fillFunctionInputArguments(entity, info.inputArguments());
        })).onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.TABLE_FUNCTIONS));
    }

    /**
     * Attaches one argument per parsed entry to the given function. Positions are 1-based and
     * follow list order: for arguments (a, b), a gets 1 and b gets 2, because i++ passes the
     * current value before incrementing. An empty list adds no arguments; a failed parse adds an
     * error to the function under the argument-parsing label.
     */
    private static void fillFunctionInputArguments(final ModelEntity entity,
                                                   final Try<List<ArgumentOrReturnColumn>> arguments) {
        arguments
                .onSuccess(args -> {
                    int i = 1;
                    for (ArgumentOrReturnColumn arg : args) {
                        new DatabricksArgument(arg.header(),
                                               i++,
                                               arg.dataType(),
                                               arg.defaultValue(),
                                               arg.collate(),
                                               entity);
                    }
                }).onFailure(e -> entity.addError(e.getMessage(), OPERATION_ARGUMENT_PARSING));
    }

    /**
     * Creates the single result of a scalar function; besides data type and collation it passes a
     * format string that DataTypeUtils.defaultFormatDataType derives from the data type. A parse
     * failure is added as an error on the function under the result-type label.
     */
    private static void fillScalarFunctionResultType(final EntityWithReturnType function,
                                                     final Try<ScalarResult> returnType) {
        returnType.onSuccess(scalarResult -> new DatabricksScalarFunctionResult(scalarResult.dataType(),
                                                                                scalarResult.collate(),
                                                                                DataTypeUtils.defaultFormatDataType(scalarResult.dataType()),
                                                                                function))
                .onFailure(e -> function.addError(e.getMessage(), OPERATION_RESULT_TYPE_PARSING));
    }

    /**
     * Creates one result column per parsed entry, numbered from 1 in list order like arguments,
     * e.g. columns (id, total) become positions 1 and 2.
     */
    private static void fillTableFunctionResultType(final EntityWithReturnType entity,
                                                    final Try<List<ArgumentOrReturnColumn>> returnColumns) {
        returnColumns
                .onSuccess(cols -> {
                    int i = 1;
                    for (ArgumentOrReturnColumn col : cols) {
                        new DatabricksTableFunctionResultColumn(col.header(),
                                                                i++,
                                                                col.dataType(),
                                                                col.collate(),
                                                                entity);
                    }
                })
                .onFailure(e -> entity.addError(e.getMessage(), OPERATION_ARGUMENT_PARSING));
    }
}
