/*
 * Reads Postgres routine metadata (stored procedures, scalar functions, table functions and
 * aggregate functions) from catalog query rows and turns each row into a typed info object. Every
 * public read entry point checks the server feature set, builds an FQN list for a whole schema or
 * for given objects, and funnels into readRoutines. readRoutines runs one query, checks each row's
 * classified category against the one requested, and hands the row to the matching converter.
 * Converters share readRoutineCommonInfo, readArgNames and buildArguments; aggregates add
 * feature-gated catalog columns. Arrays coming back as JDBC arrays or as brace-wrapped text are
 * split by a small quote-aware parser.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateKind;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.Messages;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformStoredProcedureInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformTableFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.common.Messages.getUnknownEnumIdMessage;
import static com.quabevel.pro.common.utils.CommonStringUtils.enforceSuffixIfNotBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.common.utils.CommonStringUtils.replaceFirstIfNotNull;
import static com.quabevel.pro.common.utils.CommonStringUtils.trimIfNotNull;
import static com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil.getRoutineFqn;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformVolatileType.getExistingValue;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.Messages.getInvalidArrayValueFormatErrorMessage;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.Messages.getInvalidArrayValueTypeErrorMessage;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil.readEntityWithSchema;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil.readId;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil.readIfSupported;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil.readIfSupportedAndNot0;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype.PostgresPlatformDataTypeReaderUtil.getDataTypeNames;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype.PostgresPlatformDataTypeReaderUtil.getDataTypeNamesWithLimit;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype.PostgresPlatformDataTypeReaderUtil.getDataTypeNamesWithSkip;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.ConfigurationParameterParser.parseConfigurationParameters;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReaderSql.functionsAreSuppored;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReaderSql.getRoutineCountSql;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReaderSql.getRoutineSql;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList.getFqnListForObjects;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList.getFqnListForSchema;
import static java.util.stream.Collectors.collectingAndThen;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

/**
 * Contains logic for reading Postgres routines.
 */
public final class PostgresPlatformRoutineReader {
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformRoutineReader.class);
    /**
     * Values compared with the `prokind` column when the PROC_KIND feature is present; a window
     * kind is classified as an aggregate by isAggregateProcKind.
     */
    private static final String KIND_PROCEDURE = "p";
    private static final String KIND_AGGREGATE_FUNCTION = "a";
    private static final String KIND_WINDOW_FUNCTION = "w";
    /**
     * Marker in the aggregate type columns that getNewBaseDataType turns into a null data type
     * instead of a real type.
     */
    private static final String DATA_TYPE_DUMMY = "-";

    /**
     * Values of the `aggkind` column, mapped to PostgresPlatformAggregateKind by
     * readAggregateKind.
     */
    private static final String AGGREGATE_KIND_NORMAL = "n";
    private static final String AGGREGATE_KIND_ORDERED_SET = "o";
    private static final String AGGREGATE_KIND_HYPOTHETICAL_SET = "h";

    /**
     * Enum label used in the error raised when readRoutines gets a category outside the four
     * routine groups.
     */
    private static final String ENUM_ROUTINE_TYPE = "Routine type";

    /**
     * Operation labels passed to getFqnListForObjects by the by-FQN readers, one per routine kind.
     */
    public static final String OPERATION_READING_PROCEDURES_BY_FQNS = "reading procedures by FQNs";
    public static final String OPERATION_READING_SCALAR_FUNCTIONS_BY_FQNS = "reading scalar functions by FQNs";
    public static final String OPERATION_READING_TABLE_FUNCTIONS_BY_FQNS = "reading table functions by FQNs";
    public static final String OPERATION_READING_AGGREGATE_FUNCTIONS_BY_FQNS = "reading aggregate functions by FQNs";

    /**
     * Source text that readSource treats like a blank source, so the routine gets a null
     * definition.
     */
    public static final String AGGREGATE_DUMMY = "aggregate_dummy";

    /**
     * One entry per aggregate reference: the reference key, its two name columns and the feature
     * that gates it. A null feature (the transition and final entries) means the columns are
     * always read. Every reference key appears once, which keeps the toMap in
     * readAggregateReferences free of duplicate keys.
     */
    private static final List<PostgresPlatformAggregateReferenceColumns> AGGREGATE_REFERENCE_COLUMNS = List.of(
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_TRANSITION,
            "transition_function_schema", "transition_function", null),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_PRELIMINARY,
            "preliminary_function_schema", "preliminary_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FINAL,
            "final_function_schema", "final_function", null),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_OPERATOR_SORT,
            "sort_operator_schema", "sort_operator",
            PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_COMBINE,
            "combine_function_schema", "combine_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_SERIALIZATION,
            "serialization_function_schema", "serialization_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_DESERIALIZATION,
            "deserialization_function_schema", "deserialization_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FORWARD_TRANSITION,
            "forward_transition_function_schema", "forward_transition_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_INVERSE_TRANSITION,
            "inverse_transition_function_schema", "inverse_transition_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION),
        new PostgresPlatformAggregateReferenceColumns(
            PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_MOVING_FINAL,
            "moving_final_function_schema", "moving_final_function",
            PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL));

    /**
     * Only static members, so instances are never created.
     */
    private PostgresPlatformRoutineReader() {
    }

    /**
     * Counts routines in one schema per entity category. The count query can return several rows
     * that classify to the same category, so the rows are grouped by readRoutineCategory and their
     * `cnt` values summed. For example, two rows landing in TABLE_FUNCTIONS with counts 3 and 4
     * give TABLE_FUNCTIONS → 7. The `cnt` value is cast to Long and narrowed with intValue.
     */
    public static Map<EntityCategory, Integer> readRoutineCount(
        DbObjectFqn schemaFqn, boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features, MetadataReaderContext context) {
        // Throws if the FQN carries no object name, so the argument must be a schema FQN that has
        // its name set.
        var schemaName = schemaFqn.getObjectNameOrThrow();
        return context.getProvider().getSingleResultRows(
            getRoutineCountSql(schemaName, features, context.getEscapeValue()),
            context.getAbortedSource())
            .stream().collect(groupingBy(
                row -> readRoutineCategory(row, isSystemSchema, features),
                collectingAndThen(
                    toList(),
                    l -> l.stream()
                        .map(row -> ((Long) row.getByName("cnt")).intValue())
                        .reduce(0, Integer::sum))));
    }

    public static List<PostgresPlatformStoredProcedureInfo> readStoredProceduresForSchema(
        DbObjectFqn schemaFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        // Without the STORED_PROCEDURES feature, no query runs and the result is empty.
        if (!features.contains(PostgresPlatformMetadataFeature.STORED_PROCEDURES)) {
            return List.of();
        }
        // The system flag picks both the SQL variant and the SYSTEM_ or plain category that each
        // row must match in readRoutines.
        return readRoutines(getFqnListForSchema(schemaFqn), isSystemSchema, features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES,
            dataTypeNames,
            context);
    }

    public static List<PostgresPlatformScalarFunctionInfo> readScalarFunctionsForSchema(
        DbObjectFqn schemaFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        // All three function readers share this gate, which depends on the schema being a system
        // one as well as on the features.
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        // Same path as the procedure reader. Only the category differs, and it decides which
        // converter readRoutines calls and which rows are accepted.
        return readRoutines(getFqnListForSchema(schemaFqn), isSystemSchema, features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
            dataTypeNames,
            context);
    }

    public static List<PostgresPlatformTableFunctionInfo> readTableFunctionsForSchema(
        DbObjectFqn schemaFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        return readRoutines(getFqnListForSchema(schemaFqn), isSystemSchema, features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS,
            dataTypeNames,
            context);
    }

    public static List<PostgresPlatformAggregateFunctionInfo> readAggregateFunctionsForSchema(
        DbObjectFqn schemaFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        return readRoutines(getFqnListForSchema(schemaFqn), isSystemSchema, features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
            dataTypeNames,
            context);
    }

    /**
     * Reads only the listed procedures. The operation label goes into getFqnListForObjects
     * together with the FQNs.
     */
    public static List<PostgresPlatformStoredProcedureInfo> readStoredProceduresByFqns(
        List<DbObjectFqn> fqns,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!features.contains(PostgresPlatformMetadataFeature.STORED_PROCEDURES)) {
            return List.of();
        }
        // The feature gate above matches the schema variant, so an unsupported server gives an
        // empty list here as well.
        return readRoutines(getFqnListForObjects(fqns, OPERATION_READING_PROCEDURES_BY_FQNS), isSystemSchema, features,
            parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES,
            dataTypeNames, context);
    }

    /**
     * By-FQN counterpart of readScalarFunctionsForSchema, gated the same way.
     */
    public static List<PostgresPlatformScalarFunctionInfo> readScalarFunctionsByFqns(
        List<DbObjectFqn> fqns,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        return readRoutines(getFqnListForObjects(fqns, OPERATION_READING_SCALAR_FUNCTIONS_BY_FQNS), isSystemSchema,
            features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
            dataTypeNames, context);
    }

    /**
     * By-FQN counterpart of readTableFunctionsForSchema. Rows that classify as another routine
     * kind make readRoutines throw rather than being skipped.
     */
    public static List<PostgresPlatformTableFunctionInfo> readTableFunctionsByFqns(
        List<DbObjectFqn> fqns,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        return readRoutines(getFqnListForObjects(fqns, OPERATION_READING_TABLE_FUNCTIONS_BY_FQNS), isSystemSchema,
            features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS, dataTypeNames,
            context);
    }

    /**
     * By-FQN counterpart of readAggregateFunctionsForSchema.
     */
    public static List<PostgresPlatformAggregateFunctionInfo> readAggregateFunctionsByFqns(
        List<DbObjectFqn> fqns,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return List.of();
        }
        return readRoutines(getFqnListForObjects(fqns, OPERATION_READING_AGGREGATE_FUNCTIONS_BY_FQNS), isSystemSchema,
            features, parseDataType,
            isSystemSchema ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
            dataTypeNames, context);
    }

    /**
     * Single-object form. It returns an empty Optional when nothing matches or the feature gate
     * returns early. If several rows come back, only the first is kept.
     */
    public static Optional<PostgresPlatformStoredProcedureInfo> readStoredProcedure(
        DbObjectFqn procedureFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        return readStoredProceduresByFqns(List.of(procedureFqn), isSystemSchema, features, parseDataType,
            dataTypeNames, context)
            .stream().findFirst();
    }

    /**
     * Wraps readScalarFunctionsByFqns with a one-element list and keeps the first result.
     */
    public static Optional<PostgresPlatformScalarFunctionInfo> readScalarFunction(
        DbObjectFqn scalarFunctionFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        return readScalarFunctionsByFqns(List.of(scalarFunctionFqn), isSystemSchema, features, parseDataType,
            dataTypeNames, context)
            .stream().findFirst();
    }

    /**
     * Wraps readTableFunctionsByFqns with a one-element list and keeps the first result.
     */
    public static Optional<PostgresPlatformTableFunctionInfo> readTableFunction(
        DbObjectFqn tableFunctionFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        return readTableFunctionsByFqns(List.of(tableFunctionFqn), isSystemSchema, features, parseDataType,
            dataTypeNames, context)
            .stream().findFirst();
    }

    /**
     * Wraps readAggregateFunctionsByFqns with a one-element list and keeps the first result.
     */
    public static Optional<PostgresPlatformAggregateFunctionInfo> readAggregateFunction(
        DbObjectFqn aggregateFunctionFqn,
        boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        return readAggregateFunctionsByFqns(List.of(aggregateFunctionFqn), isSystemSchema, features,
            parseDataType,
            dataTypeNames, context)
            .stream().findFirst();
    }

    /**
     * Shared query-and-convert step for every reader. The unchecked cast to R holds only because
     * each caller passes the category that matches its own return type; for example,
     * readScalarFunctionsForSchema passes a scalar category and expects scalar function infos.
     */
    @SuppressWarnings("unchecked")
    private static <R extends DbObject> List<R> readRoutines(
        PostgresPlatformFqnList fqnList, boolean isSystemSchema,
        Set<PostgresPlatformMetadataFeature> features,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        EntityCategory category, Map<Long, String> dataTypeNames,
        MetadataReaderContext context) {
        // A result with no result set counts as an empty list, not an error.
        return context.getProvider().getSingleProviderResult(
            getRoutineSql(fqnList, isSystemSchema, category, features, context.getEscapeValue()),
            context.getAbortedSource())
            .getResultSet().map(ProviderResultSet::getData).orElseGet(List::of)
            .stream()
            .map(row -> {
                // Re-classifies each row with the same rules used for counting. A row of another
                // kind stops the whole read with an exception that names the routine, its schema,
                // the actual category and the expected category.
                var actualRoutineCategory = readRoutineCategory(row, isSystemSchema, features);
                if (actualRoutineCategory != category) {
                    throw new QuabevelRuntimeException(Messages.getWrongRoutineTypeMessage(
                        readDbObjectName((String) row.getByName("name"), context.getQuoter()),
                        fqnList.getSchemaFqn(),
                        actualRoutineCategory,
                        category));
                }
                // The row context carries everything the converters need, so they take only the
                // row context and the system flag.
                var rowContext = new RowContext(row, dataTypeNames, parseDataType,
                    context.getQuoter(), features, fqnList.getSchemaFqn(), dataTypeNames);
                // Dispatch uses category groups, so the SYSTEM_ and plain variants of a kind reach
                // the same converter.
                if (category.is(EntityCategory.STORED_PROCEDURE_CATEGORIES)) {
                    return (R) toStoredProcedure(isSystemSchema, rowContext);
                } else if (category.is(EntityCategory.SCALAR_FUNCTION_CATEGORIES)) {
                    return (R) toScalarFunction(isSystemSchema, rowContext);
                } else if (category.is(EntityCategory.TABLE_FUNCTION_CATEGORIES)) {
                    return (R) toTableFunction(isSystemSchema, rowContext);
                } else if (category.is(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES)) {
                    return (R) toAggregateFunction(isSystemSchema, rowContext);
                } else {
                    // Reached only when the category is in none of the four routine groups.
                    throw new QuabevelRuntimeException(getUnknownEnumIdMessage(category.getName(), ENUM_ROUTINE_TYPE));
                }
            })
            .filter(Objects::nonNull)
            .toList();
    }

    /**
     * Decides a row's category, and the order of checks matters. Aggregates are tested before
     * procedures, and procedures before the set-returning test. So an aggregate or procedure row
     * is never classified by `returns_set`, and only the remaining function rows are split into
     * table and scalar functions.
     */
    private static EntityCategory readRoutineCategory(ProviderResultSet.ProviderResultRow row,
                                                      boolean isSystemSchema,
                                                      Set<PostgresPlatformMetadataFeature> features) {
        // PROC_KIND decides whether classification reads `prokind` or the boolean columns
        // `is_aggregate` and `returns_result`.
        boolean isProcKind = features.contains(PostgresPlatformMetadataFeature.PROC_KIND);
        // When functions are unsupported, every row counts as a stored procedure, whatever its
        // columns hold.
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES;
        } else if (isAggregateFunction(isProcKind, row)) {
            return isSystemSchema ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS;
        } else if (isStoredProcedure(isProcKind, row)) {
            return isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES;
        } else if ((Boolean) row.getByName("returns_set")) {
            return isSystemSchema ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS;
        } else {
            return isSystemSchema ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS;
        }
    }

    private static boolean isAggregateFunction(boolean isProcKind, ProviderResultSet.ProviderResultRow row) {
        // `&&` binds tighter than `||`, so exactly one of the two columns is read depending on the
        // feature. `is_aggregate` therefore only has to exist in rows from servers without
        // PROC_KIND.
        return isProcKind && isAggregateProcKind((String) row.getByName("prokind"))
            || !isProcKind && (Boolean) row.getByName("is_aggregate");
    }

    private static boolean isStoredProcedure(boolean isProcKind, ProviderResultSet.ProviderResultRow row) {
        // Without PROC_KIND, a routine counts as a procedure when `returns_result` is false. The
        // column is unboxed, so a null there would throw.
        return isProcKind && KIND_PROCEDURE.equals(row.getByName("prokind"))
            || !isProcKind && !(Boolean) row.getByName("returns_result");
    }

    private static boolean isAggregateProcKind(String proKind) {
        // Both the aggregate and window kinds give true, so window functions are read as aggregate
        // functions.
        return KIND_AGGREGATE_FUNCTION.equals(proKind) || KIND_WINDOW_FUNCTION.equals(proKind);
    }

    /**
     * Procedures have no return type. Their properties leave `prosrc` out but include the
     * security-definer flag unconditionally, unlike functions, where that flag depends on
     * FUNCTION_SECURITY.
     */
    private static PostgresPlatformStoredProcedureInfo toStoredProcedure(
        boolean isSystemSchema,
        RowContext context) {
        var routineInfo = readRoutineCommonInfo(context.row(), context.dataTypes(), context.quoter());
        var argNames = readArgNames(context.row(), context.quoter());
        // Argument names, types and modes are read separately and zipped by position in
        // buildArguments.
        var arguments = buildArguments(argNames, routineInfo.argTypes(), routineInfo.argModes());
        // The FQN is built from the schema FQN, name, category, catalog id and arguments, so
        // overloads with the same name get distinct FQNs.
        return new PostgresPlatformStoredProcedureInfo(
            getRoutineFqn(
                context.contextFqn(),
                routineInfo.objectName(),
                isSystemSchema ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES,
                routineInfo.id(),
                arguments), routineInfo.description(),
            readRoutineProperties(context.row(), false, true, PostgresPlatformRoutineProperties.builder())
                .build(),
            arguments);
    }

    /**
     * Scalar functions keep `prosrc` in their properties, which table and aggregate functions do
     * not.
     */
    private static PostgresPlatformScalarFunctionInfo toScalarFunction(
        boolean isSystemSchema,
        RowContext context) {
        var routineInfo = readRoutineCommonInfo(context.row(), context.dataTypes(), context.quoter());
        var argNames = readArgNames(context.row(), context.quoter());
        // The return type id from `prorettype` is looked up in the id-to-name map, and the name is
        // parsed with the supplied parser. A missing id passes null to the parser.
        var returnType = context.parseDataType()
            .apply(context.dataTypeNames().get(readId(context.row(), "prorettype")),
                context.quoter());
        var arguments = buildArguments(argNames, routineInfo.argTypes, routineInfo.argModes);
        return new PostgresPlatformScalarFunctionInfo(getRoutineFqn(context.contextFqn(), routineInfo.objectName(),
            isSystemSchema ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
            routineInfo.id(), arguments),
            routineInfo.description(),
            readFunctionProperties(context.row(), true,
                context.features(), PostgresPlatformFunctionProperties.builder()).build(),
            arguments,
            returnType);
    }

    /**
     * Table functions describe their output as named columns instead of a single return type.
     */
    private static PostgresPlatformTableFunctionInfo toTableFunction(
        boolean isSystemSchema,
        RowContext context) {
        var routineInfo = readRoutineCommonInfo(context.row(), context.dataTypes(), context.quoter());
        var argNames = readArgNames(context.row(), context.quoter());
        // The argument count, taken from the argument modes, separates argument entries from
        // result entries in `proallargtypes`.
        var returnTypes = readReturnTypes(
            context.row(),
            routineInfo.getArgCount(),
            context.dataTypeNames(),
            context.parseDataType(),
            context.quoter());
        var arguments = buildArguments(argNames, routineInfo.argTypes, routineInfo.argModes);
        // Return column names are taken from argument names at positions after the argument count.
        // For example, modes {i,t,t} give one argument, and names {a,x,y} then name the result
        // columns x and y.
        return new PostgresPlatformTableFunctionInfo(
            getRoutineFqn(context.contextFqn(), routineInfo.objectName(),
                isSystemSchema ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS,
                routineInfo.id(), arguments),
            routineInfo.description(),
            readFunctionProperties(context.row(), false, context.features(),
                PostgresPlatformFunctionProperties.builder()).build(),
            arguments,
            buildReturnColumns(returnTypes, routineInfo.getArgCount(), argNames));
    }

    /**
     * Shares the scalar return-type lookup but gets aggregate properties, which add the references
     * and aggregate-specific columns.
     */
    private static PostgresPlatformAggregateFunctionInfo toAggregateFunction(boolean isSystemSchema,
                                                                             RowContext context) {
        var routineInfo = readRoutineCommonInfo(context.row(), context.dataTypes(), context.quoter());
        var argNames = readArgNames(context.row(), context.quoter());
        var returnType = context.parseDataType()
            .apply(context.dataTypeNames().get(readId(context.row(), "prorettype")),
                context.quoter());
        var arguments = buildArguments(argNames, routineInfo.argTypes(), routineInfo.argModes);
        return new PostgresPlatformAggregateFunctionInfo(
            getRoutineFqn(context.contextFqn(), routineInfo.objectName(),
                isSystemSchema ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
                routineInfo.id(), arguments),
            routineInfo.description(),
            readAggregateRoutineProperties(
                context.row(), context.quoter(), context.features()),
            arguments,
            returnType);
    }

    /**
     * Fills the properties common to every routine. `prosrc` and the security-definer flag are set
     * only when their flags are true and are null otherwise. The configuration parameters are
     * parsed from the raw `source` column, not from the normalized text readSource returns.
     */
    private static <B extends PostgresPlatformRoutineProperties.PostgresPlatformRoutinePropertiesBuilder<?, ?>>
    B readRoutineProperties(
        ProviderResultSet.ProviderResultRow row,
        boolean readProsrc,
        boolean readExecuteAsOwner,
        B builder) {
        builder
            .owner((String) row.getByName("owner"))
            .source(readSource(row))
            .prosrc(readProsrc ? trimIfNotNull((String) row.getByName("prosrc")) : null)
            .language((String) row.getByName("language"))
            .executeAsOwner(readExecuteAsOwner ? (Boolean) row.getByName("prosecdef") : null)
            .sets(parseConfigurationParameters((String) row.getByName("source")));
        return builder;
    }

    private static <B extends PostgresPlatformFunctionProperties.PostgresPlatformFunctionPropertiesBuilder<?, ?>>
    B readFunctionProperties(
        ProviderResultSet.ProviderResultRow row,
        boolean readProsrc,
        Set<PostgresPlatformMetadataFeature> features,
        B builder) {
        // Function security is only read when the server reports FUNCTION_SECURITY; otherwise
        // executeAsOwner stays null.
        readRoutineProperties(row, readProsrc,
            features.contains(PostgresPlatformMetadataFeature.FUNCTION_SECURITY), builder);
        // `proisstrict` is a Boolean and `provolatile` is mapped through
        // PostgresPlatformVolatileType.getExistingValue.
        builder
            .isStrict((Boolean) row.getByName("proisstrict"))
            .volatileType(getExistingValue((String) row.getByName("provolatile")));
        return builder;
    }

    /**
     * Normalizes a routine definition by trimming it, replacing the first "CREATE OR REPLACE" with
     * "CREATE" and ensuring a trailing semicolon. For example, "CREATE OR REPLACE FUNCTION f()
     * ..." becomes "CREATE FUNCTION f() ...;".
     */
    private static String readSource(ProviderResultSet.ProviderResultRow row) {
        var source = (String) row.getByName("source");
        // A blank source or the `aggregate_dummy` placeholder yields no definition
        return isBlank(source) || AGGREGATE_DUMMY.equals(source) ? null
            : enforceSuffixIfNotBlank(replaceFirstIfNotNull(trimIfNotNull(source), "CREATE OR REPLACE", "CREATE"), ";");
    }

    /**
     * Builds on the function properties, without `prosrc`, and then adds aggregate columns.
     * Columns tied to a feature are read through readIfSupported or readIfSupportedAndNot0 with
     * that feature, so servers without the feature get no value read from those columns.
     */
    private static PostgresPlatformAggregateFunctionProperties readAggregateRoutineProperties(
        ProviderResultSet.ProviderResultRow row,
        SqlQuoter quoter,
        Set<PostgresPlatformMetadataFeature> features) {
        // The internal data type goes through getNewBaseDataType, so a null or "-" value becomes a
        // null type.
        return readFunctionProperties(row, false, features, PostgresPlatformAggregateFunctionProperties.builder())
            .references(readAggregateReferences(row, features, quoter))
            .initialStateValue((String) row.getByName("agginitval"))
            .internalDataType(getNewBaseDataType((String) row.getByName("aggregate_internal_type")))
            .aggregateKind(readAggregateKind(row, features))
            .directArgumentNumber(readIfSupportedAndNot0(row, features, "aggnumdirectargs",
                PostgresPlatformMetadataFeature.AGGREGATE_DIRECT_ARGUMENT_NUMBER))
            .passExtraDummyArgumentsToFinalFunction((Boolean) readIfSupported(row, features, "aggfinalextra",
                PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION))
            .passExtraDummyArgumentsToMovingFinalFunction((Boolean) readIfSupported(row, features, "aggmfinalextra",
                PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION))
            .aproximateTransitionStateSize(readIfSupportedAndNot0(row, features, "aggtransspace",
                PostgresPlatformMetadataFeature.AGGREGATE_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
            .aproximateMovingTransitionStateSize(readIfSupportedAndNot0(row, features, "aggmtransspace",
                PostgresPlatformMetadataFeature.AGGREGATE_MOVING_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
            .movingInternalDataType(readIfSupported(row, features, PostgresPlatformRoutineReader::getNewBaseDataType,
                "aggmtranstype", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INTERNAL_DATA_TYPE))
            .movingInitialStateValue((String) readIfSupported(row, features, "aggminitval",
                PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INITIAL_STATE_VALUE))
            .build();
    }

    /**
     * A null `proargnames` column means the routine has no named arguments and gives an empty
     * list.
     */
    private static List<String> getUnquotedArgNames(Object argNames) {
        if (argNames == null) {
            return List.of();
        } else {
            // the array elements come back unquoted
            return List.of(getStringArray(argNames));
        }
    }

    /**
     * Argument types come from `proargtypes` unless `proallargtypes` is present. In that case only
     * the first argCount entries are requested as arguments. For example, "{23,25,23}" with
     * argCount 1 yields just the type for id 23.
     */
    public static List<BaseDataType> getArgTypes(ProviderResultSet.ProviderResultRow row,
                                                 Map<Long, String> dataTypes,
                                                 Integer argCount) {
        // readProcAllArgTypes has already turned the brace-wrapped list into space-separated ids.
        String procAllArgTypes = readProcAllArgTypes(row);
        if (procAllArgTypes == null) {
            return getArgTypes(row.getByName("proargtypes"), dataTypes);
        } else {
            return getDataTypeNamesWithLimit(procAllArgTypes, dataTypes, argCount)
                .map(BaseDataType::new).toList();
        }
    }

    /**
     * `proargtypes` arrives as space-separated type ids. A null or empty value means no arguments.
     */
    private static List<BaseDataType> getArgTypes(Object argTypesValue,
                                                  Map<Long, String> dataTypes) {
        if (argTypesValue == null) {
            return List.of();
        }
        String argTypes = argTypesValue.toString();
        if (isNullOrEmpty(argTypes)) {
            return List.of();
        } else {
            return getDataTypeNames(argTypes, dataTypes).map(BaseDataType::new).toList();
        }
    }

    /**
     * Without `proargmodes`, every argument counts as IN. Their number is found by splitting
     * `proargtypes` on single spaces, so "23 25" gives [IN, IN].
     */
    public static List<ArgumentMode> getArgModes(Object proargmodes,
                                                 Object proArgTypesValue) {
        if (proargmodes == null) {
            if (proArgTypesValue == null) {
                return List.of();
            }
            var proArgTypes = proArgTypesValue.toString();
            if (isNullOrEmpty(proArgTypes)) {
                return List.of();
            }
            return IntStream.range(0, proArgTypes.split(" ").length)
                .<ArgumentMode>mapToObj(x -> ArgumentMode.IN).toList();
        } else {
            // With modes present, each letter is mapped by getArgMode. Letters that map to null
            // are dropped, so the list can be shorter than the raw array.
            return Stream.of(getStringArray(proargmodes))
                .map(PostgresPlatformRoutineReader::getArgMode)
                .filter(Objects::nonNull)
                .toList();
        }
    }

    /**
     * Maps catalog mode letters to ArgumentMode. Any other letter throws IllegalArgumentException.
     */
    private static ArgumentMode getArgMode(String argMode) {
        return switch (argMode) {
            case "i" -> ArgumentMode.IN;
            case "o" -> ArgumentMode.OUT;
            case "b" -> ArgumentMode.INOUT;
            case "v" -> ArgumentMode.VARIADIC;
            // This mode gives null, so getArgModes filters it out and table result columns never
            // count as arguments.
            case "t" -> null;
            default -> throw new IllegalArgumentException(String.format("Unknown arg mode %s", argMode));
        };
    }

    /**
     * Accepts a JDBC Array (cast to String[]), a brace-wrapped text literal, or null (giving an
     * empty array). Any other value, including text without braces, throws.
     */
    private static String[] getStringArray(Object value) {
        if (value == null) {
            return new String[0];
        } else if (value instanceof Array) {
            try {
                // A SQLException from the driver is rethrown as a QuabevelRuntimeException
                // carrying the array-format message.
                return (String[]) ((Array) value).getArray();
            } catch (SQLException e) {
                throw new QuabevelRuntimeException(getInvalidArrayValueFormatErrorMessage(e));
            }
        } else if (value instanceof String s && (s.startsWith("{") && s.endsWith("}"))) {
            return splitStringArrayIntoUnquotedValues(s.substring(1, s.length() - 1));
        } else {
            throw new QuabevelRuntimeException(getInvalidArrayValueTypeErrorMessage(value));
        }
    }

    /**
     * Splits the inside of an array literal into elements, handling double-quoted elements and
     * backslash-escaped quotes. A null or empty input gives an empty array. Package-private, so it
     * can be called directly within this package.
     */
    static String[] splitStringArrayIntoUnquotedValues(String arr) {
        if (isNullOrEmpty(arr)) {
            return new String[0];
        }
        // The context holds the input, cursor, current value, quote state and collected elements.
        // Every branch below works through it.
        var context = new PostgresPlatformStringArrayContext(arr);

        // Exactly one branch runs per character, and the cursor always advances once at the bottom
        // of the loop.
        while (context.inArray()) {
            if (context.isQuoted()) {
                processQuoted(context);
            } else if (context.ch() == ',') {
                context.saveValue(true);
            } else if (context.valueLength() == 0) {
                context.setIsQuoted();
                if (!context.isQuoted()) {
                    context.appendValue();
                }
            } else {
                context.appendValue();
            }
            context.next();
        }
        // The last element has no comma after it, so it is saved here. The flag passed is whether
        // the input ended with a comma.
        context.saveValue(arr.endsWith(","));
        return context.getArray();
    }

    /**
     * Without `proallargtypes`, the single `prorettype` is the only result type. Otherwise, the
     * entries after the first argCount are taken as result types.
     */
    private static List<BaseDataType> readReturnTypes(
        ProviderResultSet.ProviderResultRow row,
        Integer argCount,
        Map<Long, String> dataTypes,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType, SqlQuoter quoter) {
        // Same conversion as in getArgTypes, so both read the same space-separated id list.
        var proallargtypes = readProcAllArgTypes(row);
        return proallargtypes == null ? List
            .of(parseDataType.apply(dataTypes.get(readId(row, "prorettype")), quoter))
            : getDataTypeNamesWithSkip(proallargtypes, dataTypes, argCount).map(BaseDataType::new).toList();

    }

    /**
     * Modes are read before types because the mode count limits how many `proallargtypes` entries
     * count as arguments.
     */
    private static RoutineCommonInfo readRoutineCommonInfo(
        ProviderResultSet.ProviderResultRow row,
        Map<Long, String> dataTypes,
        SqlQuoter quoter) {
        // The `proargmodes` column may be missing from the row, and it is then treated as null.
        var argModes = getArgModes(row.readIfColumnPresentOrElse("proargmodes", null),
            row.getByName("proargtypes"));
        // Taking argModes.size() as the argument count ties argument types to the filtered modes,
        // which exclude table result columns.
        var argTypes = getArgTypes(row, dataTypes, argModes.size());
        return new RoutineCommonInfo(
            readDbObjectNameOrThrow(row, "name", quoter),
            row.getByName("id").toString(),
            (String) row.getByName("description"),
            argTypes,
            argModes);
    }

    /**
     * Each name keeps both a quoted identifier, made by the quoter, and the raw unquoted text.
     */
    public static List<DbObjectName> readArgNames(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return getUnquotedArgNames(row.getByName("proargnames")).stream()
            .map(n -> new DbObjectName(quoter.quoteIdentifier(n), n))
            .toList();
    }

    /**
     * Builds the reference map for an aggregate. Entries whose feature is missing are skipped, and
     * so are entries whose columns give no object, so the map holds only references that actually
     * exist.
     */
    private static Map<PostgresPlatformAggregateFunctionReference, PostgresPlatformObjectAndSchema> readAggregateReferences(
        ProviderResultSet.ProviderResultRow row,
        Set<PostgresPlatformMetadataFeature> features,
        SqlQuoter quoter) {
        // Entries with no feature always pass the gate. Entries with a feature pass only when the
        // server has it.
        return AGGREGATE_REFERENCE_COLUMNS.stream()
            .map(refCols -> refCols.feature() != null && !features.contains(refCols.feature())
                ? null
                : new PostgresPlatformAggregateReferenceWithKey(
                refCols.reference(),
                readEntityWithSchema(row, refCols.column(), refCols.schemaColumn(), quoter)))
            .filter(Objects::nonNull)
            .filter(refWithKey -> refWithKey.object() != null)
            .collect(toMap(PostgresPlatformAggregateReferenceWithKey::reference,
                PostgresPlatformAggregateReferenceWithKey::object));
    }

    /**
     * Servers without AGGREGATE_KIND get NORMAL, so the kind is non-null there. With the feature,
     * a null `aggkind` gives null.
     */
    private static PostgresPlatformAggregateKind readAggregateKind(ProviderResultSet.ProviderResultRow row,
                                                                   Set<PostgresPlatformMetadataFeature> features) {
        return features.contains(PostgresPlatformMetadataFeature.AGGREGATE_KIND)
            ? readAggregateKind((String) row.getByName("aggkind"))
            : PostgresPlatformAggregateKind.NORMAL;
    }

    /**
     * Null stays null. An unknown letter throws instead of silently falling back to a default.
     */
    private static PostgresPlatformAggregateKind readAggregateKind(String value) {
        return Optional.ofNullable(value)
            .<PostgresPlatformAggregateKind>map(v -> switch (v) {
                case AGGREGATE_KIND_NORMAL -> PostgresPlatformAggregateKind.NORMAL;
                case AGGREGATE_KIND_ORDERED_SET -> PostgresPlatformAggregateKind.ORDERED_SET;
                case AGGREGATE_KIND_HYPOTHETICAL_SET -> PostgresPlatformAggregateKind.HYPOTHETICAL_SET;
                default -> throw new QuabevelRuntimeException(getUnknownEnumIdMessage(value, "Aggregate kind"));
            })
            .orElse(null);
    }

    /**
     * Null and the "-" marker both give null, so a missing type and the placeholder look the same
     * to callers.
     */
    private static BaseDataType getNewBaseDataType(String value) {
        return Optional.ofNullable(value)
            .filter(v -> !DATA_TYPE_DUMMY.equals(v))
            .map(BaseDataType::new)
            .orElse(null);
    }

    /**
     * Handles one character inside a quoted element. A backslash followed by a quote appends only
     * the quote, a bare quote closes the element, and any other character is appended.
     */
    private static void processQuoted(PostgresPlatformStringArrayContext context) {
        // Looks one character ahead, so a backslash not followed by a quote is appended as an
        // ordinary character.
        if (context.ch() == '\\' && context.peekEquals(1, '"')) {
            context.next(); // skipping current character
            context.appendValue(); // appending the escaped double quote
        } else if (context.ch() == '"') {
            context.saveValue(true); // end of quoted string
            // The comma after a closing quote is skipped, so the separator branch in the main loop
            // does not handle it a second time.
            if (context.peekEquals(1, ',')) {
                context.next(); // skipping `,` since the value is read already
            }
        } else {
            context.appendValue();
        }
    }

    /**
     * Zips names, types and modes by position into 1-based arguments. The type list fixes the
     * count, so extra names or modes are ignored.
     */
    public static List<PostgresPlatformRoutineArgument> buildArguments(
        List<DbObjectName> argNames,
        List<BaseDataType> argTypes,
        List<ArgumentMode> argModes) {
        List<PostgresPlatformRoutineArgument> arguments = new ArrayList<>();
        for (int i = 0; i < argTypes.size(); i++) {
            // Real names are used only when there are at least as many names as types and the name
            // is non-empty. Otherwise the argument gets a positional name: with two types and no
            // names, the arguments are "$1" and "$2".
            DbObjectName name =
                argNames.size() >= argTypes.size()
                    && !isNullOrEmpty(argNames.get(i).getName())
                    ? argNames.get(i)
                    : new DbObjectName(String.format("$%d", i + 1));
            // An argument beyond the end of the mode list defaults to IN.
            var argumentModes = i < argModes.size() ? Set.of(argModes.get(i)) : Set.of(ArgumentMode.IN);
            var oldDataType = argTypes.get(i);
            // The argument gets a new BaseDataType holding only the name, precision and scale of
            // the parsed one.
            var newDataType = new BaseDataType(oldDataType.getName(), oldDataType.getPrecision(),
                oldDataType.getScale());
            arguments.add(new PostgresPlatformRoutineArgument(
                name, i + 1, newDataType, ArgumentMode.getSingltoneArgumentModes(argumentModes)));
        }
        return arguments;
    }

    /**
     * Pairs each result type with a name. When names run out, a generated label is used, made from
     * the result-columns category name and a 1-based index.
     */
    private static List<ReturnColumn> buildReturnColumns(
        List<BaseDataType> returnDataTypes,
        int argCount,
        List<DbObjectName> argNames) {
        var result = new ArrayList<ReturnColumn>();
        for (int i = 0; i < returnDataTypes.size(); i++) {
            // Result names follow the argument names, so result i reads the name at argCount + i.
            // For example, with argCount 1 the first result column uses name index 1.
            var returnArgIndex = argCount + i;
            // If there are fewer names than needed, only the missing positions get generated
            // labels.
            var returnArgName = returnArgIndex < argNames.size() ? argNames.get(returnArgIndex)
                : new DbObjectName("%s %d".formatted(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS.getName(), i + 1));
            result.add(new ReturnColumn(returnArgName, returnDataTypes.get(i)));
        }
        return result;
    }

    /**
     * Returns null when the column is absent or null, which callers treat as having no
     * `proallargtypes`.
     */
    private static String readProcAllArgTypes(ProviderResultSet.ProviderResultRow row) {
        // The column is optional in the row, so its absence is not an error.
        var proAllArgTypesValue = row.readIfColumnPresentOrElse("proallargtypes", null);
        if (proAllArgTypesValue == null) {
            return null;
        } else {
            /* Postgres displays comma separated values enclosed by
             * curly braces for this field.
             * So trimming tokens and substituting commas with whitespaces
             */
            var result = proAllArgTypesValue.toString().replace(",", " ");
            // Drops the first and last characters, which are the braces. For example, "{23,25}"
            // becomes "23 25".
            return result.substring(1, result.length() - 1);
        }
    }

    /**
     * Per-row bundle handed to the converters. readRoutines fills both maps from the same
     * dataTypeNames argument.
     */
    record RowContext(
        ProviderResultSet.ProviderResultRow row,
        Map<Long, String> dataTypeNames,
        BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
        SqlQuoter quoter,
        Set<PostgresPlatformMetadataFeature> features,
        DbObjectFqn contextFqn, Map<Long, String> dataTypes
    ) {
    }

    /**
     * Represents common fields for different Postgres routine types.
     *
     * @param argTypes argument types of the routine arguments.
     *                 If there are no arguments, the list is empty, but not {@code null}.
     * @param argModes argument modes of the routine arguments, including {@link ArgumentMode#OUT} ones;
     *                 table result columns are left out.
     *                 If there are no arguments, the list is empty, but not {@code null}.
     */
    record RoutineCommonInfo(
        DbObjectName objectName,
        String id,
        String description,
        List<BaseDataType> argTypes,
        List<ArgumentMode> argModes
    ) {

        /**
         * Counts modes rather than types, because the filtered modes are what mark where argument
         * entries end and result entries begin in `proallargtypes`.
         */
        public int getArgCount() {
            return argModes.size();
        }
    }
}
