/*
 * Builds a catalog query over syscat.routines left-joined to syscat.routineparms for one schema,
 * and turns the rows into routine objects grouped by routine type. The query skips routines of
 * type 'M' and routines that belong to a module. The join returns one row per parameter, sorted by
 * routine name, specific name and ordinal, so readRoutinesWithArgs can walk the rows in a single
 * pass. It starts a new routine whenever the name or specific name changes and attaches each row's
 * argument to the routine currently being built. toDb2Routine reads the routine-level columns once
 * per group, and toDb2Argument reads the parameter columns of every row. Any exception is logged
 * and returned inside the Try instead of being thrown.
 */
package com.quabevel.pro.db2.model.info.reader;

import static java.lang.String.format;
import static java.util.Locale.ENGLISH;
import static java.util.Locale.getDefault;
import static java.util.Optional.ofNullable;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.datatype.Db2DataTypeConverter;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.info.Db2ArgumentInfo;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionInfo;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionProperties;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineInfo;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineInfo.Type;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineProperties;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

/**
 * Lombok's UtilityClass makes every member static, so the reader methods are called on the class
 * without an instance.
 */
@UtilityClass
@Slf4j
class Db2RoutineReader {
// spotless:off
    private static final String ROUTINE_QUERY = """
        SELECT
            r.routinename
            , r.specificname
            , r.routinetype
            , r.functiontype
            , r.origin
            , r.owner
            , r.routineid
            , r.valid
            , r.return_typename
            , r.parm_count
            , r.deterministic
            , r.result_sets
            , r.result_cols
            , r.nullcall
            , r.implementation
            , r.text
            , r.language
            , r.remarks
            , r.cast_function
            , r.assign_function
            , p.parmname
            , p.ordinal
            , p.rowtype
            , p.typename
            , p.length
            , p.scale
            , p.default
            , p.typestringunits
            , p.stringunitslength
        FROM
            syscat.routines r
            LEFT JOIN syscat.routineparms p ON
                p.routineschema = r.routineschema
                AND p.routinename = r.routinename
                AND p.specificname = r.specificname
        WHERE
            r.routineschema = '%s'
            AND r.routinetype != 'M'
            AND r.routinemodulename IS NULL
        ORDER BY
            r.routinename
            , r.specificname
            , p.ordinal
            , p.rowtype
        WITH UR""";
    // spotless:on

    private static final Set<String> BUILT_IN_ORIGINS = Set.of("B", "R", "S", "T");

    /**
     * Maps the trimmed, upper-cased FUNCTIONTYPE code to a routine type. A code that is blank
     * after trimming maps to PROCEDURE, which is how toDb2Routine chooses the procedure branch.
     * Any code not listed here yields null from get.
     */
    private static final Map<String, Db2RoutineInfo.Type> DB2_FUNCTION_TYPE =
            Map.of(
                    "C", Db2RoutineInfo.Type.AGGREGATE,
                    "R", Db2RoutineInfo.Type.ROW,
                    "S", Db2RoutineInfo.Type.SCALAR,
                    "T", Db2RoutineInfo.Type.TABLE,
                    "", Db2RoutineInfo.Type.PROCEDURE
                    );

    /**
     * Maps a parameter row's trimmed, upper-cased ROWTYPE code to an argument mode; codes not
     * listed give a null mode on the argument.
     */
    private static final Map<String, ArgumentMode> DB2_ARG_TYPE =
            Map.of(
                    "B", ArgumentMode.INOUT,
                    "O", ArgumentMode.OUT,
                    "P", ArgumentMode.IN);

    /**
     * The escaped, unquoted schema name fills the query's single %s, which sits inside single
     * quotes in the WHERE clause.
     */
    public String getRoutineQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return ROUTINE_QUERY.formatted(escapeValue.apply(schema.getUnquotedName()));
    }

    /**
     * A routine with parameters spans several consecutive rows, and a routine without parameters
     * gives one row whose parameter columns are null because of the LEFT JOIN.
     */
    Try<Map<Type, List<Db2RoutineInfo>>> readRoutinesWithArgs(
            DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
        return Try.of(
                        () -> {
                            List<Db2RoutineInfo> result = new ArrayList<>();

                            // Holds the routine whose rows are being read. It is an
                            // AtomicReference because the lambdas here must capture an effectively
                            // final variable while the loop keeps replacing the routine.
                            AtomicReference<Db2RoutineInfo> current = new AtomicReference<>();

                            for (ProviderResultRow row :
                                    provider.getSingleResultRows(
                                            getRoutineQueryForSchema(
                                                    schema, provider.getSqlProcessor()::escapeValue),
                                            null)) {
                                var specificName = row.<String>getByName("SPECIFICNAME");
                                var unquotedName = row.<String>getByName("ROUTINENAME");

                                // Starts a new routine when none exists yet or when the name or
                                // specific name differs, ignoring case; this relies on the ORDER
                                // BY keeping each overload's rows together. For example, rows (F,
                                // SQL1, ordinal 0), (F, SQL1, ordinal 1) and (F, SQL2, ordinal 1)
                                // produce two routines with one argument each.
                                if ((current.get() == null)
                                        || !current.get()
                                                .getUnquotedName()
                                                .equalsIgnoreCase(unquotedName)
                                        || !current.get()
                                                .getOverloadName()
                                                .equalsIgnoreCase(specificName)) {
                                    current.set(toDb2Routine(row, unquotedName, specificName, quoter));
                                    result.add(current.get());
                                }

                                // Every row is offered as an argument, including the first row of
                                // a group. Rows with a null or zero ordinal add nothing.
                                toDb2Argument(row, quoter).ifPresent(arg -> current.get().getArguments().add(arg));
                            }

                            // Groups the routines by their type, so a type with no routines has no
                            // key in the map.
                            return result.stream().collect(Collectors.groupingBy(Db2RoutineInfo::getType));
                        })
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Returns empty when ORDINAL is null (a routine with no parameter rows) or not positive
     * (ordinal 0 is the return-value row), so only real parameters become arguments.
     */
    private Optional<Db2ArgumentInfo> toDb2Argument(ProviderResultRow r, SqlQuoter quoter) {
        return ofNullable(r.<Integer>getByName("ORDINAL"))
                .filter(position -> position > 0)
                .map(
                        position -> {
                            var unquotedName = r.<String>getByName("PARMNAME");

                            // ROWTYPE is trimmed and upper-cased with the default locale before
                            // the DB2_ARG_TYPE lookup.
                            var argumentType = r.<String>getByName("ROWTYPE");
                            var defaultValue = r.<String>getByName("DEFAULT");

                            // The header receives the quoted identifier and the raw name, and the
                            // position is the catalog ordinal, starting at 1.
                            return new Db2ArgumentInfo(
                                    new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName),
                                    position,
                                    getDatatypeInfo(r),
                                    false,
                                    defaultValue,
                                    DB2_ARG_TYPE.get(argumentType.trim().toUpperCase(getDefault())));
                        });
    }

    /**
     * Called only for the first row of each group. ORIGIN, DETERMINISTIC, LANGUAGE, FUNCTIONTYPE
     * and PARM_COUNT must be non-null here, because they are trimmed or unboxed directly.
     */
    private Db2RoutineInfo toDb2Routine(
            ProviderResultRow r, String unquotedName, String specificName, SqlQuoter quoter) {

        var description = r.<String>getByName("REMARKS");
        var owner = r.<String>getByName("OWNER");
        var source = CommonStringUtils.trimIfNotNull(r.<String>getByName("TEXT"));
        var argumentsCount = (int) r.<Integer>getByName("PARM_COUNT");

        var origin = r.<String>getByName("ORIGIN");
        // ORIGIN 'E' marks the routine as external.
        var external = "E".equalsIgnoreCase(origin.trim());
        var deterministicStr = r.<String>getByName("DETERMINISTIC");
        var deterministic = "Y".equalsIgnoreCase(deterministicStr.trim());
        // The routine counts as built-in when its trimmed, upper-cased ORIGIN is one of the codes
        // in BUILT_IN_ORIGINS.
        var builtin = BUILT_IN_ORIGINS.contains(origin.trim().toUpperCase(getDefault()));

        // NULLCALL goes through isYes, so a null value reads as false.
        var nullCall = isYes(r.<String>getByName("NULLCALL"));

        var externalName = r.<String>getByName("IMPLEMENTATION");
        var language = r.<String>getByName("LANGUAGE");

        var routineType = getRoutineType(r);

        var name = quoter.quoteIdentifier(unquotedName);

        // Because rows are sorted by ordinal, an ordinal-0 return-value row, when present, is the
        // group's first row, and getDataType can use it.
        var dataType = getDataType(r, quoter);

        // Procedures get base properties. Every other type becomes a function with three extra
        // flags: NULLCALL, CAST_FUNCTION and ASSIGN_FUNCTION. In both cases a negative PARM_COUNT
        // is passed as the last base flag.
        return routineType == Db2RoutineInfo.Type.PROCEDURE
                ? new Db2RoutineInfo(
                        name,
                        unquotedName,
                        description,
                        routineType,
                        specificName,
                        owner,
                        dataType,
                        argumentsCount,
                        new Db2RoutineProperties(
                                source,
                                external,
                                externalName,
                                language.trim(),
                                deterministic,
                                builtin,
                                argumentsCount < 0))
                : new Db2FunctionInfo(
                        name,
                        unquotedName,
                        description,
                        routineType,
                        specificName,
                        owner,
                        dataType,
                        argumentsCount,
                        new Db2FunctionProperties(
                                source,
                                external,
                                externalName,
                                language.trim(),
                                deterministic,
                                builtin,
                                argumentsCount < 0,
                                nullCall,
                                isYes(r.<String>getByName("CAST_FUNCTION")),
                                isYes(r.<String>getByName("ASSIGN_FUNCTION"))));
    }

    /**
     * The result starts as RETURN_TYPENAME parsed by Db2DataTypes. On the ordinal-0 row it is
     * replaced by the detailed type from that row's parameter columns. If it is still null and
     * RESULT_SETS is positive, a placeholder is used instead; for example, RESULT_SETS 2 gives "[2
     * UNTYPED RESULT SET(S)]".
     */
    private BaseDataType getDataType(ProviderResultRow r, SqlQuoter quoter) {

        // ORDINAL = 0 for TypeName and other info about RETURNED VALUE
        // otherwise ORDINAL = argument position

        var position = r.<Integer>getByName("ORDINAL");
        BaseDataType result = Db2DataTypes.parseDataType(r.<String>getByName("RETURN_TYPENAME"), quoter);
        var resultSets = (int) r.<Integer>getByName("RESULT_SETS");

        if (position != null && position == 0) {
            result = getDatatypeInfo(r);
        }

        return (result == null) && resultSets > 0
                ? new BaseDataType(format("[%d UNTYPED RESULT SET(S)]", resultSets))
                : result;
    }

    /**
     * Reads the parameter-type columns of one row. LENGTH and STRINGUNITSLENGTH are widened to
     * Long with null kept as null, and SCALE is passed in the converter's precision position.
     */
    Db2DataType getDatatypeInfo(ProviderResultRow row) {
        var typeName = row.<String>getByName("TYPENAME");
        Integer precision = row.<Integer>getByName("SCALE");
        var size = row.<Integer>getByName("LENGTH");
        var charUnits = row.<String>getByName("TYPESTRINGUNITS");
        var charUnitSize = row.<Integer>getByName("STRINGUNITSLENGTH");

        return Db2DataTypeConverter.DATA_TYPE_CONVERTER.getDb2Info(
                typeName,
                size == null ? null : size.longValue(),
                precision,
                charUnits,
                charUnitSize == null ? null : charUnitSize.longValue());
    }

    /**
     * Upper-casing with the English locale makes the lookup key independent of the default locale.
     * FUNCTIONTYPE must be non-null.
     */
    private Type getRoutineType(ProviderResultRow r) {
        var functionType = r.<String>getByName("FUNCTIONTYPE");

        return DB2_FUNCTION_TYPE.get(functionType.trim().toUpperCase(ENGLISH));
    }

    /**
     * True only for a non-null value that is 'Y' or 'y' after trimming.
     */
    private boolean isYes(String value) {
        return value != null && "Y".equalsIgnoreCase(value.trim());
    }
}
