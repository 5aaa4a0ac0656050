/*
 * Reads Redshift stored procedures from the catalog, either for a whole schema, for a list of
 * procedure FQNs or for one FQN. All three entry points build one query, run it through the
 * context's provider and turn each result row into a RedshiftStoredProcedure. Argument names,
 * modes and base types come from the shared Postgres routine helpers. Full argument types with
 * size and precision are recovered by parsing the header of the pg_get_functiondef text. For that
 * to work, the source column and the catalog argument lists must describe the same arguments in
 * the same order.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.ConfigurationParameterParser;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedure;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedureProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.parse.ArgumentNameSource;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.parse.RedshiftArgumentTypeParser;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

import static com.quabevel.pro.platform.api.model.routine.RoutineFqnUtil.getRoutineFqn;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader.buildArguments;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader.getArgModes;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader.getArgTypes;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader.readArgNames;

public final class RedshiftStoredProcedureReader {

    /**
     * Marks a procedure as non-atomic in its definition text; it is matched, ignoring case,
     * against a whole trimmed line.
     */
    private static final String NONATOMIC = "NONATOMIC";

    private RedshiftStoredProcedureReader() {

    }

    public static List<RedshiftStoredProcedure> readStoredProceduresForSchema(
            final DbObjectFqn schemaFqn, final Map<Long, String> dataTypes, final MetadataReaderContext context) {
        return readProcedures(RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn), dataTypes, context);
    }

    public static List<RedshiftStoredProcedure> readProceduresByFqns(final List<DbObjectFqn> procedureFqns,
                                                                     final Map<Long, String> dataTypes,
                                                                     final MetadataReaderContext context) {
        return readProcedures(
                RedshiftFqnList.getRedshiftFqnListForObjects(procedureFqns, "reading procedures by FQNs"),
                dataTypes, context);
    }

    /**
     * Yields the first returned row, or empty when the query finds no procedure.
     */
    public static Optional<RedshiftStoredProcedure> readStoredProcedure(final DbObjectFqn procedureFqn,
                                                                        final Map<Long, String> dataTypes,
                                                                        final MetadataReaderContext context) {
        return readProcedures(RedshiftFqnList.getRedshiftFqnListForObject(procedureFqn), dataTypes, context)
                .stream().findFirst();
    }

    /**
     * Shared path of the public readers. The schema of fqnList is used both in the WHERE clause
     * and as the parent of every built FQN, and the data type map is handed unchanged to each row.
     */
    private static List<RedshiftStoredProcedure> readProcedures(final RedshiftFqnList fqnList,
                                                                final Map<Long, String> dataTypes,
                                                                final MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(getQuery(fqnList, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toProcedure(row, fqnList.getSchemaFqn(), dataTypes, context.getQuoter()))
                .toList();
    }

    private static RedshiftStoredProcedure toProcedure(final ProviderResultSet.ProviderResultRow row,
                                                       final DbObjectFqn schemaFqn,
                                                       final Map<Long, String> dataTypes,
                                                       final SqlQuoter quoter) {
        final var argNames = readArgNames(row, quoter);
        // proargmodes may be absent from the row, in which case null is passed to getArgModes
        // together with proargtypes.
        final var argModes = getArgModes(row.readIfColumnPresentOrElse("proargmodes", null),
                row.getByName("proargtypes"));

        // The number of modes, not the number of names, is passed as the expected type count.
        final var argTypes = getArgTypes(row, dataTypes, argModes.size());

        // The trimmed definition is what gets parsed and stored; sets and nonAtomic below read the
        // untrimmed column again.
        final var source = CommonStringUtils.<String>trimIfNotNull(row.getByName("source"));
        final var procName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter);

        // Names come from getUnquotedName and are tagged UNQUOTED_NAME, so the parser quotes them
        // itself before looking for them in the header. The "name(category)" path built here only
        // labels error messages.
        final var argFullTypes = RedshiftArgumentTypeParser.parseArgumentTypes(
                STORED_PROCEDURES,
                source,
                argModes,
                argNames.stream().map(DbObjectName::getUnquotedName).toList(),
                argTypes.stream().map(BaseDataType::getName).toList(),
                "%s(%s)".formatted(procName.getName(), STORED_PROCEDURES.getName()),
                ArgumentNameSource.UNQUOTED_NAME,
                quoter
        );

        final var args = buildArguments(argNames, argFullTypes, argModes);

        // The row id becomes part of the routine FQN together with the schema, the name and the
        // built arguments; the owner is quoted through the quoter.
        return new RedshiftStoredProcedure(
                getRoutineFqn(schemaFqn, procName, STORED_PROCEDURES, row.getByName("id").toString(), args),
                RedshiftStoredProcedureProperties.builder()
                        .owner(quoter.quoteIdentifier(row.getByName("usename")))
                        .language(row.getByName("lanname"))
                        .source(source)
                        .executeAsOwner(row.getByName("prosecdef"))
                        .sets(ConfigurationParameterParser.parseConfigurationParameters(row.getByName("source")))
                        .nonAtomic(parseNonAtomic(row.getByName("source")))
                        .build(),
                args);
    }

    /**
     * Selects from pg_proc_info, limited to the schema literal and to prokind 'p'. Language and
     * owner are left-joined, so lanname and usename can be null. The id filter built from the FQN
     * list narrows the rows further, and ORDER BY name is emitted only when the list flag is set.
     * The aliases id, name and source are the column names toProcedure reads.
     */
    private static String getQuery(final RedshiftFqnList fqnList, final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    info.prooid").as("id")
                .nwLine("    , info.proname name")
                .nwLine("    , usr.usename")
                .nwLine("    , lang.lanname")
                .nwLine("    , info.proisstrict")
                .nwLine("    , info.provolatile")
                .nwLine("    , info.proargmodes")
                .nwLine("    , info.proallargtypes")
                .nwLine("    , info.proargtypes")
                .nwLine("    , info.proargnames")
                .nwLine("    , info.prosrc")
                .nwLine("    , info.prosecdef")
                .nwLine("    , pg_get_functiondef(info.prooid)").as("source")
                .nwLine("FROM")
                .nwLine("    pg_proc_info info")
                .nwLine("    INNER JOIN pg_namespace ns")
                .nwLine("        ON info.pronamespace = ns.oid")
                .nwLine("    LEFT JOIN pg_language lang")
                .nwLine("        ON lang.oid = info.prolang")
                .nwLine("    LEFT JOIN pg_user usr")
                .nwLine("        ON info.proowner = usr.usesysid")
                .nwLine("WHERE")
                .nwLine("    ns.nspname = ").literal(fqnList.getSchemaFqn())
                .nwLine("    AND info.prokind = 'p'")
                .nwLine(sb -> MetadataSqlUtil.appendIdFilterWithRoutineFqns(sb, "    AND info.prooid", fqnList.getFqns()))
                ._if(fqnList.isList())
                    .nwLine("ORDER BY")
                    .nwLine("    info.proname")
                ._endIf()
            .toString();
    }

    /**
     * Returns null for a blank or null definition. Otherwise returns true when any line, trimmed,
     * equals NONATOMIC ignoring case: a line "  nonatomic " gives true, while "NONATOMIC AS $$"
     * does not.
     */
    private static Boolean parseNonAtomic(final String source) {
        if (CommonStringUtils.isBlank(source)) {
            return null;
        }

        return source.lines()
                .anyMatch(line -> NONATOMIC.equalsIgnoreCase(line.trim()));
    }
}
