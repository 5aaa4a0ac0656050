/*
 * Reads facts about the server over a DataProvider: the private temporary table prefix, the
 * session's NLS length semantics, and the database properties. readServerProperties depends on the
 * row order of getPropertyQuery. The CONNECTED_DATABASE row comes first, then the
 * CONTAINER_DATABASE row only in multitenant mode, then the DATABASE_PROPERTIES rows sorted by
 * name. The leading rows are removed by position, not looked up by name.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleDatabaseProperty;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleServerDatabaseProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.NlsSessionParameters;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.ArrayList;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class OracleServerPropertiesReader {
    private static final String SESSION_PARAMETER_NLS_LENGTH_SEMANTICS = "NLS_LENGTH_SEMANTICS";
    private static final String QUERY_PRIVATE_TEMP_TABLE_PREFIX =
            """
            SELECT VALUE FROM V$PARAMETER WHERE NAME = 'private_temp_table_prefix'""";
    private static final String QUERY_NLS_SESSION_PARAMETERS =
            """
            SELECT PARAMETER, VALUE FROM NLS_SESSION_PARAMETERS
            WHERE PARAMETER = '%s'""".formatted(SESSION_PARAMETER_NLS_LENGTH_SEMANTICS);

    /**
     * Returned by readPrivateTempTablePrefix when the parameter query yields no value.
     */
    public static final String DEFAULT_PRIVATE_TEMP_TABLE_PREFIX = "ORA$PTT_";

    private OracleServerPropertiesReader() {
    }

    public static String readPrivateTempTablePrefix(DataProvider provider, AbortedSource abortedSource) {
        // getSingleValue returns an Optional; the default prefix applies only when it is empty.
        return (String) provider.getSingleValue(QUERY_PRIVATE_TEMP_TABLE_PREFIX, abortedSource)
                .orElse(DEFAULT_PRIVATE_TEMP_TABLE_PREFIX);
    }

    public static OracleServerDatabaseProperties readServerProperties(boolean isMultitenant, DataProvider provider,
            AbortedSource abortedSource) {
        // The list is copied into an ArrayList because Stream.toList gives an unmodifiable list,
        // and removeFirst below changes the list.
        var properties = new ArrayList<>(provider.getSingleResultRows(
                        getPropertyQuery(isMultitenant, provider.getSqlProcessor()::escapeValue), abortedSource)
                .stream()
                .map(row -> new OracleDatabaseProperty((String) row.getByName("PROPERTY_NAME"),
                        (String) row.getByName("PROPERTY_VALUE"), (String) row.getByName("DESCRIPTION")))
                .toList());
        // The first removeFirst takes the CONNECTED_DATABASE row, and in multitenant mode the
        // second takes the CONTAINER_DATABASE row. For example, a multitenant server with 3
        // DATABASE_PROPERTIES entries returns 5 rows; 2 are removed and 3 are kept as the property
        // list.
        return new OracleServerDatabaseProperties(DbObjectNameUtil.readDbObjectNameOrThrow(properties.removeFirst().value(),
                "CONNECTED_DATABASE", provider.getOrCreateAndCacheSqlQuoter()),
                isMultitenant
                        ? DbObjectNameUtil.readDbObjectNameOrThrow(properties.removeFirst().value(),
                                "CONTAINER_DATABASE", provider.getOrCreateAndCacheSqlQuoter()) : null,
                properties);
    }

    public static NlsSessionParameters readNlsSessionParameters(DataProvider provider, AbortedSource abortedSource) {
        // Collectors.toMap throws IllegalStateException on a duplicate PARAMETER key. The query
        // filters to a single parameter name, so at most one entry is expected.
        var values = provider.getSingleResultRows(QUERY_NLS_SESSION_PARAMETERS, abortedSource).stream()
                .collect(Collectors.toMap(row -> (String) row.getByName("PARAMETER"),
                        row -> (String) row.getByName("VALUE")));

        // When the NLS_LENGTH_SEMANTICS row is absent, getOrDefault passes an empty string, and
        // readLengthSemantics decides how to read it.
        return NlsSessionParameters.builder()
                .lengthSemantics(OracleMetadataReaderUtil.readLengthSemantics(values.getOrDefault(SESSION_PARAMETER_NLS_LENGTH_SEMANTICS, "")))
                .build();
    }

    /**
     * In multitenant mode CON_NAME reports the current container and CDB_NAME the container
     * database; otherwise DB_NAME is used and no container row is emitted. The ORDER BY sits
     * inside a subquery because it sorts only the DATABASE_PROPERTIES rows, so the two synthetic
     * rows ahead of it keep their place.
     */
    private static String getPropertyQuery(boolean isMultitenant, UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    'CONNECTED_DATABASE' AS PROPERTY_NAME")
                ._if(isMultitenant)
                .nwLine("    , SYS_CONTEXT('USERENV', 'CON_NAME') AS PROPERTY_VALUE")
                ._else()
                .nwLine("    , SYS_CONTEXT('USERENV', 'DB_NAME') AS PROPERTY_VALUE")
                ._endIf()
                .nwLine("    , NULL AS DESCRIPTION")
                .nwLine("FROM")
                .nwLine("    DUAL")
                ._if(isMultitenant)
                .nwLine("UNION ALL SELECT")
                .nwLine("    'CONTAINER_DATABASE' AS PROPERTY_NAME")
                .nwLine("    , SYS_CONTEXT('USERENV', 'CDB_NAME') AS PROPERTY_VALUE")
                .nwLine("    , NULL AS DESCRIPTION")
                .nwLine("FROM")
                .nwLine("    DUAL")
                ._endIf()
                .nwLine("UNION ALL SELECT * FROM (")
                .nwLine("SELECT")
                .nwLine("    PROPERTY_NAME")
                .nwLine("    , PROPERTY_VALUE")
                .nwLine("    , DESCRIPTION")
                .nwLine("FROM")
                .nwLine("    DATABASE_PROPERTIES")
                .nwLine("ORDER BY")
                .nwLine("    PROPERTY_NAME")
                .nwLine(") p")
                .toString();
    }
}
