/*
 * Reads the database links owned by one schema into OracleDatabaseLink objects, either all of them
 * ordered by link name or one link by name. Both entry points share the query from
 * getDatabaseLinkQuery and differ only in the trailing clause they pass in as a callback. Each
 * query runs inside OracleObjectApplicationReaderUtil.readWithApplicationInfo, which supplies the
 * application-info setting that adds extra columns and joins. Each returned row is then mapped by
 * toDbLink into a link with its properties and application properties.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.dblink;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLink;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLinkProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleDatabaseLinkReader {

    private OracleDatabaseLinkReader() {
    }

    /**
     * The schema FQN's own object name is the owner filter. Each link's FQN is built from the
     * schema FQN plus the row's DB_LINK value, and a schema with no links yields an empty list.
     */
    public static List<OracleDatabaseLink> readDbLinks(DbObjectFqn schemaFqn, OracleMetadataReaderContext context) {
        return
            OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo ->
                    context.getProvider().getSingleResultRows(
                        getDatabaseLinkQuery(schemaFqn.getObjectNameOrThrow(),
                            readApplicationInfo,
                            sb -> sb.append("ORDER BY").nwLine("    L.DB_LINK"),
                            context.getEscapeValue()),
                        context.getAbortedSource()))
            .stream()
            .map(row -> toDbLink(
                OracleDatabaseLink.fqn(schemaFqn, new DbObjectName((String) row.getByName("DB_LINK"))), row, context.getQuoter()))
            .toList();
    }

    /**
     * Here the parent name of the link FQN is the owner and its object name is the link. The extra
     * AND condition narrows the result to at most one row, and the Optional is empty when nothing
     * matches.
     */
    public static Optional<OracleDatabaseLink> readDatabaseLink(DbObjectFqn dbLinkFqn,
        OracleMetadataReaderContext context) {
        return
            OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                    OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(dbLinkFqn, context),
                    readApplicationInfo ->
                        context.getProvider().getSingleRow(
                            getDatabaseLinkQuery(dbLinkFqn.getParentObjectNameOrThrow(),
                                readApplicationInfo,
                                sb -> sb.append("    AND L.DB_LINK = ").literal(dbLinkFqn.getObjectNameOrThrow()),
                                context.getEscapeValue()),
                            context.getAbortedSource()))
                .map(row -> toDbLink(dbLinkFqn, row, context.getQuoter()));
    }

    /**
     * VALID is read with the throwing variant, so a row whose VALID value cannot be read as an
     * Oracle boolean makes the mapping fail. Properties and application properties are read from
     * the same row.
     */
    private static OracleDatabaseLink toDbLink(DbObjectFqn databseLinkFqn, ProviderResultSet.ProviderResultRow row,
        SqlQuoter quoter) {
        return new OracleDatabaseLink(
            databseLinkFqn,
            OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "VALID"),
            null,
            readDatabaseLinkProperties(row, quoter),
            OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(row, quoter)
        );
    }

    /**
     * HOST is copied as a plain string. The shared object property columns, selected with the O.
     * prefix, are then filled in by readObjectProperties before the build.
     */
    private static OracleDatabaseLinkProperties readDatabaseLinkProperties(ProviderResultSet.ProviderResultRow row,
        SqlQuoter quoter) {
        OracleDatabaseLinkProperties.OracleDatabaseLinkPropertiesBuilder<?, ?> builder = OracleDatabaseLinkProperties
            .builder()
            .host((String) row.getByName("HOST"));

        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        return builder.build();
    }

    /**
     * The callback is written directly after the owner condition, so whatever it appends must
     * begin with AND or ORDER BY; both callers follow this. The LEFT JOIN keeps links that have no
     * matching ALL_OBJECTS row, and for those the O columns come back null.
     */
    private static String getDatabaseLinkQuery(DbObjectName schemaName,
        ReadOracleObjectApplicationInfo readApplicationInfo,
        Consumer<ScriptBuilder> extraWhereAnOrderBySupplier,
        UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
            .append("SELECT")
                .nwLine("    L.DB_LINK")
                .nwLine("    , L.VALID")
                .nwLine("    , L.HOST")
                .nwLine("    , O.APPLICATION")
                .nwLine("    , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
            .nwLine("FROM")
                .nwLine("    ALL_DB_LINKS L")
                .nwLine("    LEFT JOIN ALL_OBJECTS O")
                .nwLine("        ON O.OWNER = L.OWNER")
                .nwLine("        AND O.OBJECT_NAME = L.DB_LINK")
                .nwLine("        AND O.OBJECT_TYPE = 'DATABASE LINK'")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo))
            .nwLine("WHERE")
                .nwLine("    L.OWNER = ").literal(schemaName)
                .nwLine(extraWhereAnOrderBySupplier)
            .toString();
    }
}
