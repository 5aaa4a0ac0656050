/*
 * Reads BigQuery stored procedures, scalar functions and table functions from a dataset's
 * INFORMATION_SCHEMA and turns the result rows into model objects. Each public read builds a
 * BigQueryFqnList (a dataset, an FQN list or one routine), gets the routine query from
 * BigQueryRoutineReaderSql and passes both to readRoutines. That method first runs a separate
 * parameter query and groups the arguments by routine name. It then groups the routine rows by the
 * same name (one row per option, because of the options join) and builds one RowContext per
 * routine. The category picks the converter, and row-level helpers parse the body, language,
 * libraries, argument modes and table-function columns.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.routine;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypes;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryRoutine;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryRoutineArgument;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryScalarFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryStoredProcedure;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryTableFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryExternalLanguage;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineBody;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryReaderUtil;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.BracketedType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The implementation of reading routine metadata from INFORMATION_SCHEMA.
 */
public final class BigQueryRoutineReader {

    private static final Logger log = LoggerFactory.getLogger(BigQueryRoutineReader.class);

    private static final int LIBRARY_LIST_BRACKET_CHARS = 2; // leading [" and trailing "]
    /**
     * Separator between entries of the library option list; once the two bracket characters are
     * stripped from each end, splitting on it leaves the bare entries.
     */
    private static final String LIBRARY_LIST_SEPARATOR = "\", \"";
    /**
     * Table-function data_type values must be wrapped as TABLE<...>; parseColumns strips this
     * prefix and the suffix below, and rejects values that lack either.
     */
    private static final String COLUMNS_PREFIX = "TABLE<";
    private static final String COLUMNS_SUFFIX = ">";

    private BigQueryRoutineReader() {
    }

    /**
     * Counts the routines of each category in one dataset. The query groups by routine_type, so
     * each type occurs once and toMap sees no duplicate keys. An unrecognised type makes
     * toRoutineCategory throw, and categories with no routines are absent from the map rather than
     * mapped to zero. The cnt column arrives as a Long and is narrowed with intValue.
     */
    public static Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        return context.getProvider()
                .getSingleResultRows(BigQueryRoutineReaderSql.getRoutineCountSql(datasetFqn), context.getAbortedSource())
                .stream()
                .collect(
                        Collectors.toMap(
                                row -> BigQueryRoutineReaderSql.toRoutineCategory(
                                        (String) row.getByName("routine_type")),
                                row -> ((Long) row.getByName("cnt")).intValue()));
    }

    /**
     * The list is built from the dataset FQN alone; the routine query and the argument query are
     * both derived from it.
     */
    public static List<BigQueryStoredProcedure> readProceduresForDataset(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readProcedures(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.STORED_PROCEDURES, context.getEscapeValue()),
                fqnList, context);
    }

    /**
     * getFqnList merges the given FQNs into one list, and both queries read only from the single
     * dataset path that list reports.
     */
    public static List<BigQueryStoredProcedure> readProceduresByFqns(
            List<DbObjectFqn> procedureFqns,
            MetadataReaderContext context) {
        final BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(procedureFqns);
        return readProcedures(BigQueryRoutineReaderSql.getRoutineListSql(fqnList, EntityCategory.STORED_PROCEDURES, context.getEscapeValue()),
                fqnList,
                context);
    }

    /**
     * The list holds the parent dataset and the routine; findFirst gives an empty Optional when
     * the query returns no row.
     */
    public static Optional<BigQueryStoredProcedure> readStoredProcedure(DbObjectFqn procedureFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(procedureFqn.getParentFqnOrThrow(), procedureFqn);
        return readProcedures(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.STORED_PROCEDURES, context.getEscapeValue()),
                fqnList, context).stream().findFirst();
    }

    /**
     * Same flow as the procedure readers, but for scalar functions, whose query also selects
     * data_type for the return type.
     */
    public static List<BigQueryScalarFunction> readScalarFunctionsForDataset(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readScalarFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.SCALAR_FUNCTIONS, context.getEscapeValue()),
                fqnList, context);
    }

    public static List<BigQueryScalarFunction> readScalarFunctionsByFqns(
            List<DbObjectFqn> functionFqns,
            MetadataReaderContext context) {
        final BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(functionFqns);
        return readScalarFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.SCALAR_FUNCTIONS, context.getEscapeValue()),
                fqnList, context);
    }

    public static Optional<BigQueryScalarFunction> readScalarFunction(DbObjectFqn functionFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(functionFqn.getParentFqnOrThrow(), functionFqn);
        return readScalarFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.SCALAR_FUNCTIONS, context.getEscapeValue()),
                fqnList, context).stream().findFirst();
    }

    /**
     * Table-function variant; here data_type holds the TABLE<...> column list that parseColumns
     * reads.
     */
    public static List<BigQueryTableFunction> readTableFunctionsForDataset(DbObjectFqn datasetFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
        return readTableFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.TABLE_FUNCTIONS, context.getEscapeValue()),
                fqnList, context);
    }

    public static List<BigQueryTableFunction> readTableFunctionsByFqns(
            List<DbObjectFqn> functionFqns,
            MetadataReaderContext context) {
        final BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(functionFqns);
        return readTableFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.TABLE_FUNCTIONS, context.getEscapeValue()),
                fqnList, context);
    }

    public static Optional<BigQueryTableFunction> readTableFunction(DbObjectFqn functionFqn, MetadataReaderContext context) {
        final BigQueryFqnList fqnList = new BigQueryFqnList(functionFqn.getParentFqnOrThrow(), functionFqn);
        return readTableFunctions(
                BigQueryRoutineReaderSql.getRoutineListSql(
                        fqnList, EntityCategory.TABLE_FUNCTIONS, context.getEscapeValue()),
                fqnList, context).stream().findFirst();
    }

    /**
     * The FQN comes from RoutineFqnUtil, using the dataset, routine name and argument list.
     * Properties come from the first row plus the options. The description is the 'description'
     * option, and Map.get hands null to normalizeDescription when that option is absent.
     */
    private static BigQueryStoredProcedure toStoredProcedure(final RowContext context) {
        return new BigQueryStoredProcedure(
                RoutineFqnUtil.getRoutineFqn(
                        context.datasetFqn, context.routineName,
                        EntityCategory.STORED_PROCEDURES, context.routineName.getName(),
                        context.arguments),
                buildRoutineProperties(context.row, context.options),
                BigQueryValueUtil.normalizeDescription(context.options.get("description")),
                context.arguments);
    }

    /**
     * Same as toStoredProcedure, plus the return type parsed from data_type, which the list query
     * selects only for function categories.
     */
    private static BigQueryScalarFunction toScalarFunction(final RowContext context) {
        return new BigQueryScalarFunction(
                RoutineFqnUtil.getRoutineFqn(
                        context.datasetFqn, context.routineName,
                        EntityCategory.SCALAR_FUNCTIONS, context.routineName.getName(),
                        context.arguments),
                buildRoutineProperties(context.row, context.options),
                BigQueryValueUtil.normalizeDescription(context.options.get("description")),
                context.arguments,
                BigQueryDataTypes.parseDataType((String) context.row.getByName("data_type"), context.quoter));
    }

    /**
     * The FQN is computed first because it serves as the model's identity and is also passed to
     * parseColumns for its error message.
     */
    private static BigQueryTableFunction toTableFunction(final RowContext context) {
        final DbObjectFqn functionFqn =
                RoutineFqnUtil.getRoutineFqn(
                        context.datasetFqn, context.routineName,
                        EntityCategory.TABLE_FUNCTIONS, context.routineName.getName(),
                        context.arguments);
        return new BigQueryTableFunction(
                functionFqn,
                buildRoutineProperties(context.row, context.options),
                BigQueryValueUtil.normalizeDescription(context.options.get("description")),
                context.arguments,
                parseColumns(
                        (String) context.row.getByName("data_type"),
                        context.quoter,
                        functionFqn));
    }

    /**
     * These three wrappers fix the category, so readRoutines can cast its results to the model
     * type that matches the declared return type.
     */
    private static List<BigQueryStoredProcedure> readProcedures(
            String query,
            BigQueryFqnList fqnList,
            MetadataReaderContext context) {
        return readRoutines(query, EntityCategory.STORED_PROCEDURES, fqnList, context);
    }

    private static List<BigQueryScalarFunction> readScalarFunctions(
            String query,
            BigQueryFqnList fqnList,
            MetadataReaderContext context) {
        return readRoutines(query, EntityCategory.SCALAR_FUNCTIONS, fqnList, context);
    }

    private static List<BigQueryTableFunction> readTableFunctions(
            String query,
            BigQueryFqnList fqnList,
            MetadataReaderContext context) {
        return readRoutines(query, EntityCategory.TABLE_FUNCTIONS, fqnList, context);
    }

    /**
     * Arguments are fetched first, in their own query, and keyed by routine name. The routine
     * query returns one row per option for each routine, or one row with null option columns, so
     * rows are grouped by name. When fqnList.isList() is true the name comes from each row's
     * routine_name. Otherwise every row goes under fqnList's single object name, matching the
     * query that omits routine_name in that case. groupingBy collects into a hash map, so the
     * output order does not follow the SQL ORDER BY.
     */
    private static <R extends BigQueryRoutine> List<R> readRoutines(
            String query,
            EntityCategory category,
            BigQueryFqnList fqnList,
            MetadataReaderContext context) {
        final Map<DbObjectName, List<BigQueryRoutineArgument>> argumentsByFqn =
                readArgumentsByRoutine(fqnList, category, context);
        return context.getProvider().getSingleResultRows(query, context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(row -> fqnList.isList()
                        ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "routine_name", context.getQuoter())
                        : fqnList.getObjectName()))
                .entrySet().stream()
                .map(entry -> {
                    // The routine columns repeat on every option row, so the group's first row
                    // supplies them, while all rows of the group feed getOptions. A routine with
                    // no parameter rows gets an empty argument list.
                    final RowContext rowContext = new RowContext(
                            entry.getValue().get(0),
                            entry.getKey(),
                            context.getQuoter(),
                            fqnList.getDatasetFqn(),
                            BigQueryReaderUtil.getOptions(entry.getValue()),
                            argumentsByFqn.getOrDefault(entry.getKey(), List.of()));
                    // The unchecked casts hold because each public entry passes the category
                    // matching its declared return type; any other category throws.
                    if (category == EntityCategory.STORED_PROCEDURES) {
                        return (R) toStoredProcedure(rowContext);
                    } else if (category == EntityCategory.SCALAR_FUNCTIONS) {
                        return (R) toScalarFunction(rowContext);
                    } else if (category == EntityCategory.TABLE_FUNCTIONS) {
                        return (R) toTableFunction(rowContext);
                    } else {
                        throw new QuabevelRuntimeException(Messages.getUnsupportedEnumMessage(category.getName(), "Routine category"));
                    }
                })
                .toList();
    }

    /**
     * Groups the parameter rows by routine name in the same way as readRoutines, so both maps use
     * matching keys. The downstream toList keeps encounter order, so each argument list follows
     * the query's ordinal_position ordering.
     */
    private static Map<DbObjectName, List<BigQueryRoutineArgument>> readArgumentsByRoutine(
            BigQueryFqnList fqnList,
            EntityCategory category,
            MetadataReaderContext context) {
        return context.getProvider()
                .getSingleResultRows(
                        BigQueryRoutineReaderSql.getRoutineListArgumentSql(fqnList, category, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(
                        row -> fqnList.isList()
                                ? DbObjectNameUtil.readDbObjectNameOrThrow(row, "routine_name", context.getQuoter())
                                : fqnList.getObjectName(),
                        Collectors.collectingAndThen(
                                Collectors.toList(),
                                list -> list.stream()
                                        .map(rr -> toArgument(rr, context.getQuoter()))
                                        .toList())));
    }

    /**
     * All properties come from the routine row except the libraries, which come from the 'library'
     * option. A missing option is treated as blank and gives an empty list.
     */
    private static BigQueryRoutineProperties buildRoutineProperties(ProviderResultSet.ProviderResultRow row, Map<String, String> properties) {
        return BigQueryRoutineProperties.builder()
                .ddl((String) row.getByName("ddl"))
                .body(readBody((String) row.getByName("routine_body")))
                .externalLanguage(readExternalLanguage((String) row.getByName("external_language")))
                .isDetermenistic(BigQueryValueUtil.readBoolean((String) row.getByName("is_deterministic")))
                .creationTime(BigQueryValueUtil.timestampTzToZonedDateTime(row.getByName("created")))
                .lastModificationTime(BigQueryValueUtil.timestampTzToZonedDateTime(row.getByName("last_altered")))
                .libraries(readLibraries(properties.getOrDefault("library", "")))
                .build();
    }

    /**
     * A null or blank body gives null; EXTERNAL and SQL map to their constants, and any other text
     * throws rather than being ignored.
     */
    private static BigQueryRoutineBody readBody(String body) {
        return Optional.ofNullable(body)
                .filter(bd -> !CommonStringUtils.isBlank(bd))
                .map(bd -> switch (bd) {
                    case "EXTERNAL" -> BigQueryRoutineBody.ROUTINE_BODY_EXTERNAL;
                    case "SQL" -> BigQueryRoutineBody.ROUTINE_BODY_SQL;
                    default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(bd, "Routine body"));
                })
                .orElse(null);
    }

    /**
     * Only JAVASCRIPT is recognised; null or blank gives null, and anything else throws.
     */
    private static BigQueryExternalLanguage readExternalLanguage(String language) {
        return Optional.ofNullable(language)
                .filter(lang -> !CommonStringUtils.isBlank(lang))
                .map(lang -> switch (lang) {
                    case "JAVASCRIPT" -> BigQueryExternalLanguage.JAVASCRIPT;
                    default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(lang, "External language"));
                })
                .orElse(null);
    }

    /**
     * Strips two characters from each end and splits on the separator. For example, ["a.js",
     * "b.js"] becomes a.js", "b.js and then [a.js, b.js]. A non-blank value needs at least four
     * characters for the substring bounds, and Arrays.asList returns a fixed-size list.
     */
    private static List<String> readLibraries(String value) {
        return CommonStringUtils.isBlank(value)
                ? List.of()
                : Arrays.asList(value.substring(
                LIBRARY_LIST_BRACKET_CHARS, value.length() - LIBRARY_LIST_BRACKET_CHARS)
                .split(LIBRARY_LIST_SEPARATOR));
    }

    /**
     * Builds one argument per parameter row; a missing parameter_name gives a null name, and
     * position arrives as a Long narrowed to int.
     */
    private static BigQueryRoutineArgument toArgument(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new BigQueryRoutineArgument(
                DbObjectNameUtil.readDbObjectName(row, "parameter_name", quoter).orElse(null),
                ((Long) row.getByName("position")).intValue(),
                BigQueryDataTypes.parseDataType(
                        (String) row.getByName("data_type"),
                        quoter),
                readArgumentMode((String) row.getByName("parameter_mode")));
    }

    /**
     * Unlike readBody, a null or unknown mode yields null instead of throwing.
     */
    private static ArgumentMode readArgumentMode(String value) {
        return Optional.ofNullable(value)
                .map(val -> switch (value) {
                    case "IN" -> ArgumentMode.IN;
                    case "OUT" -> ArgumentMode.OUT;
                    case "INOUT" -> ArgumentMode.INOUT;
                    default -> null;
                })
                .orElse(null);
    }

    /**
     * A blank data_type yields no columns. Otherwise TABLE< and the final > are removed, so
     * TABLE<id INT64, tags ARRAY<STRING>> leaves id INT64, tags ARRAY<STRING>, which
     * NameAndTypeListParser splits into name and type pairs. The BracketedType gives the parser
     * the BigQueryDataTypes prefixes, with > as their closing mark. Each name is stored in both
     * quoted and unquoted form. A value without the wrapper throws, and the function FQN goes into
     * the message.
     */
    private static List<ReturnColumn> parseColumns(String value, SqlQuoter quoter, DbObjectFqn functionFqn) {
        if (CommonStringUtils.isBlank(value)) {
            return List.of();
        } else if (value.startsWith(COLUMNS_PREFIX) && value.endsWith(COLUMNS_SUFFIX)) {
            return new NameAndTypeListParser(
                    value.substring(
                            COLUMNS_PREFIX.length(),
                            value.length() - COLUMNS_SUFFIX.length()),
                    quoter,
                    Map.of(),
                    List.of(),
                    List.of(new BracketedType(
                            BigQueryDataTypes.DATA_TYPE_NO_PARSING_PREFIXES, COLUMNS_SUFFIX)))
                    .parseNamesWithTypes().stream()
                    .map(namedType -> new ReturnColumn(
                            new DbObjectName(
                                    quoter.quoteIdentifierIfNotQuoted(namedType.getName()),
                                    quoter.unquoteIdentifierIfQuoted(namedType.getName())),
                            namedType.getType()))
                    .toList();
        } else {
            throw new QuabevelRuntimeException(
                    com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.Messages
                            .getUnexpectedTableFunctionResultFormatMessage(value, functionFqn));
        }
    }

    /**
     * Per-routine inputs handed to the converters: the first row of the group, the routine name,
     * the quoter, the dataset FQN, the options from all of the group's rows, and the arguments.
     */
    record RowContext(
            ProviderResultSet.ProviderResultRow row,
            DbObjectName routineName,
            SqlQuoter quoter,
            DbObjectFqn datasetFqn,
            Map<String, String> options,
            List<BigQueryRoutineArgument> arguments) {
    }

}
