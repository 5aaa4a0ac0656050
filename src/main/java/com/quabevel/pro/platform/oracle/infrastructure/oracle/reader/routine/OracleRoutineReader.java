/*
 * Reads standalone Oracle procedures and functions of a schema from the data dictionary and turns
 * them into stored procedure, scalar, aggregate and table function models. Every public reader
 * first runs a routine query on ALL_OBJECTS, left-joined to ALL_PROCEDURES for routine properties
 * and to ALL_ERRORS, so a routine yields one row per compile error, or a single row with empty
 * error columns. If that query returns rows, the reader runs an argument query on ALL_ARGUMENTS.
 * Both row sets are grouped by OBJECT_NAME and passed to the private to* builders. Callers supply
 * the extra WHERE conditions and the ORDER BY through a ScriptBuilder consumer. Functions are
 * split by two conditions: AGGREGATE = 'YES' marks aggregate functions, a position-0 return of
 * type TABLE marks table functions, and any other function is scalar.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.routine;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataType;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeConverter;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleAggregateFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleRoutineArgument;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleScalarFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleStoredProcedure;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleTableFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.property.CalledAs;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleAggregateFunctionProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleRoutineProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleScalarFunctionProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleStoredProcedureProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleTableFunctionProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.PolymorphicType;
import com.quabevel.pro.platform.oracle.core.model.routine.property.SqlMacroType;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.error.OracleObjectErrorReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleColumnReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Holds only static members; the private constructor prevents instances, so callers use the static
 * read methods directly.
 */
public final class OracleRoutineReader {

    /**
     * These are the exact texts of ALL_ARGUMENTS.IN_OUT that readModes accepts. The in-out value
     * is spelled with a slash, so it must be matched exactly as written.
     */
    private static final String ARGUMENT_MODE_IN = "IN";
    private static final String ARGUMENT_MODE_OUT = "OUT";
    private static final String ARGUMENT_MODE_INOUT = "IN/OUT";

    /**
     * These are the ALL_PROCEDURES.AUTHID values that readCalledAs maps. Any other non-blank value
     * makes readCalledAs throw.
     */
    private static final String CALLED_AS_DEFINER = "DEFINER";
    private static final String CALLED_AS_CURRENT_USER = "CURRENT_USER";

    /**
     * These are the values of ALL_PROCEDURES.POLYMORPHIC. The literal text "NULL" is handled like
     * a blank value and yields no polymorphic type.
     */
    private static final String POLYMORPHIC_TYPE_ROW = "ROW";
    private static final String POLYMORPHIC_TYPE_TABLE = "TABLE";
    private static final String POLYMORPHIC_TYPE_LEAF = "LEAF";
    private static final String POLYMORPHIC_TYPE_NULL = "NULL";

    /**
     * These are the values of ALL_PROCEDURES.SQL_MACRO. As with the polymorphic column, the text
     * "NULL" means that no macro type is set.
     */
    private static final String SQL_MACRO_TYPE_SCALAR = "SCALAR";
    private static final String SQL_MACRO_TYPE_TABLE = "TABLE";
    private static final String SQL_MACRO_TYPE_NULL = "NULL";

    private OracleRoutineReader() {
    }

    /**
     * Reads all standalone procedures of one schema. The routine rows come back ordered by name
     * and then by error sequence. Collectors.groupingBy keeps the order rows arrive in inside each
     * group, so the errors of each procedure stay in sequence. The returned list is built from the
     * grouping map's entry set, so its order is not guaranteed to match the SQL ORDER BY.
     */
    public static List<OracleStoredProcedure> readStoredProcedures(DbObjectFqn schemaFqn,
                                                                   OracleMetadataReaderContext context) {
        // getObjectNameOrThrow makes a schema FQN without an object name fail here, before any
        // query runs.
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // readWithApplicationInfo receives the application-info settings for the schema and a
        // function that builds and runs the query for those settings. The settings decide which
        // extra application columns and joins getProcedureQuery adds.
        Collection<ProviderResultRow> procedureRows = OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getProcedureQuery(schemaName, readApplicationInfo, isSqlMacroAvailable(context),
                                sb -> sb.append("ORDER BY").nwLine("    PROC.OBJECT_NAME")
                                        .nwLine("    , ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource()));
        // Returns early when the schema has no procedures, which skips the schema-wide argument
        // query.
        if (procedureRows.isEmpty()) {
            return List.of();
        }
        // Runs one argument query for the whole schema instead of one per procedure. Rows are
        // ordered by name and then by position, and grouping keeps that order, so each list holds
        // the arguments in declaration order. The query uses an INNER JOIN, so procedures without
        // arguments have no key in this map.
        Map<DbObjectName, List<OracleRoutineArgument>> argumentsByProcedureName = context.getProvider()
                .getSingleResultRows(getProcedureArgumentQuery(schemaName,
                                sb -> sb.append("ORDER BY").nwLine("    ARG.OBJECT_NAME").nwLine("    , ARG.POSITION"),
                                context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter()),
                        Collectors.mapping(row -> toArgument(row, context.getQuoter()), Collectors.toList())));

        // Each group holds the rows of one procedure: one row per error, or one row when there are
        // no errors. STATUS and the property columns are repeated on every row, so the first row
        // is enough for them, while readErrors needs the whole group. Procedures missing from the
        // argument map get an empty list.
        return procedureRows.stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet().stream()
                .map(entry -> toStoredProcedure(
                        schemaFqn,
                        entry.getKey(),
                        OracleMetadataReaderUtil.readObjectStatus(entry.getValue().getFirst().getByName("STATUS")),
                        argumentsByProcedureName.getOrDefault(entry.getKey(), List.of()),
                        OracleObjectErrorReaderUtil.readErrors(entry.getValue()),
                        entry.getValue().getFirst(),
                        context.getQuoter()
                ))
                .toList();
    }

    /**
     * Reads one procedure by its FQN. The schema comes from the parent FQN, and the procedure name
     * becomes a literal in the routine query. The result is empty when no row matches.
     */
    public static Optional<OracleStoredProcedure> readStoredProcedure(DbObjectFqn procedureFqn,
                                                                      OracleMetadataReaderContext context) {
        DbObjectFqn schemaFqn = procedureFqn.getParentFqnOrThrow();
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // Copies the rows into an ArrayList because the lookup returns a plain Collection. A List
        // is needed so that getFirst can be called below.
        List<ProviderResultRow> rows = new ArrayList<>(OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(procedureFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getProcedureQuery(schemaName, readApplicationInfo, isSqlMacroAvailable(context),
                                sb -> sb.append("    AND PROC.OBJECT_NAME = ").literal(procedureFqn)
                                        .nwLine("ORDER BY").nwLine("    ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource())));
        // Returns empty when no procedure row exists; the argument query is not run in that case.
        if (rows.isEmpty()) {
            return Optional.empty();
        }
        // The argument query filters on the object name alone, and the routine query filters on
        // the whole FQN as a literal. Rows are ordered by ARG.POSITION, so the list is already in
        // declaration order.
        List<OracleRoutineArgument> arguments = context.getProvider().getSingleResultRows(
                        getProcedureArgumentQuery(schemaName,
                                sb -> sb.append("    AND PROC.OBJECT_NAME = ")
                                        .literal(procedureFqn.getObjectNameOrThrow())
                                        .nwLine("ORDER BY")
                                        .nwLine("    ARG.POSITION"), context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toArgument(row, context.getQuoter()))
                .toList();
        // Here the procedure's own FQN is passed as the context FQN. The schema readers pass the
        // schema FQN in this place.
        return Optional.of(toStoredProcedure(
                procedureFqn,
                procedureFqn.getObjectNameOrThrow(),
                OracleMetadataReaderUtil.readObjectStatus(rows.getFirst().getByName("STATUS")),
                arguments,
                OracleObjectErrorReaderUtil.readErrors(rows),
                rows.getFirst(),
                context.getQuoter()
        ));
    }

    /**
     * Reads scalar functions: functions that are not aggregates and whose return is not a table
     * type. NVL lets a function count as scalar when it has no ALL_PROCEDURES row, or no
     * position-0 return row. For example, a function returning NUMBER has RES.DATA_TYPE 'NUMBER'
     * and passes, and a function with no RES row gets 'NON-TABLE' and passes too.
     */
    public static List<OracleScalarFunction> readScalarFunctions(DbObjectFqn schemaFqn,
                                                                 OracleMetadataReaderContext context) {
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // The false argument leaves out the PIPELINED and POLYMORPHIC columns, which scalar
        // properties do not read.
        Collection<ProviderResultRow> functionRows = OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, false,
                                sb -> sb
                                        .append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource()));
        // No scalar functions means no argument query.
        if (functionRows.isEmpty()) {
            return List.of();
        }
        // Repeats the routine query's filters so that only arguments of scalar functions are
        // loaded. The lists still include the position-0 return row, which toScalarFunction
        // separates from the real arguments.
        Map<DbObjectName, List<OracleRoutineArgument>> argumentsByFunctionName = context.getProvider()
                .getSingleResultRows(getFunctionArgumentQuery(schemaName,
                                sb -> sb.append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ARG.POSITION"),
                                false, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter()),
                        Collectors.mapping(row -> toArgument(row, context.getQuoter()), Collectors.toList())));

        // Groups the error-multiplied rows by function name. Each group then becomes one scalar
        // function, with its arguments looked up by the same name.
        return functionRows.stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet().stream()
                .map(entry -> toScalarFunction(
                        schemaFqn,
                        entry.getKey(),
                        OracleMetadataReaderUtil.readObjectStatus(entry.getValue().getFirst().getByName("STATUS")),
                        argumentsByFunctionName.getOrDefault(entry.getKey(), List.of()),
                        OracleObjectErrorReaderUtil.readErrors(entry.getValue()),
                        entry.getValue().getFirst(),
                        context.getQuoter()
                ))
                .toList();
    }

    /**
     * Reads one scalar function by FQN, with the same aggregate and table filters as the
     * schema-wide read. A function that is an aggregate or returns a table therefore yields empty
     * here.
     */
    public static Optional<OracleScalarFunction> readScalarFunction(DbObjectFqn functionFqn,
                                                                    OracleMetadataReaderContext context) {
        DbObjectFqn schemaFqn = functionFqn.getParentFqnOrThrow();
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // The rows are copied to a List so that getFirst can be used on the result.
        List<ProviderResultRow> rows = new ArrayList<>(OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(functionFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, false,
                                sb -> sb.append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .nwLine("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource())));
        // Returns empty when no scalar function matches; the argument query is then skipped.
        if (rows.isEmpty()) {
            return Optional.empty();
        }
        // The argument query uses the same name filter and scalar conditions as the routine query,
        // ordered by position. Its rows include the position-0 return entry.
        List<OracleRoutineArgument> arguments = context.getProvider().getSingleResultRows(
                        getFunctionArgumentQuery(schemaName,
                                sb -> sb.append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .nwLine("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ARG.POSITION"),
                                false, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toArgument(row, context.getQuoter()))
                .toList();
        // The function's own FQN is the context FQN here, as in readStoredProcedure.
        return Optional.of(toScalarFunction(
                functionFqn,
                functionFqn.getObjectNameOrThrow(),
                OracleMetadataReaderUtil.readObjectStatus(rows.getFirst().getByName("STATUS")),
                arguments,
                OracleObjectErrorReaderUtil.readErrors(rows),
                rows.getFirst(),
                context.getQuoter()
        ));
    }

    /**
     * Reads aggregate functions, selected with ALL_PROC.AGGREGATE = 'YES' written directly in the
     * SQL text. A function without an ALL_PROCEDURES row gets 'NO' from NVL and is excluded.
     */
    public static List<OracleAggregateFunction> readAggregateFunctions(DbObjectFqn schemaFqn,
                                                                        OracleMetadataReaderContext context) {
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // Passes false for table function columns, because aggregate properties read only the
        // shared routine columns.
        Collection<ProviderResultRow> functionRows = OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, false,
                                sb -> sb
                                        .append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = 'YES'")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource()));
        // No aggregates means no argument query.
        if (functionRows.isEmpty()) {
            return List.of();
        }
        // Uses the same aggregate and non-table conditions so that the map holds only arguments of
        // the functions found above. The position-0 return entry is included.
        Map<DbObjectName, List<OracleRoutineArgument>> argumentsByFunctionName = context.getProvider()
                .getSingleResultRows(getFunctionArgumentQuery(schemaName,
                                sb -> sb.append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = 'YES'")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ARG.POSITION"),
                                false, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter()),
                        Collectors.mapping(row -> toArgument(row, context.getQuoter()), Collectors.toList())));

        // Builds one aggregate per function name, using the first row of each group for status and
        // properties and all rows for errors.
        return functionRows.stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet().stream()
                .map(entry -> toAggregateFunction(
                        schemaFqn,
                        entry.getKey(),
                        OracleMetadataReaderUtil.readObjectStatus(entry.getValue().getFirst().getByName("STATUS")),
                        argumentsByFunctionName.getOrDefault(entry.getKey(), List.of()),
                        OracleObjectErrorReaderUtil.readErrors(entry.getValue()),
                        entry.getValue().getFirst(),
                        context.getQuoter()
                ))
                .toList();
    }

    /**
     * Reads one aggregate function by FQN. Here the application-info settings are looked up with
     * the schema FQN, and the schema FQN is the context FQN passed to toAggregateFunction.
     */
    public static Optional<OracleAggregateFunction> readAggregateFunction(DbObjectFqn functionFqn,
                                                                          OracleMetadataReaderContext context) {
        DbObjectFqn schemaFqn = functionFqn.getParentFqnOrThrow();
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // Same routine query as the schema-wide read, narrowed by the function FQN and ordered
        // only by error sequence.
        List<ProviderResultRow> functionRows = new ArrayList<>(OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, false,
                                sb -> sb.append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .nwLine("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = 'YES'")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource())));
        // Returns empty when no aggregate function matches.
        if (functionRows.isEmpty()) {
            return Optional.empty();
        }
        // Here the aggregate condition is joined to the name literal with append rather than
        // nwLine. It therefore continues the same SQL line that the name literal ends.
        List<OracleRoutineArgument> arguments = context.getProvider().getSingleResultRows(
                        getFunctionArgumentQuery(schemaName,
                                sb -> sb
                                        .append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = 'YES'")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') != 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ARG.POSITION"),
                                false, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toArgument(row, context.getQuoter()))
                .toList();
        // The function name comes from the FQN rather than the row, and status, properties and
        // errors come from the matched rows.
        return Optional.of(toAggregateFunction(
                schemaFqn, functionFqn.getObjectNameOrThrow(),
                OracleMetadataReaderUtil.readObjectStatus(functionRows.getFirst().getByName("STATUS")),
                arguments,
                OracleObjectErrorReaderUtil.readErrors(functionRows),
                functionRows.getFirst(),
                context.getQuoter()
        ));
    }

    /**
     * Reads table functions: non-aggregate functions whose position-0 return has DATA_TYPE
     * 'TABLE'. The routine query is built with true, so it adds PIPELINED and POLYMORPHIC, which
     * readTableFunctionProperties needs.
     */
    public static List<OracleTableFunction> readTableFunctions(DbObjectFqn schemaFqn,
                                                               OracleMetadataReaderContext context) {
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // Table function rows also carry the PIPELINED and POLYMORPHIC columns, because
        // getFunctionQuery receives true here.
        Collection<ProviderResultRow> functionRows = OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, true,
                                sb -> sb
                                        .append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') = 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource()));
        // No table functions means no argument query.
        if (functionRows.isEmpty()) {
            return List.of();
        }
        // Raw argument rows are kept instead of being converted, because toTableFunction splits
        // the real arguments from the return rows itself. The query is built without the
        // collection and attribute joins, which is why toTableFunction is later told not to read
        // result columns.
        Map<DbObjectName, List<ProviderResultRow>> argumentRowsByFunctionName = context.getProvider()
                .getSingleResultRows(getFunctionArgumentQuery(schemaName,
                                sb -> sb
                                        .append("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') = 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    FUNC.OBJECT_NAME")
                                        .nwLine("    , ARG.POSITION"),
                                false, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())));

        // Passes false for readResultColumns. The schema-wide argument rows have no RESULT_*
        // columns, so the record type stays null and the column list stays empty.
        return functionRows.stream()
                .collect(Collectors.groupingBy(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet().stream()
                .map(entry -> toTableFunction(
                        schemaFqn,
                        entry.getKey(),
                        OracleMetadataReaderUtil.readObjectStatus(entry.getValue().getFirst().getByName("STATUS")),
                        argumentRowsByFunctionName.getOrDefault(entry.getKey(), List.of()),
                        OracleObjectErrorReaderUtil.readErrors(entry.getValue()),
                        entry.getValue().getFirst(),
                        false,
                        context.getQuoter()
                ))
                .toList();
    }

    /**
     * Reads one table function by FQN, including the element record type of its returned
     * collection and that record's attributes.
     */
    public static Optional<OracleTableFunction> readTableFunction(DbObjectFqn functionFqn,
                                                                  OracleMetadataReaderContext context) {
        DbObjectFqn schemaFqn = functionFqn.getParentFqnOrThrow();
        DbObjectName schemaName = schemaFqn.getObjectNameOrThrow();
        // The rows are copied to a List so that the first row can be taken below.
        List<ProviderResultRow> rows = new ArrayList<>(OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(functionFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getFunctionQuery(schemaName, readApplicationInfo, true,
                                sb -> sb
                                        .append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .nwLine("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') = 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ERR.SEQUENCE"), context.getEscapeValue()),
                        context.getAbortedSource())));
        // Returns empty when no table function matches; the argument and attribute query is then
        // skipped.
        if (rows.isEmpty()) {
            return Optional.empty();
        }
        // Built with true, which adds the collection and type-attribute joins. The position-0 row
        // is repeated once per attribute of the element type. Ordering by POSITION and then
        // RC.ATTR_NO keeps the arguments in order and the result columns in attribute order.
        Collection<ProviderResultRow> arguments = context.getProvider()
                .getSingleResultRows(getFunctionArgumentQuery(schemaName,
                                sb -> sb
                                        .append("    AND FUNC.OBJECT_NAME = ").literal(functionFqn)
                                        .nwLine("    AND NVL(ALL_PROC.AGGREGATE, 'NO') = ").literal("NO")
                                        .nwLine("    AND NVL(RES.DATA_TYPE, 'NON-TABLE') = 'TABLE'")
                                        .nwLine("ORDER BY")
                                        .nwLine("    ARG.POSITION")
                                        .nwLine("    , RC.ATTR_NO"),
                                true, context.getEscapeValue()),
                        context.getAbortedSource());
        // Passes true, so the record type and result columns are read from the position-0 rows of
        // the extended query.
        return Optional.of(toTableFunction(
                schemaFqn,
                functionFqn.getObjectNameOrThrow(),
                OracleMetadataReaderUtil.readObjectStatus(rows.getFirst().getByName("STATUS")),
                arguments,
                OracleObjectErrorReaderUtil.readErrors(rows),
                rows.getFirst(),
                true,
                context.getQuoter()
        ));
    }

    /**
     * Builds a procedure model. Its FQN is made from the context FQN, the name and the full
     * argument list. Properties and application properties both come from the first routine row.
     * Procedures have no position-0 return, so every argument is passed unchanged.
     */
    private static OracleStoredProcedure toStoredProcedure(DbObjectFqn contextFqn,
                                                           DbObjectName procedureName,
                                                           OracleObjectStatus status,
                                                           List<OracleRoutineArgument> arguments,
                                                           List<OracleObjectError> errors,
                                                           ProviderResultRow procedureRow,
                                                           SqlQuoter quoter) {
        return new OracleStoredProcedure(
                OracleStoredProcedure.fqn(contextFqn, procedureName, arguments),
                status,
                readStoredProcedureProperties(procedureRow, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(procedureRow, quoter),
                arguments,
                errors
        );
    }

    /**
     * The argument list includes the position-0 return entry. Only the positive positions go into
     * the FQN and the argument list, and the position-0 type becomes the result. For example,
     * positions [0, 1, 2] give pure arguments [1, 2] and the data type of position 0 as the
     * result.
     */
    private static OracleScalarFunction toScalarFunction(DbObjectFqn contextFqn,
                                                         DbObjectName functionName,
                                                         OracleObjectStatus status,
                                                         List<OracleRoutineArgument> arguments,
                                                         List<OracleObjectError> errors,
                                                         ProviderResultRow functionRow,
                                                         SqlQuoter quoter) {
        List<OracleRoutineArgument> pureArguments = getPureArguments(arguments);
        return new OracleScalarFunction(
                OracleScalarFunction.fqn(contextFqn, functionName, pureArguments),
                status,
                readScalarFunctionProperties(functionRow, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(functionRow, quoter),
                pureArguments,
                getScalarResult(arguments),
                errors
        );
    }

    /**
     * Splits the arguments like toScalarFunction: positive positions become the argument list and
     * FQN part, and the first position-0 entry supplies the result type.
     */
    private static OracleAggregateFunction toAggregateFunction(DbObjectFqn contextFqn,
                                                               DbObjectName functionName,
                                                               OracleObjectStatus status,
                                                               List<OracleRoutineArgument> arguments,
                                                               List<OracleObjectError> errors,
                                                               ProviderResultRow functionRow,
                                                               SqlQuoter quoter) {
        List<OracleRoutineArgument> pureArguments = getPureArguments(arguments);
        return new OracleAggregateFunction(
                OracleAggregateFunction.fqn(contextFqn, functionName, pureArguments),
                status,
                readAggregateFunctionProperties(functionRow, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(functionRow, quoter),
                pureArguments,
                getScalarResult(arguments),
                errors
        );
    }

    /**
     * Works on raw rows rather than converted arguments. In the extended query, the position-0
     * rows also carry the record and attribute columns. The collection join requires ARG.POSITION
     * = 0, so rows with a positive position match no type attributes and appear once each.
     */
    private static OracleTableFunction toTableFunction(DbObjectFqn contextFqn,
                                                       DbObjectName functionName,
                                                       OracleObjectStatus status,
                                                       Collection<ProviderResultRow> argumentRows,
                                                       List<OracleObjectError> errors,
                                                       ProviderResultRow functionRow,
                                                       boolean readResultColumns,
                                                       SqlQuoter quoter) {
        // Position 0 describes the return value, positive positions are the real arguments
        List<OracleRoutineArgument> pureArguments = argumentRows.stream()
                .filter(r -> ((BigDecimal) r.getByName("POSITION")).intValue() > 0)
                .map(r -> toArgument(r, quoter))
                .toList();
        // Collects every position-0 row. There is one per result attribute when the extended query
        // was used, and at most one otherwise. These rows feed the return type, the record type
        // and the column list.
        List<ProviderResultRow> resultArgumentRows = argumentRows.stream()
                .filter(r -> ((BigDecimal) r.getByName("POSITION")).intValue() == 0)
                .toList();
        // The result type is always read. The record type and columns are read only when the
        // caller ran the query variant that selects the RESULT_* columns; otherwise they are null
        // and an empty list.
        return new OracleTableFunction(
                OracleTableFunction.fqn(contextFqn, functionName, pureArguments),
                status,
                readTableFunctionProperties(functionRow, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(functionRow, quoter),
                pureArguments,
                readTableResultDataType(resultArgumentRows, quoter),
                readResultColumns ? readTableResultRecordDataType(resultArgumentRows, quoter) : null,
                readResultColumns ? readTableResultRecordAttributes(resultArgumentRows, quoter) : List.of(),
                errors
        );
    }

    /**
     * Builds the SQL for procedure rows. The LEFT JOIN to ALL_ERRORS produces one row per error,
     * and the LEFT JOIN to ALL_PROCEDURES keeps procedures that have no properties row. SQL_MACRO
     * is selected only when the dictionary has that column. The consumer's text is appended after
     * the fixed WHERE conditions, so it must start with an AND condition or ORDER BY.
     */
    private static String getProcedureQuery(DbObjectName schemaName,
                                            ReadOracleObjectApplicationInfo readApplicationInfo,
                                            boolean isSqlMacroAvailable,
                                            Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
                                            UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    PROC.OBJECT_NAME")
                .nwLine("    , PROC.STATUS")
                .nwLine("    , ERR.ATTRIBUTE").as("ERROR_LEVEL")
                .nwLine("    , ERR.TEXT").as("ERROR_TEXT")
                .nwLine("    , ERR.LINE").as("ERROR_LINE")
                .nwLine("    , ERR.POSITION").as("ERROR_POSITION")
                .nwLine("    , PROC.APPLICATION")
                .nwLine("    , PROC.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , PROC."))
                .nwLine("    , ALL_PROC.IMPLTYPEOWNER")
                .nwLine("    , ALL_PROC.IMPLTYPENAME")
                .nwLine("    , ALL_PROC.PARALLEL")
                .nwLine("    , ALL_PROC.INTERFACE")
                .nwLine("    , ALL_PROC.DETERMINISTIC")
                .nwLine("    , ALL_PROC.AUTHID")
                .nwLine("    , ALL_PROC.RESULT_CACHE")
                ._if(isSqlMacroAvailable).nwLine("    , ALL_PROC.SQL_MACRO")._endIf()
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM").nwLine("    ALL_OBJECTS PROC")
                .nwLine("    LEFT JOIN ALL_PROCEDURES ALL_PROC")
                .nwLine("        ON ALL_PROC.OWNER = PROC.OWNER")
                .nwLine("        AND ALL_PROC.OBJECT_NAME = PROC.OBJECT_NAME")
                .nwLine("    LEFT JOIN ALL_ERRORS ERR")
                .nwLine("        ON ERR.OWNER = PROC.OWNER")
                .nwLine("        AND ERR.NAME = PROC.OBJECT_NAME")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo, "PROC"))
                .nwLine("WHERE").nwLine("    PROC.OWNER = ").literal(schemaName)
                .nwLine("    AND PROC.OBJECT_TYPE = 'PROCEDURE'")
                .nwLine("    AND PROC.SUBOBJECT_NAME IS NULL")
                .nwLine(extraWhereAndOrderSupplier)
                .toString();
    }

    /**
     * Builds the SQL for procedure arguments. PACKAGE_NAME IS NULL keeps only standalone routines,
     * and DATA_LEVEL = 0 keeps top-level arguments without the nested entries of composite types.
     * The INNER JOIN leaves out procedures that have no arguments.
     */
    private static String getProcedureArgumentQuery(DbObjectName schemaName,
                                                    Consumer<ScriptBuilder> extraWhereAndOrderByProvider,
                                                    UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    ARG.OBJECT_NAME")
                .nwLine("    , ARG.POSITION")
                .nwLine("    , ARG.ARGUMENT_NAME")
                .nwLine("    , ARG.IN_OUT")
                .nwLine("    , ARG.DATA_TYPE")
                .nwLine("    , ARG.TYPE_OWNER")
                .nwLine("    , ARG.TYPE_NAME")
                .nwLine("    , ARG.TYPE_SUBNAME")
                .nwLine("FROM")
                .nwLine("    ALL_OBJECTS PROC")
                .nwLine("    INNER JOIN ALL_ARGUMENTS ARG")
                .nwLine("        ON ARG.OWNER = PROC.OWNER")
                .nwLine("        AND ARG.OBJECT_NAME = PROC.OBJECT_NAME")
                .nwLine("        AND ARG.PACKAGE_NAME IS NULL")
                .nwLine("        AND ARG.DATA_LEVEL = 0")
                .nwLine("WHERE")
                .nwLine("    PROC.OWNER = ").literal(schemaName)
                .nwLine("    AND PROC.OBJECT_TYPE = 'PROCEDURE'")
                .nwLine("    AND PROC.SUBOBJECT_NAME IS NULL")
                .nwLine(extraWhereAndOrderByProvider)
                .toString();
    }

    /**
     * Builds the SQL for function rows. RES is the position-0, top-level return entry, and its
     * DATA_TYPE is what the callers' filters use to separate table functions from scalar and
     * aggregate ones. The PIPELINED and POLYMORPHIC columns exist only when
     * readTableFunctionColumns is true. Table function readers must therefore pass true, because
     * their property reader fetches these columns by name.
     */
    private static String getFunctionQuery(DbObjectName schemaName,
                                           ReadOracleObjectApplicationInfo readApplicationInfo,
                                           boolean readTableFunctionColumns,
                                           Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
                                           UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    FUNC.OBJECT_NAME")
                .nwLine("    , FUNC.STATUS")
                .nwLine("    , ERR.ATTRIBUTE").as("ERROR_LEVEL")
                .nwLine("    , ERR.TEXT").as("ERROR_TEXT")
                .nwLine("    , ERR.LINE").as("ERROR_LINE")
                .nwLine("    , ERR.POSITION").as("ERROR_POSITION")
                .nwLine("    , FUNC.APPLICATION")
                .nwLine("    , FUNC.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , FUNC."))
                .nwLine("    , ALL_PROC.IMPLTYPEOWNER")
                .nwLine("    , ALL_PROC.IMPLTYPENAME")
                .nwLine("    , ALL_PROC.PARALLEL")
                .nwLine("    , ALL_PROC.INTERFACE")
                .nwLine("    , ALL_PROC.DETERMINISTIC")
                .nwLine("    , ALL_PROC.AUTHID")
                .nwLine("    , ALL_PROC.RESULT_CACHE")
                ._if(readTableFunctionColumns)
                .nwLine("    , ALL_PROC.PIPELINED")
                .nwLine("    , ALL_PROC.POLYMORPHIC")
                ._endIf()
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    ALL_OBJECTS FUNC")
                .nwLine("    LEFT JOIN ALL_PROCEDURES ALL_PROC")
                .nwLine("        ON ALL_PROC.OWNER = FUNC.OWNER")
                .nwLine("        AND ALL_PROC.OBJECT_NAME = FUNC.OBJECT_NAME")
                .nwLine("    LEFT JOIN ALL_ARGUMENTS RES")
                .nwLine("        ON RES.OWNER = FUNC.OWNER")
                .nwLine("        AND RES.OBJECT_NAME = FUNC.OBJECT_NAME")
                .nwLine("        AND RES.PACKAGE_NAME IS NULL")
                .nwLine("        AND RES.POSITION = 0")
                .nwLine("        AND RES.DATA_LEVEL = 0")
                .nwLine("    LEFT JOIN ALL_ERRORS ERR")
                .nwLine("        ON ERR.OWNER = FUNC.OWNER")
                .nwLine("        AND ERR.NAME = FUNC.OBJECT_NAME")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo, "FUNC"))
                .nwLine("WHERE")
                .nwLine("    FUNC.OWNER = ").literal(schemaName)
                .nwLine("    AND FUNC.OBJECT_TYPE = 'FUNCTION'")
                .nwLine("    AND FUNC.SUBOBJECT_NAME IS NULL")
                .nwLine(extraWhereAndOrderSupplier)
                .toString();
    }

    /**
     * Builds the SQL for function arguments. It repeats the ALL_PROCEDURES and RES joins so that
     * the callers' AGGREGATE and RES.DATA_TYPE filters work here too. With readTableColumns, the
     * position-0 return type is joined to ALL_COLL_TYPES and its element type to ALL_TYPE_ATTRS.
     * The owner conditions add an IS NULL branch because '=' never matches two NULLs.
     * COALESCE(PRECISION, LENGTH) folds both into one size, so a VARCHAR2(30) attribute with no
     * precision reports 30.
     */
    private static String getFunctionArgumentQuery(DbObjectName schemaName,
                                                   Consumer<ScriptBuilder> extraWhereAndOrderByProvider,
                                                   boolean readTableColumns,
                                                   UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    ARG.OBJECT_NAME")
                .nwLine("    , ARG.POSITION")
                .nwLine("    , ARG.ARGUMENT_NAME")
                .nwLine("    , ARG.IN_OUT")
                .nwLine("    , ARG.DATA_TYPE")
                .nwLine("    , ARG.TYPE_OWNER")
                .nwLine("    , ARG.TYPE_NAME")
                .nwLine("    , ARG.TYPE_SUBNAME")
                ._if(readTableColumns)
                .nwLine("    , RT.ELEM_TYPE_OWNER").as("RESULT_RECORD_TYPE_OWNER")
                .nwLine("    , RT.ELEM_TYPE_NAME").as("RESULT_RECORD_TYPE_NAME")
                .nwLine("    , RC.ATTR_NAME").as("RESULT_COLUMN_NAME")
                .nwLine("    , RC.ATTR_TYPE_OWNER").as("RESULT_COLUMN_TYPE_OWNER")
                .nwLine("    , RC.ATTR_TYPE_NAME").as("RESULT_COLUMN_TYPE_NAME")
                .nwLine("    , RC.ATTR_TYPE_MOD").as("RESULT_COLUMN_TYPE_MOD")
                .nwLine("    , COALESCE(RC.PRECISION, RC.LENGTH)").as("RESULT_COLUMN_PRECISION")
                .nwLine("    , RC.SCALE").as("RESULT_COLUMN_SCALE")
                .nwLine("    , RC.CHAR_USED").as("RESULT_COLUMN_CHAR_USED")
                ._endIf()
                .nwLine("FROM")
                .nwLine("    ALL_OBJECTS FUNC")
                .nwLine("    LEFT JOIN ALL_PROCEDURES ALL_PROC")
                .nwLine("        ON ALL_PROC.OWNER = FUNC.OWNER")
                .nwLine("        AND ALL_PROC.OBJECT_NAME = FUNC.OBJECT_NAME")
                .nwLine("    LEFT JOIN ALL_ARGUMENTS RES")
                .nwLine("        ON RES.OWNER = FUNC.OWNER")
                .nwLine("        AND RES.OBJECT_NAME = FUNC.OBJECT_NAME")
                .nwLine("        AND RES.PACKAGE_NAME IS NULL")
                .nwLine("        AND RES.POSITION = 0")
                .nwLine("        AND RES.DATA_LEVEL = 0")
                .nwLine("    INNER JOIN ALL_ARGUMENTS ARG")
                .nwLine("        ON ARG.OWNER = FUNC.OWNER")
                .nwLine("        AND ARG.OBJECT_NAME = FUNC.OBJECT_NAME")
                .nwLine("        AND ARG.PACKAGE_NAME IS NULL")
                .nwLine("        AND ARG.DATA_LEVEL = 0")
                ._if(readTableColumns)
                .nwLine("    LEFT JOIN ALL_COLL_TYPES RT")
                .nwLine("        ON ARG.POSITION = 0")
                .nwLine("        AND (")
                .nwLine("            RT.OWNER = ARG.TYPE_OWNER")
                .nwLine("            OR")
                .nwLine("            ARG.TYPE_OWNER IS NULL AND RT.OWNER IS NULL")
                .nwLine("        )")
                .nwLine("        AND RT.TYPE_NAME = ARG.TYPE_NAME")
                .nwLine("    LEFT JOIN ALL_TYPE_ATTRS RC")
                .nwLine("        ON (")
                .nwLine("            RC.OWNER = RT.ElEM_TYPE_OWNER")
                .nwLine("            OR")
                .nwLine("            RT.ElEM_TYPE_OWNER IS NULL AND RC.OWNER IS NULL")
                .nwLine("        )")
                .nwLine("        AND RC.TYPE_NAME = RT.ELEM_TYPE_NAME")
                ._endIf()
                .nwLine("WHERE")
                .nwLine("    FUNC.OWNER = ").literal(schemaName)
                .nwLine("    AND FUNC.OBJECT_TYPE = 'FUNCTION'")
                .nwLine("    AND FUNC.SUBOBJECT_NAME IS NULL")
                .nwLine(extraWhereAndOrderByProvider)
                .toString();
    }

    /**
     * Converts one argument row. An unnamed entry, such as the position-0 return, gets a null
     * name. POSITION is read as a BigDecimal because the dictionary returns it as a NUMBER. The
     * data type and modes come from the helpers below.
     */
    private static OracleRoutineArgument toArgument(ProviderResultRow row, SqlQuoter quoter) {
        return new OracleRoutineArgument(
                DbObjectNameUtil.readDbObjectName(row, "ARGUMENT_NAME", quoter).orElse(null),
                ((BigDecimal) row.getByName("POSITION")).intValue(),
                readArgumentDataType(row, quoter),
                readModes(row.getByName("IN_OUT"))
        );
    }

    /**
     * Maps the IN_OUT text to a one-element mode set passed through
     * ArgumentMode.getSingltoneArgumentModes. Any text other than the three constants raises
     * QuabevelRuntimeException with an unknown-enum message.
     */
    private static Set<ArgumentMode> readModes(String value) {
        return switch (value) {
            case ARGUMENT_MODE_IN -> ArgumentMode.getSingltoneArgumentModes(Set.of(ArgumentMode.IN));
            case ARGUMENT_MODE_OUT -> ArgumentMode.getSingltoneArgumentModes(Set.of(ArgumentMode.OUT));
            case ARGUMENT_MODE_INOUT -> ArgumentMode.getSingltoneArgumentModes(Set.of(ArgumentMode.INOUT));
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Argument modes"));
        };
    }

    /**
     * Chooses between a built-in and a user-defined type. A missing TYPE_NAME means the DATA_TYPE
     * text is used as a plain BaseDataType. Otherwise the result is an OracleDataType named by
     * TYPE_NAME, with TYPE_SUBNAME appended after a dot when present, owned by TYPE_OWNER, and
     * with precision, scale and the other details left null.
     */
    private static BaseDataType readArgumentDataType(ProviderResultRow row, SqlQuoter quoter) {
        DbObjectName typeName = DbObjectNameUtil.readDbObjectName(row, "TYPE_NAME", quoter).orElse(null);
        if (typeName == null) {
            return new BaseDataType(row.getByName("DATA_TYPE"));
        }
        DbObjectName typeSubName = DbObjectNameUtil.readDbObjectName(row, "TYPE_SUBNAME", quoter).orElse(null);
        String fullTypeName = typeName.getName();
        // The sub-name is joined through string concatenation, which uses the DbObjectName's
        // toString, while the main part uses getName().
        if (typeSubName != null) {
            fullTypeName = fullTypeName + "." + typeSubName;
        }
        return new OracleDataType(
                fullTypeName,
                null,
                null,
                DbObjectNameUtil.readDbObjectName(row, "TYPE_OWNER", quoter).orElse(null),
                null,
                null
        );
    }

    /**
     * Keeps the arguments with position above zero, dropping the position-0 return entry. An empty
     * or return-only list gives an empty result.
     */
    private static List<OracleRoutineArgument> getPureArguments(List<OracleRoutineArgument> allArguments) {
        return allArguments.stream()
                .filter(a -> a.getPosition() > 0)
                .toList();
    }

    /**
     * Returns the data type of the first position-0 entry, or null when the function has no such
     * entry in the argument rows.
     */
    private static BaseDataType getScalarResult(List<OracleRoutineArgument> allArguments) {
        return allArguments.stream()
                .filter(a -> a.getPosition() == 0)
                .map(OracleRoutineArgument::getDataType)
                .findFirst()
                .orElse(null);
    }

    /**
     * Uses the first position-0 row only. In the extended query every position-0 row repeats the
     * same ARG columns, so any of them gives the same type. The result is null when there is no
     * return row.
     */
    private static DataType readTableResultDataType(List<ProviderResultRow> resultArgumentRows,
                                                    SqlQuoter quoter) {
        return resultArgumentRows.isEmpty() ? null : readArgumentDataType(resultArgumentRows.getFirst(), quoter);
    }

    /**
     * Called only when readResultColumns is true, since RESULT_RECORD_TYPE_NAME exists only in the
     * extended query. It is null when there are no return rows, or when the returned type had no
     * match in ALL_COLL_TYPES.
     */
    private static DataType readTableResultRecordDataType(List<ProviderResultRow> resultArgumentRows,
                                                          SqlQuoter quoter) {
        if (resultArgumentRows.isEmpty()) {
            return null;
        }
        return DbObjectNameUtil.readDbObjectName(resultArgumentRows.getFirst(), "RESULT_RECORD_TYPE_NAME", quoter)
                .map(recordType -> new OracleDataType(
                        recordType.getName(),
                        null,
                        null,
                        DbObjectNameUtil.readDbObjectName(resultArgumentRows.getFirst(), "RESULT_RECORD_TYPE_OWNER", quoter)
                                .orElse(null),
                        null,
                        null
                ))
                .orElse(null);
    }

    /**
     * Produces one ReturnColumn per position-0 row that carries an attribute name. The list order
     * follows RC.ATTR_NO from the ORDER BY.
     */
    private static List<ReturnColumn> readTableResultRecordAttributes(List<ProviderResultRow> resultArgumentRows,
                                                                      SqlQuoter quoter) {
        return resultArgumentRows.stream()
                .map(row -> {
                    // A return row with no matching attribute, for example when the return type is
                    // not a collection of object type, has a null column name. It is mapped to
                    // null and then dropped by the filter below.
                    DbObjectName attrName = DbObjectNameUtil.readDbObjectName(row, "RESULT_COLUMN_NAME", quoter).orElse(null);
                    if (attrName == null) {
                        return null;
                    }
                    // The converter turns the attribute type name, size and scale into a data
                    // type. Precision is read as a Long and scale as an Integer, each null when
                    // the column is null.
                    BaseDataType dataType = OracleDataTypeConverter.DATA_TYPE_CONVERTER
                            .getDataType(
                                    (String) row.getByName("RESULT_COLUMN_TYPE_NAME"),
                                    OracleMetadataReaderUtil.readBigDecimalAsLongOrNull(
                                            row, "RESULT_COLUMN_PRECISION"),
                                    OracleMetadataReaderUtil.readBigDecimalAsIntegerOrNull(
                                            row, "RESULT_COLUMN_SCALE")
                            );
                    // The converted type is rebuilt as an OracleDataType. This adds the attribute
                    // type owner, the length semantics derived from the type name and CHAR_USED,
                    // and the raw ATTR_TYPE_MOD value.
                    return new ReturnColumn(
                            attrName,
                            new OracleDataType(
                                    dataType.getName(),
                                    dataType.getPrecision(),
                                    dataType.getScale(),
                                    DbObjectNameUtil.readDbObjectName(
                                            row, "RESULT_COLUMN_TYPE_OWNER", quoter)
                                            .orElse(null),
                                    OracleMetadataReaderUtil.readLengthSemantics(
                                            dataType.getName(), row.getByName("RESULT_COLUMN_CHAR_USED")
                                    ),
                                    row.getByName("RESULT_COLUMN_TYPE_MOD")
                            )
                    );
                })
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Fills the builder in three steps: the common object properties, the shared routine
     * properties, and then the SQL macro type only procedures carry.
     */
    private static OracleStoredProcedureProperties readStoredProcedureProperties(ProviderResultRow row,
                                                                                 SqlQuoter quoter) {
        OracleStoredProcedureProperties.OracleStoredProcedurePropertiesBuilder<?, ? extends OracleStoredProcedureProperties.OracleStoredProcedurePropertiesBuilder<?, ?>>
                builder = OracleStoredProcedureProperties.builder();
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        readRoutineProperties(row, builder, quoter);
        // When the SQL_MACRO column was not selected, an empty string is read instead.
        // readSqlMacroType then returns null, so databases without the column still work.
        builder.sqlMacroType(readSqlMacroType(row.readIfColumnPresentOrElse("SQL_MACRO", "")));
        return builder.build();
    }

    /**
     * Scalar functions use only the common object properties and the shared routine properties.
     */
    private static OracleScalarFunctionProperties readScalarFunctionProperties(ProviderResultRow row,
                                                                               SqlQuoter quoter) {
        OracleScalarFunctionProperties.OracleScalarFunctionPropertiesBuilder<?, ? extends OracleScalarFunctionProperties.OracleScalarFunctionPropertiesBuilder<?, ?>>
                builder = OracleScalarFunctionProperties.builder();
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        readRoutineProperties(row, builder, quoter);
        return builder.build();
    }

    /**
     * Besides the shared properties, this reads PIPELINED and POLYMORPHIC by name. The row must
     * therefore come from getFunctionQuery called with true.
     */
    private static OracleTableFunctionProperties readTableFunctionProperties(ProviderResultRow row,
                                                                             SqlQuoter quoter) {
        OracleTableFunctionProperties.OracleTableFunctionPropertiesBuilder<?, ? extends OracleTableFunctionProperties.OracleTableFunctionPropertiesBuilder<?, ?>>
                builder = OracleTableFunctionProperties.builder();
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        readRoutineProperties(row, builder, quoter);
        builder
                .isPipelined(OracleMetadataReaderUtil.readOracleBoolean(row, "PIPELINED"))
                .polymorphicType(readPolymorphicType(row.getByName("POLYMORPHIC")));
        return builder.build();
    }

    /**
     * Aggregate functions use only the common object properties and the shared routine properties.
     */
    private static OracleAggregateFunctionProperties readAggregateFunctionProperties(ProviderResultRow row,
                                                                                     SqlQuoter quoter) {
        OracleAggregateFunctionProperties.OracleAggregateFunctionPropertiesBuilder<?, ? extends OracleAggregateFunctionProperties.OracleAggregateFunctionPropertiesBuilder<?, ?>>
                builder = OracleAggregateFunctionProperties.builder();
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        readRoutineProperties(row, builder, quoter);
        return builder.build();
    }

    /**
     * Reads the columns from the ALL_PROCEDURES join, which all three routine queries select. When
     * a routine has no ALL_PROCEDURES row these values are null; a null AUTHID becomes a null
     * calledAs.
     */
    private static void readRoutineProperties(ProviderResultRow row,
                                              OracleRoutineProperties.OracleRoutinePropertiesBuilder builder,
                                              SqlQuoter quoter) {
        builder
                .calledAs(readCalledAs(row.getByName("AUTHID")))
                .isDetermenistic(OracleMetadataReaderUtil.readOracleBoolean(row, "DETERMINISTIC"))
                .implementationType(readImplementationType(row, quoter))
                .isParallelEnabled(OracleMetadataReaderUtil.readOracleBoolean(row, "PARALLEL"))
                .isImplementedWithOdci(OracleMetadataReaderUtil.readOracleBoolean(row, "INTERFACE"))
                .isResultCached(OracleMetadataReaderUtil.readOracleBoolean(row, "RESULT_CACHE"));
    }

    /**
     * Builds the implementation type from IMPLTYPENAME and IMPLTYPEOWNER. The result is null when
     * no implementation type name is present.
     */
    private static DataType readImplementationType(ProviderResultRow row, SqlQuoter quoter) {
        return DbObjectNameUtil.readDbObjectName(row, "IMPLTYPENAME", quoter)
                .map(typeName -> new OracleDataType(
                        typeName.getName(),
                        null,
                        null,
                        DbObjectNameUtil.readDbObjectName(row, "IMPLTYPEOWNER", quoter).orElse(null),
                        null,
                        null
                ))
                .orElse(null);
    }

    /**
     * Blank or null values give null. Known values map to CalledAs, and anything else raises
     * QuabevelRuntimeException.
     */
    private static CalledAs readCalledAs(String value) {
        if (CommonStringUtils.isBlank(value)) {
            return null;
        }
        return switch (value) {
            case CALLED_AS_DEFINER -> CalledAs.DEFINER;
            case CALLED_AS_CURRENT_USER -> CalledAs.CURRENT_USER;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Called as"));
        };
    }

    /**
     * Blank values and the text "NULL" both give null. ROW, TABLE and LEAF map to their enum
     * values, and any other value throws.
     */
    private static PolymorphicType readPolymorphicType(String value) {
        if (CommonStringUtils.isBlank(value) || POLYMORPHIC_TYPE_NULL.equals(value)) {
            return null;
        }
        return switch (value) {
            case POLYMORPHIC_TYPE_ROW -> PolymorphicType.ROW;
            case POLYMORPHIC_TYPE_TABLE -> PolymorphicType.TABLE;
            case POLYMORPHIC_TYPE_LEAF -> PolymorphicType.LEAF;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Polymorphic type"));
        };
    }

    /**
     * Blank values, including the empty default used when the column is absent, and the text
     * "NULL" give null. SCALAR and TABLE map to enum values, and any other value throws.
     */
    private static SqlMacroType readSqlMacroType(String value) {
        if (CommonStringUtils.isBlank(value) || SQL_MACRO_TYPE_NULL.equals(value)) {
            return null;
        }
        return switch (value) {
            case SQL_MACRO_TYPE_SCALAR -> SqlMacroType.SCALAR;
            case SQL_MACRO_TYPE_TABLE -> SqlMacroType.TABLE;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "SQL macro type"));
        };
    }

    /**
     * Checks whether the connected dictionary's ALL_PROCEDURES view has a SQL_MACRO column, so
     * that the procedure query selects it only where it exists. The check runs inside the query
     * lambda each time a procedure query is built.
     */
    private static boolean isSqlMacroAvailable(OracleMetadataReaderContext context) {
        return !OracleColumnReader.readExistingColumns("ALL_PROCEDURES", context.getProvider(), context.getAbortedSource(), "SQL_MACRO")
                .isEmpty();
    }
}
