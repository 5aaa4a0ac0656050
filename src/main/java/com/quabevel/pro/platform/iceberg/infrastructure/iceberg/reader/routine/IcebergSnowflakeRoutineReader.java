/*
 * Reads Snowflake stored procedures, user scalar and table functions, and system scalar functions
 * by running SHOW commands through the context's DataProvider and turning each result row into
 * model objects. Each row goes through IcebergRoutineOverloadDecoder, which may yield several
 * overloads, and a per-kind converter then builds placeholder argument names, an FQN and a return
 * type or result columns. Single-object readers keep the overload whose FQN equals the requested
 * one and, unless it is built in, run DESCRIBE to swap placeholder names for declared ones. User
 * functions split into scalar and table kinds on is_table_function; system functions are SHOW
 * FUNCTIONS rows with a blank schema_name.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutine;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutineArgument;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeStoredProcedure;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeSystemScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeTableFunction;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSnowflakeValueReader;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public final class IcebergSnowflakeRoutineReader {
    private static final String SHOW_PROCEDURES = "SHOW PROCEDURES";
    private static final String SHOW_USER_FUNCTIONS = "SHOW USER FUNCTIONS";
    private static final String SHOW_COMMON_FUNCTIONS = "SHOW FUNCTIONS";

    /**
     * Each fragment starts with a newline so it can be appended directly to a SHOW command; the
     * LIKE placeholder sits inside single quotes, so callers must pass an already escaped value,
     * and the schema placeholder takes the schema SQL path.
     */
    private static final String WHERE_IN_SCHEMA = "\nIN SCHEMA %s";
    private static final String WHERE_LIKE = "\nLIKE '%s'";
    private static final String WHERE_LIKE_IN_SCHEMA = "\nLIKE '%s' IN SCHEMA %s";

    /**
     * Argument order matters for the LIKE IN SCHEMA queries: the name pattern is formatted first
     * and the schema path second, e.g. SHOW PROCEDURES, newline, LIKE 'name' IN SCHEMA path.
     */
    private static final String QUERY_PROCEDURES = SHOW_PROCEDURES + WHERE_IN_SCHEMA;
    private static final String QUERY_PROCEDURE = SHOW_PROCEDURES + WHERE_LIKE_IN_SCHEMA;
    private static final String QUERY_DESCRIBE_PROCEDURE = "DESCRIBE PROCEDURE %s";

    private static final String QUERY_FUNCTIONS = SHOW_USER_FUNCTIONS + WHERE_IN_SCHEMA;
    private static final String QUERY_FUNCTION = SHOW_USER_FUNCTIONS + WHERE_LIKE_IN_SCHEMA;
    private static final String QUERY_DESCRIBE_FUNCTION = "DESCRIBE FUNCTION %s";

    /**
     * No IN SCHEMA clause here, so the result can include functions from any scope; callers keep
     * only rows whose schema_name is blank to isolate system functions.
     */
    private static final String QUERY_COMMON_FUNCTION = SHOW_COMMON_FUNCTIONS + WHERE_LIKE;

    private IcebergSnowflakeRoutineReader() {}

    /**
     * Returns every overload in the schema with placeholder argument names; no DESCRIBE query is
     * run per procedure, so declared names are only resolved by the single-procedure reader.
     */
    public static List<IcebergSnowflakeStoredProcedure> readStoredProceduresForSchema(
            DbObjectFqn schemaFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        String queryProcedures = QUERY_PROCEDURES.formatted(IcebergSchema.sqlPath(schemaFqn));

        // One quoter is fetched before streaming and shared by every row conversion, so type and
        // name parsing uses the same quoting rules for the whole result.
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider
                .getSingleResultRows(queryProcedures, context.getAbortedSource()).stream()
                .flatMap(row -> toProcedures(row, schemaFqn, quoter).stream())
                .toList();
    }

    /**
     * LIKE narrows the SHOW result to rows matching the name, which can hold several overloads;
     * the exact FQN match then picks the one requested, and null is returned when nothing matches.
     */
    public static IcebergSnowflakeStoredProcedure readStoredProcedure(
            DbObjectFqn procedureFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        // The unquoted name is escaped because it is placed inside the single-quoted LIKE pattern;
        // getUnquotedNameOrThrow and getParentFqnOrThrow make a name and a parent schema
        // preconditions.
        String escapedProcedureName = provider.getSqlProcessor().escapeValue(procedureFqn.getUnquotedNameOrThrow());
        DbObjectFqn schemaFqn = procedureFqn.getParentFqnOrThrow();

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_PROCEDURE.formatted(escapedProcedureName, IcebergSchema.sqlPath(schemaFqn));
        return provider
                .getSingleResultRows(sql, context.getAbortedSource()).stream()
                .flatMap(row -> toProcedures(row, schemaFqn, quoter).stream())
                .filter(proc -> proc.getFqn().equals(procedureFqn))
                .map(proc -> {
                    // Built-in procedures skip the DESCRIBE round trip and keep their placeholder
                    // argument names.
                    if (proc.getRoutineProperties().isBuiltIn()) {
                        return proc;
                    }

                    // The DESCRIBE targets the full path of this specific overload, and a new
                    // immutable procedure is built with the resolved arguments while every other
                    // field is copied unchanged.
                    List<IcebergSnowflakeRoutineArgument> resolvedArgs = resolveRoutineArgumentNames(
                            QUERY_DESCRIBE_PROCEDURE.formatted(IcebergSnowflakeRoutine.getRoutineFullPath(proc.getFqn())),
                            provider,
                            quoter,
                            proc.getArguments());

                    return new IcebergSnowflakeStoredProcedure(
                            proc.getFqn(), resolvedArgs, proc.getReturnType(),
                            proc.getRoutineProperties(), proc.getDescription());
                })
                .findFirst()
                .orElse(null);
    }

    private static List<IcebergSnowflakeStoredProcedure> toProcedures(
            ProviderResultSet.ProviderResultRow row,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        // A single row from SHOW PROCEDURES may represent multiple overloads of the same procedure
        return IcebergRoutineOverloadDecoder.decodeOverloads(row, quoter)
                .stream()
                .map(routineInfo -> toProcedure(routineInfo, schemaFqn, quoter))
                .toList();
    }

    /**
     * Arguments are built first because the FQN is computed from the schema, the name, the
     * category, the decoder's id and the argument list together.
     */
    private static IcebergSnowflakeStoredProcedure toProcedure(
            IcebergSnowflakeRoutineInfo routineInfo,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        List<IcebergSnowflakeRoutineArgument> args = toRoutineArguments(routineInfo);
        DbObjectFqn fqn = RoutineFqnUtil.getRoutineFqn(
                schemaFqn,
                routineInfo.procedureName(),
                EntityCategory.STORED_PROCEDURES,
                routineInfo.id(),
                args);

        // resultType is the raw type text from the decoded row, parsed with the Snowflake type
        // parser and the shared quoter.
        BaseDataType returnType = SnowflakeDataTypes.parseDataType(routineInfo.resultType(), quoter);
        return new IcebergSnowflakeStoredProcedure(
                fqn,
                args,
                returnType,
                routineInfo.routineProperties(),
                routineInfo.description());
    }

    /**
     * Runs a DESCRIBE query whose rows are property/value pairs and uses only the signature rows,
     * whose value is a parenthesised name-and-type list. The query runs with a null abort source,
     * so it is not tied to the caller's abort handling. Names are read through the quoter so
     * quoted identifiers keep their case.
     */
    private static List<IcebergSnowflakeRoutineArgument> resolveRoutineArgumentNames(
            String query,
            DataProvider provider,
            SqlQuoter quoter,
            List<IcebergSnowflakeRoutineArgument> originalArgs) {

        List<DbObjectName> resolvedArgumentNames = provider.getSingleResultRows(query, null).stream()
                .filter(row -> "signature".equals(row.getByName("property")))
                .map(row -> (String) row.getByName("value"))
                .map(argStr -> {
                    // Strips the first and last characters, the surrounding parentheses: "(A
                    // NUMBER, B VARCHAR)" becomes "A NUMBER, B VARCHAR", and "()" becomes an empty
                    // string.
                    String types = argStr.substring(1, argStr.length() - 1);

                    NameAndTypeListParser parser = new NameAndTypeListParser(
                            types,
                            Map.of(),
                            SnowflakeDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC);
                    return parser.parseNamesWithTypes();
                })
                .flatMap(args -> args.stream()
                        .map(arg -> DbObjectNameUtil.readDbObjectName(arg.getName(), quoter)))
                .toList();

        // Names replace placeholders by index only when the counts match exactly: two original
        // arguments and signature "(A NUMBER, B VARCHAR)" give A at index 0 and B at index 1,
        // while position, data type and optional flag still come from the SHOW result.
        if (!resolvedArgumentNames.isEmpty() && resolvedArgumentNames.size() == originalArgs.size()) {
            return IntStream.range(0, originalArgs.size())
                    .mapToObj(i -> {
                        IcebergSnowflakeRoutineArgument arg = originalArgs.get(i);
                        return new IcebergSnowflakeRoutineArgument(
                                resolvedArgumentNames.get(i),
                                arg.getPosition(),
                                arg.getDataType(),
                                arg.isOptional());
                    })
                    .toList();

        }
        // An empty or mismatched name list leaves the arguments with their placeholder names
        // instead of pairing names with the wrong positions.
        return originalArgs;
    }

    /**
     * SHOW USER FUNCTIONS lists scalar and table functions together, so table-function rows are
     * dropped before decoding.
     */
    public static List<IcebergSnowflakeScalarFunction> readScalarFunctionsForSchema(
            DbObjectFqn schemaFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        String queryFunctions = QUERY_FUNCTIONS.formatted(IcebergSchema.sqlPath(schemaFqn));

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider
                .getSingleResultRows(queryFunctions, context.getAbortedSource()).stream()
                .filter(row -> !isTableFunction(row))
                .flatMap(row -> toScalarFunctions(row, schemaFqn, quoter).stream())
                .toList();
    }

    /**
     * Mirrors readStoredProcedure with FUNCTION queries and category, excluding table-function
     * rows so only a scalar overload can match the requested FQN; returns null when none does.
     */
    public static IcebergSnowflakeScalarFunction readScalarFunction(
            DbObjectFqn functionFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        String escapedFunctionName = provider.getSqlProcessor().escapeValue(functionFqn.getUnquotedNameOrThrow());
        DbObjectFqn schemaFqn = functionFqn.getParentFqnOrThrow();

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_FUNCTION.formatted(escapedFunctionName, IcebergSchema.sqlPath(schemaFqn));
        return provider
                .getSingleResultRows(sql, context.getAbortedSource()).stream()
                .filter(row -> !isTableFunction(row))
                .flatMap(row -> toScalarFunctions(row, schemaFqn, quoter).stream())
                .filter(func -> func.getFqn().equals(functionFqn))
                .map(func -> {
                    if (func.getRoutineProperties().isBuiltIn()) {
                        return func;
                    }

                    List<IcebergSnowflakeRoutineArgument> resolvedArgs = resolveRoutineArgumentNames(
                            QUERY_DESCRIBE_FUNCTION.formatted(IcebergSnowflakeRoutine.getRoutineFullPath(func.getFqn())),
                            provider,
                            quoter,
                            func.getArguments());

                    return new IcebergSnowflakeScalarFunction(
                            func.getFqn(), resolvedArgs, func.getReturnType(),
                            func.getRoutineProperties(), func.getDescription());
                })
                .findFirst()
                .orElse(null);
    }

    /**
     * Each SHOW row may decode into several overloads, each becoming its own scalar function.
     */
    private static List<IcebergSnowflakeScalarFunction> toScalarFunctions(
            ProviderResultSet.ProviderResultRow row,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        return IcebergRoutineOverloadDecoder.decodeOverloads(row, quoter).stream()
                .map(routineInfo -> toScalarFunction(routineInfo, schemaFqn, quoter))
                .toList();
    }

    private static IcebergSnowflakeScalarFunction toScalarFunction(
            IcebergSnowflakeRoutineInfo routineInfo,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        List<IcebergSnowflakeRoutineArgument> args = toRoutineArguments(routineInfo);
        // The SCALAR_FUNCTIONS category feeds into the FQN, so the same name and arguments read as
        // a table function or procedure produce a different FQN.
        DbObjectFqn fqn = RoutineFqnUtil.getRoutineFqn(
                schemaFqn,
                routineInfo.procedureName(),
                EntityCategory.SCALAR_FUNCTIONS,
                routineInfo.id(),
                args);

        BaseDataType returnType = SnowflakeDataTypes.parseDataType(routineInfo.resultType(), quoter);
        return new IcebergSnowflakeScalarFunction(
                fqn,
                args,
                returnType,
                routineInfo.routineProperties(),
                routineInfo.description());
    }

    /**
     * Uses the same SHOW USER FUNCTIONS query as the scalar reader but keeps only rows flagged as
     * table functions.
     */
    public static List<IcebergSnowflakeTableFunction> readTableFunctionsForSchema(
            DbObjectFqn schemaFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        String queryFunctions = QUERY_FUNCTIONS.formatted(IcebergSchema.sqlPath(schemaFqn));

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider
                .getSingleResultRows(queryFunctions, context.getAbortedSource()).stream()
                .filter(IcebergSnowflakeRoutineReader::isTableFunction)
                .flatMap(row -> toTableFunctions(row, schemaFqn, quoter).stream())
                .toList();
    }

    /**
     * Like readScalarFunction, but keeps table-function rows; the rebuilt object carries over the
     * parsed return columns and only the argument names change.
     */
    public static IcebergSnowflakeTableFunction readTableFunction(
            DbObjectFqn functionFqn,
            MetadataReaderContext context) {

        DataProvider provider = context.getProvider();
        String escapedFunctionName = provider.getSqlProcessor().escapeValue(functionFqn.getUnquotedNameOrThrow());
        DbObjectFqn schemaFqn = functionFqn.getParentFqnOrThrow();

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_FUNCTION.formatted(escapedFunctionName, IcebergSchema.sqlPath(schemaFqn));
        return provider
                .getSingleResultRows(sql, context.getAbortedSource()).stream()
                .filter(IcebergSnowflakeRoutineReader::isTableFunction)
                .flatMap(row -> toTableFunctions(row, schemaFqn, quoter).stream())
                .filter(func -> func.getFqn().equals(functionFqn))
                .map(func -> {
                    if (func.getRoutineProperties().isBuiltIn()) {
                        return func;
                    }

                    List<IcebergSnowflakeRoutineArgument> resolvedArgs = resolveRoutineArgumentNames(
                            QUERY_DESCRIBE_FUNCTION.formatted(IcebergSnowflakeRoutine.getRoutineFullPath(func.getFqn())),
                            provider,
                            quoter,
                            func.getArguments());

                    return new IcebergSnowflakeTableFunction(
                            func.getFqn(), resolvedArgs, func.getReturnColumns(),
                            func.getRoutineProperties(), func.getDescription());
                })
                .findFirst()
                .orElse(null);
    }

    private static List<IcebergSnowflakeTableFunction> toTableFunctions(
            ProviderResultSet.ProviderResultRow row,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        return IcebergRoutineOverloadDecoder.decodeOverloads(row, quoter).stream()
                .map(routineInfo -> toTableFunction(routineInfo, schemaFqn, quoter))
                .toList();
    }

    /**
     * Table functions carry a list of return columns instead of a single return type, parsed from
     * the same resultType text.
     */
    private static IcebergSnowflakeTableFunction toTableFunction(
            IcebergSnowflakeRoutineInfo routineInfo,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {

        List<IcebergSnowflakeRoutineArgument> args = toRoutineArguments(routineInfo);
        DbObjectFqn fqn = RoutineFqnUtil.getRoutineFqn(
                schemaFqn,
                routineInfo.procedureName(),
                EntityCategory.TABLE_FUNCTIONS,
                routineInfo.id(),
                args);

        List<ReturnColumn> resultColumns = parseTableFunctionResultColumns(routineInfo.resultType(), quoter);
        return new IcebergSnowflakeTableFunction(
                fqn,
                args,
                resultColumns,
                routineInfo.routineProperties(),
                routineInfo.description());
    }

    /**
     * Expects text such as "TABLE (ID NUMBER, NAME VARCHAR)": the "TABLE (" prefix and the final
     * character are cut off, leaving "ID NUMBER, NAME VARCHAR", which parses into two
     * ReturnColumns. Null or any other prefix, matched case-sensitively with exactly one space,
     * yields an empty list.
     */
    private static List<ReturnColumn> parseTableFunctionResultColumns(String resultType, SqlQuoter quoter) {
        if (resultType != null && resultType.startsWith("TABLE (")) {
            String columnsStr = resultType.substring("TABLE (".length(), resultType.length() - 1);
            NameAndTypeListParser parser = new NameAndTypeListParser(
                    columnsStr,
                    Map.of(),
                    SnowflakeDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC);

            return parser.parseNamesWithTypes().stream()
                    .map(nt -> new ReturnColumn(
                            DbObjectNameUtil.readDbObjectName(nt.getName(), quoter),
                            nt.getType()))
                    .toList();
        }
        return List.of();
    }

    /**
     * The flag arrives as a string column and is interpreted by
     * IcebergSnowflakeValueReader.isTrue.
     */
    private static boolean isTableFunction(ProviderResultSet.ProviderResultRow row) {
        return IcebergSnowflakeValueReader.isTrue((String) row.getByName("is_table_function"));
    }

    /**
     * Counts SHOW rows, not decoded overloads, so a row holding several overloads adds one;
     * Math.toIntExact throws ArithmeticException if the count exceeds the int range.
     */
    public static Integer readSystemScalarFunctionCount(MetadataReaderContext context) {
        return Math.toIntExact(context.getProvider().getSingleResultRows(SHOW_COMMON_FUNCTIONS, context.getAbortedSource()).stream()
                .filter(row -> CommonStringUtils.isBlank((String) row.getByName("schema_name")))
                .filter(row -> !isTableFunction(row))
                .count());
    }

    /**
     * Runs the unfiltered SHOW FUNCTIONS command and keeps rows with a blank schema_name that are
     * not table functions, decoding each into one or more system functions.
     */
    public static List<IcebergSnowflakeSystemScalarFunction> readSystemScalarFunctions(MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider
                .getSingleResultRows(SHOW_COMMON_FUNCTIONS, context.getAbortedSource()).stream()
                .filter(row -> CommonStringUtils.isBlank((String) row.getByName("schema_name")))
                .filter(row -> !isTableFunction(row))
                .flatMap(row -> toSystemScalarFunctions(row, quoter).stream())
                .map(f -> new IcebergSnowflakeSystemScalarFunction(
                        f.getFqn(),
                        f.getArguments(),
                        f.getReturnType(),
                        f.getRoutineProperties(),
                        f.getDescription()))
                .toList();
    }

    /**
     * Only the name is used to build the LIKE pattern since system functions have no schema; no
     * DESCRIBE step is run, so arguments keep placeholder names, and null is returned when no
     * overload's FQN matches.
     */
    public static IcebergSnowflakeSystemScalarFunction readSystemScalarFunction(DbObjectFqn functionFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        String escapedFunctionName = provider.getSqlProcessor().escapeValue(functionFqn.getUnquotedNameOrThrow());
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_COMMON_FUNCTION.formatted(escapedFunctionName);
        return provider
                .getSingleResultRows(sql, context.getAbortedSource()).stream()
                .filter(row -> CommonStringUtils.isBlank((String) row.getByName("schema_name")))
                .filter(row -> !isTableFunction(row))
                .flatMap(row -> toSystemScalarFunctions(row, quoter).stream())
                .filter(func -> func.getFqn().equals(functionFqn))
                .findFirst()
                .orElse(null);
    }

    private static List<IcebergSnowflakeSystemScalarFunction> toSystemScalarFunctions(
            ProviderResultSet.ProviderResultRow row,
            SqlQuoter quoter) {

        return IcebergRoutineOverloadDecoder.decodeOverloads(row, quoter).stream()
                .map(routineInfo -> toSystemScalarFunction(routineInfo, quoter))
                .toList();
    }

    private static IcebergSnowflakeSystemScalarFunction toSystemScalarFunction(
            IcebergSnowflakeRoutineInfo routineInfo,
            SqlQuoter quoter) {

        List<IcebergSnowflakeRoutineArgument> args = toRoutineArguments(routineInfo);
        // An empty DbObjectFqn stands as the parent because system functions belong to no schema,
        // so requested FQNs must also be built without a schema to compare equal.
        DbObjectFqn fqn = RoutineFqnUtil.getRoutineFqn(
                new DbObjectFqn(),
                routineInfo.procedureName(),
                EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                routineInfo.id(),
                args);

        BaseDataType returnType = SnowflakeDataTypes.parseDataType(routineInfo.resultType(), quoter);
        return new IcebergSnowflakeSystemScalarFunction(
                fqn,
                args,
                returnType,
                routineInfo.routineProperties(),
                routineInfo.description());
    }

    /**
     * Every argument gets a placeholder name of a dollar sign and its position, e.g. position 2
     * gives "$2"; the single-object readers may later replace these with declared names.
     */
    private static List<IcebergSnowflakeRoutineArgument> toRoutineArguments(IcebergSnowflakeRoutineInfo routineInfo) {
        return routineInfo.arguments().stream()
                .map(arg -> new IcebergSnowflakeRoutineArgument(
                        new DbObjectName("$%s".formatted(arg.position())),
                        arg.position(),
                        arg.dataType(),
                        arg.optional()))
                .toList();
    }
}
