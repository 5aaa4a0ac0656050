/*
 * Decides which Oracle application-container columns a metadata query can use, and emits the SQL
 * fragments for them. A probe of SYS catalog views gives a ReadOracleObjectApplicationInfo whose
 * application and version flags gate each fragment. The column, info-column and join appenders
 * need the same flags so the aliases they select and join line up. The info columns supply
 * CREATED_APP, CREATED_VERSION, MODIFIED_APP and MODIFIED_VERSION to the properties reader, and
 * readWithApplicationInfo retries a failed read without application info.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.math.BigDecimal;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"java:S103", "java:S1192"})
public final class OracleObjectApplicationReaderUtil {

    private static final Logger log = LoggerFactory.getLogger(OracleObjectApplicationReaderUtil.class);

    // Used for objects outside application containers and as the fallback when a read with
    // application info fails.
    public static final ReadOracleObjectApplicationInfo NO_OBJECT_APPLICATION_INFO = new ReadOracleObjectApplicationInfo(false, false);
    public static final ReadOracleObjectApplicationInfo ALL_OBJECT_APPLICATION_INFO = new ReadOracleObjectApplicationInfo(true, true);

    // Returns one row per usable view: 1 when SYS.DBA_APPLICATIONS exists, 2 when
    // SYS.DBA_APP_VERSIONS exists and has the APP_VERSION_NUMBER column that the version joins
    // compare against; the final condition drops DBA_APP_VERSIONS when that column is missing.
    private static final String SQL_APPLICATION_INFO_AVAILABILITY = """
            SELECT
                CASE WHEN V.OBJECT_NAME = 'DBA_APPLICATIONS' THEN
                    1
                ELSE
                    2
                END
            FROM
                SYS.ALL_OBJECTS V
                LEFT JOIN SYS.ALL_TAB_COLUMNS C
                    ON V.OBJECT_NAME = 'DBA_APP_VERSIONS'
                    AND C.OWNER = V.OWNER
                    AND C.TABLE_NAME = V.OBJECT_NAME
                    AND C.COLUMN_NAME = 'APP_VERSION_NUMBER'
            WHERE
                V.OWNER = 'SYS'
                AND V.OBJECT_NAME IN ('DBA_APPLICATIONS', 'DBA_APP_VERSIONS')
                AND (V.OBJECT_NAME = 'DBA_APPLICATIONS' OR C.COLUMN_NAME IS NOT NULL)""";

    private OracleObjectApplicationReaderUtil() {
    }

    public static ReadOracleObjectApplicationInfo getReadObjectApplicationInfo(
            DataProvider provider, AbortedSource abortedSource) {
        boolean application = false;
        boolean version = false;
        // Every row is checked, since the two views come back as separate rows in no fixed order.
        for (ProviderResultSet.ProviderResultRow row : provider.getSingleResultRows(SQL_APPLICATION_INFO_AVAILABILITY, abortedSource)) {
            if (((BigDecimal) row.getByIndex(0)).equals(BigDecimal.ONE)) {
                application = true;
            }
            if (((BigDecimal) row.getByIndex(0)).equals(BigDecimal.TWO)) {
                version = true;
            }
        }
        // Version columns are enabled only together with application columns because the version
        // joins match on CAPP.APP_NAME and MAPP.APP_NAME. Example: row 2 alone gives (false,
        // false); rows 1 and 2 give (true, true); row 1 alone gives (true, false).
        boolean both = application && version;
        return new ReadOracleObjectApplicationInfo(application, both);
    }

    // If the reader throws while application info is on, it runs again with
    // NO_OBJECT_APPLICATION_INFO so the query is rebuilt without those columns and joins. An
    // exception from that second run, or any failure when application info was already off,
    // reaches the caller.
    public static <T> T readWithApplicationInfo(ReadOracleObjectApplicationInfo readApplicationInfo,
                                                Function<ReadOracleObjectApplicationInfo, T> reader) {
        try {
            return reader.apply(readApplicationInfo);
        } catch (Exception ex) {
            if (readApplicationInfo.read()) {
                return reader.apply(NO_OBJECT_APPLICATION_INFO);
            } else {
                throw ex;
            }
        }
    }

    // Only objects whose path holds an application root, seed or pluggable database category
    // consult the context's supplier; all others get NO_OBJECT_APPLICATION_INFO.
    public static ReadOracleObjectApplicationInfo getReadObjectApplicationInfo(DbObjectFqn fqn,
                                                                               OracleMetadataReaderContext context) {
        return fqn.containsCategory(OracleEntityCategories.APPLICATION_ROOTS, OracleEntityCategories.APPLICATION_SEEDS,
                OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES)
                ? context.getReadOracleObjectApplicationInfoSupplier().get() : NO_OBJECT_APPLICATION_INFO;
    }

    // Raw id columns from the object alias O; the version ids appear only when version is true.
    public static void appendObjectApplicationColumns(ScriptBuilder sb, ReadOracleObjectApplicationInfo readApplicationInfo) {
        sb._if(readApplicationInfo.application()).nwLine("            , O.CREATED_APPID")._endIf()
                ._if(readApplicationInfo.version()).nwLine("            , O.CREATED_VSNID")._endIf()
                ._if(readApplicationInfo.application()).nwLine("            , O.MODIFIED_APPID")._endIf()
                ._if(readApplicationInfo.version()).nwLine("            , O.MODIFIED_VSNID")._endIf();
    }

    // Needs the CAPP, CVSN, MAPP and MVSN aliases from appendObjectApplicationInfoJoins in the
    // same query, built with the same flags.
    public static void appendObjectApplicationInfoColumns(ScriptBuilder sb, ReadOracleObjectApplicationInfo readApplicationInfo) {
        sb._if(readApplicationInfo.application()).nwLine("    , CAPP.APP_NAME").as("CREATED_APP")._endIf()
                ._if(readApplicationInfo.version()).nwLine("    , CVSN.APP_VERSION").as("CREATED_VERSION")._endIf()
                ._if(readApplicationInfo.application()).nwLine("    , MAPP.APP_NAME").as("MODIFIED_APP")._endIf()
                ._if(readApplicationInfo.version()).nwLine("    , MVSN.APP_VERSION").as("MODIFIED_VERSION")._endIf();
    }

    public static void appendObjectApplicationInfoJoins(ScriptBuilder sb, ReadOracleObjectApplicationInfo readApplicationInfo) {
        appendObjectApplicationInfoJoins(sb, readApplicationInfo, "O");
    }

    public static void appendObjectApplicationInfoJoins(ScriptBuilder sb, ReadOracleObjectApplicationInfo readApplicationInfo,
                                                        String objectAlias) {
        // Each version join refers to the application alias joined just before it, so this order
        // must be kept. The LEFT JOINs keep objects that belong to no application, which then get
        // null names and versions.
        sb._if(readApplicationInfo.application()).nwLine("    LEFT JOIN DBA_APPLICATIONS CAPP").nwLnFm("        ON CAPP.APP_ID = %s.CREATED_APPID", objectAlias)._endIf()
                ._if(readApplicationInfo.version()).nwLine("    LEFT JOIN DBA_APP_VERSIONS CVSN")
                    .nwLine("        ON CVSN.APP_NAME = CAPP.APP_NAME")
                    .nwLnFm("        AND CVSN.APP_VERSION_NUMBER = %s.CREATED_VSNID", objectAlias)._endIf()
                ._if(readApplicationInfo.application()).nwLine("    LEFT JOIN DBA_APPLICATIONS MAPP").nwLnFm("        ON MAPP.APP_ID = %s.MODIFIED_APPID", objectAlias)._endIf()
                ._if(readApplicationInfo.version()).nwLine("    LEFT JOIN DBA_APP_VERSIONS MVSN")
                    .nwLine("        ON MVSN.APP_NAME = MAPP.APP_NAME")
                    .nwLnFm("        AND MVSN.APP_VERSION_NUMBER = %s.MODIFIED_VSNID", objectAlias)._endIf();
    }
}
