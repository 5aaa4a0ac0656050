/*
 * Reads the status of Oracle applications in pluggable databases from DBA_APP_PDB_STATUS joined to
 * DBA_PDBS on CON_UID, seen from either side: per application, with one entry per database, or per
 * database, with one entry per application. Each public method builds its SQL with one of the two
 * private query builders and passes a callback that appends the WHERE and optional ORDER BY text.
 * It then runs the query through the context's provider with the context's abort source and maps
 * each row with a private converter. The status column is decoded by
 * OracleApplicationReader.readApplicationStatus, so a blank or unrecognised status makes the read
 * throw.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationDatabaseStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleDatabaseApplicationStatus;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleApplicationDatabaseStatusReader {
    private OracleApplicationDatabaseStatusReader() {
        // STATIC CLASS
    }

    /**
     * Returns every database that has a status row for the named application. The application name
     * is the fqn's own object name, inserted as an escaped literal. An application with no rows
     * gives an empty list.
     */
    public static List<OracleApplicationDatabaseStatus> readApplicationDatabaseStatuses(final DbObjectFqn applicationFqn,
                                                                                        final OracleMetadataReaderContext context) {
        final var rows = context.getProvider().getSingleResultRows(getApplicationDatabaseStatusQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    S.APP_NAME = ").literal(applicationFqn.getObjectNameOrThrow())
                        .nwLine("ORDER BY")
                        .nwLine("    DB.PDB_NAME")), context.getAbortedSource());

        // The returned order is set by this in-memory sort, not by the SQL ORDER BY. Unquoted
        // database names are compared case-insensitively first, and case only breaks ties, so
        // "pdb1" and "PDB2" come out as pdb1, PDB2, while "Pdb" and "pdb" are ordered by their
        // case alone.
        return rows.stream()
                .map(row -> toApplicationDatabaseStatus(row, context.getQuoter()))
                .sorted((s1, s2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(
                        s1.getDatabaseName().getUnquotedName(), s2.getDatabaseName().getUnquotedName()))
                .toList();
    }

    /**
     * Mirrors the per-application read: it lists every application with a status row in the
     * database named by the fqn. The results are re-sorted in memory by unquoted application name
     * with the same case-insensitive-then-sensitive rule.
     */
    public static List<OracleDatabaseApplicationStatus> readDatabaseApplicationStatuses(final DbObjectFqn databaseFqn,
                                                                                        final OracleMetadataReaderContext context) {
        final var rows = context.getProvider().getSingleResultRows(getDatabaseApplicationStatusQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    DB.PDB_NAME = ").literal(databaseFqn.getObjectNameOrThrow())
                        .nwLine("ORDER BY")
                        .nwLine("    S.APP_NAME")), context.getAbortedSource());

        return rows.stream()
                .map(row -> toDatabaseApplicationStatus(row, context.getQuoter()))
                .sorted((s1, s2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(
                        s1.getApplicationName().getUnquotedName(), s2.getApplicationName().getUnquotedName()))
                .toList();
    }

    /**
     * Looks up one application and database pair by filtering on both names, with no ORDER BY; if
     * the pair is absent the result is an empty Optional. Values here are escaped through the
     * provider's SQL processor instead of the context's escape function.
     */
    public static Optional<OracleApplicationDatabaseStatus> readApplicationDatabaseStatus(final DbObjectFqn applicationFqn,
                                                                                          final DbObjectName databaseName,
                                                                                          final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleRow(getApplicationDatabaseStatusQuery(
                        context.getProvider().getSqlProcessor()::escapeValue,
                        sb -> sb.append("WHERE")
                                .nwLine("    S.APP_NAME = ").literal(applicationFqn.getObjectNameOrThrow())
                                .nwLine("    AND DB.PDB_NAME = ").literal(databaseName)),
                        context.getAbortedSource())
                .map(row -> toApplicationDatabaseStatus(row, context.getQuoter()));
    }

    /**
     * Does the same pair lookup from the database side: the database comes from the fqn and the
     * application name is passed in separately.
     */
    public static Optional<OracleDatabaseApplicationStatus> readDatabaseApplicationStatus(final DbObjectFqn databaseFqn,
                                                                                          final DbObjectName applicationName,
                                                                                          final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleRow(getDatabaseApplicationStatusQuery(
                        context.getEscapeValue(),
                        sb -> sb.append("WHERE")
                                .nwLine("    S.APP_NAME = ").literal(applicationName)
                                .nwLine("    AND DB.PDB_NAME = ").literal(databaseFqn.getObjectNameOrThrow())),
                        context.getAbortedSource())
                .map(row -> toDatabaseApplicationStatus(row, context.getQuoter()));
    }

    /**
     * Builds a status keyed by the database name, which is read from PDB_NAME through the quoter
     * with the OrThrow variant. APP_VERSION is taken as a plain string, and the status goes
     * through the shared application-status parser, which throws on a blank or unknown value.
     */
    private static OracleApplicationDatabaseStatus toApplicationDatabaseStatus(final ProviderResultRow row, final SqlQuoter quoter) {
        return new OracleApplicationDatabaseStatus(
                DbObjectNameUtil.readDbObjectNameOrThrow(row, "PDB_NAME", quoter),
                (String) row.getByName("APP_VERSION"),
                OracleApplicationReader.readApplicationStatus(row));
    }

    /**
     * Uses the same mapping as toApplicationDatabaseStatus, but keys the status by the application
     * name read from APP_NAME.
     */
    private static OracleDatabaseApplicationStatus toDatabaseApplicationStatus(
            final ProviderResultRow row, final SqlQuoter quoter) {
        return new OracleDatabaseApplicationStatus(
                DbObjectNameUtil.readDbObjectNameOrThrow(row, "APP_NAME", quoter),
                (String) row.getByName("APP_VERSION"),
                OracleApplicationReader.readApplicationStatus(row));
    }

    /**
     * Selects PDB_NAME, version and status. The inner join keeps only status rows whose CON_UID
     * matches a DBA_PDBS row. The callback output is appended after the join line, so it must
     * begin with its own keyword, such as WHERE.
     */
    private static String getApplicationDatabaseStatusQuery(final UnaryOperator<String> escapeValue,
                                                            final Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    DB.PDB_NAME")
                .nwLine("    , S.APP_VERSION")
                .nwLine("    , s.APP_STATUS")
                .nwLine("FROM")
                .nwLine("    DBA_APP_PDB_STATUS S")
                .nwLine("    INNER JOIN DBA_PDBS DB")
                .nwLine("        ON S.CON_UID = DB.CON_UID")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }

    /**
     * Uses the same join as the per-application query but selects APP_NAME instead of PDB_NAME,
     * because APP_NAME is the column toDatabaseApplicationStatus reads.
     */
    private static String getDatabaseApplicationStatusQuery(final UnaryOperator<String> escapeValue,
                                                            final Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    S.APP_NAME")
                .nwLine("    , S.APP_VERSION")
                .nwLine("    , s.APP_STATUS")
                .nwLine("FROM")
                .nwLine("    DBA_APP_PDB_STATUS S")
                .nwLine("    INNER JOIN DBA_PDBS DB")
                .nwLine("        ON S.CON_UID = DB.CON_UID")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }
}
