/*
 * Reads Redshift shared scalar functions from the svv_redshift_functions view into
 * RedshiftSharedScalarFunction models, either every function of one shared schema or one function
 * named by its fqn. Both public entry points call one private reader. That reader builds the
 * query, runs it through the context's provider, and maps each returned row. Mapping parses the
 * argument_type signature into data types and creates positional arguments from them. It then
 * builds the routine fqn from the function name plus that signature.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.shared;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.routine.shared.RedshiftSharedScalarFunction;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.IntStream;

public final class RedshiftSharedScalarFunctionReader {

    private RedshiftSharedScalarFunctionReader() {}

    /**
     * Passing null as the function fqn removes the name and signature filter from the query and
     * adds ORDER BY function_name, argument_type.
     */
    public static List<RedshiftSharedScalarFunction> readSharedScalarFunctions(DbObjectFqn sharedSchemaFqn, MetadataReaderContext context) {
        return readSharedScalarFunctions(sharedSchemaFqn, null, context);
    }

    public static Optional<RedshiftSharedScalarFunction> readSharedScalarFunction(DbObjectFqn sharedScalarFunctionFqn, MetadataReaderContext context) {
        // The schema is the function fqn's parent, and the query also filters on the function's
        // name and signature. findFirst gives an empty Optional when no row matches.
        return readSharedScalarFunctions(sharedScalarFunctionFqn.getParentFqnOrThrow(), sharedScalarFunctionFqn, context)
                .stream().findFirst();
    }

    private static List<RedshiftSharedScalarFunction> readSharedScalarFunctions(DbObjectFqn sharedSchemaFqn, DbObjectFqn sharedScalarFunctionFqn, MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(
                        getQuery(sharedSchemaFqn, sharedScalarFunctionFqn, context.getEscapeValue()), context.getAbortedSource()
                ).stream()
                .map(row -> toFunction(sharedSchemaFqn, row, context.getQuoter()))
                .toList();
    }

    /**
     * contextFqn is the schema fqn and becomes the parent of every routine fqn built here.
     */
    private static RedshiftSharedScalarFunction toFunction(DbObjectFqn contextFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String signature = row.getByName("argument_type");
        List<BaseDataType> argumentTypes = new TypeListParser(signature, quoter, Map.of()).parseTypes();
        // Arguments are positional and numbered from 1. For example, a signature parsed into two
        // types gives $1 at position 1 with the first type and $2 at position 2 with the second.
        List<PostgresPlatformRoutineArgument> arguments = IntStream.range(1, argumentTypes.size() + 1)
                .mapToObj(i -> new PostgresPlatformRoutineArgument(new DbObjectName("$" + i), i, argumentTypes.get(i - 1), Set.of()))
                .toList();
        DbObjectName functionName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "function_name", quoter);
        // The routine's full name appends the raw signature in parentheses to the function name.
        // For example, a name rendering as f with signature integer gives f(integer).
        return new RedshiftSharedScalarFunction(
                RoutineFqnUtil.getRoutineFqn(contextFqn, functionName, EntityCategory.SCALAR_FUNCTIONS, functionName + "(" + signature + ")", arguments, signature),
                arguments,
                RedshiftDataTypes.parseExistingDataType(row.getByName("result_type"), quoter)
        );
    }

    /**
     * parentLiteral(schemaFqn) supplies the database name and literal(schemaFqn) the schema name.
     * The signature argument is evaluated even when the _if branch is skipped, so the null check
     * keeps getExtraObjectOrThrow from running on a null fqn. The single-function path needs the
     * fqn's extra object to be a RoutineExtraObject.
     */
    private static String getQuery(DbObjectFqn schemaFqn, DbObjectFqn sharedScalarFunctionFqn, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    function_name")
                .nwLine("    , argument_type")
                .nwLine("    , function_type")
                .nwLine("    , result_type")
                .nwLine("FROM")
                .nwLine("    svv_redshift_functions")
                .nwLine("WHERE")
                .nwLine("    database_name = ")
                .parentLiteral(schemaFqn).nwLine("    AND schema_name = ").literal(schemaFqn)
                ._if(sharedScalarFunctionFqn != null)
                .nwLine("    AND function_name = ").literal(sharedScalarFunctionFqn)
                .nwLine("    AND argument_type = ")
                .literal(sharedScalarFunctionFqn == null ? null : ((RoutineExtraObject) sharedScalarFunctionFqn.getExtraObjectOrThrow()).getSignature())
                ._endIf()
                ._if(sharedScalarFunctionFqn == null)
                .nwLine("ORDER BY")
                .nwLine("    function_name")
                .nwLine("    , argument_type")
                ._endIf()
                .toString();
    }

}
