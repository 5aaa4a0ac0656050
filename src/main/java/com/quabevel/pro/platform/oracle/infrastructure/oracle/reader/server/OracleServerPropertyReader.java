/*
 * Reads Oracle server metadata by running fixed SQL through a DataProvider and turning the result
 * rows into server model objects. Each public method runs its own query and passes the
 * AbortedSource on to the provider; apart from the logger, no state is shared between calls.
 * Private helpers convert the rows: the version prefers VERSION_FULL over VERSION, the status text
 * maps to an enum, STARTUP becomes a three-state Boolean and OTHER_SCHEMAS is split on commas.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.server;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponent;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponentStatus;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerProperties;
import com.quabevel.pro.platform.oracle.core.model.server.OracleVersion;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.List;

import lombok.experimental.UtilityClass;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UtilityClass
public class OracleServerPropertyReader {

    private static final Logger log = LoggerFactory.getLogger(OracleServerPropertyReader.class);

    /**
     * Selecting from DUAL gives one row: YES if any of the four listed properties is present in
     * database_properties, otherwise NO.
     */
    private static final String QUERY_IS_MULTITENANT = """
            SELECT CASE WHEN EXISTS(
                SELECT 1 FROM database_properties WHERE property_name in (
                    'CONVERT_NONCDB_ON_OPEN', 'UPGRADE_PDB_ON_OPEN', 'PDB_UPGRADE_SYNC', 'MAX_PDB_SNAPSHOTS')
            ) THEN 'YES' ELSE 'NO' END IS_MULTITENANT
            FROM DUAL""";

    /**
     * The container name from the session context; readIsMultitenant treats an empty result as not
     * multitenant.
     */
    private static final String QUERY_CDB =
            """
                    SELECT SYS_CONTEXT('USERENV', 'CDB_NAME') FROM DUAL""";

    private static final String QUERY_SERVER_VERSION = """
            SELECT
                *
            FROM
                PRODUCT_COMPONENT_VERSION""";

    private static final String QUERY_SERVER_PROPERTIES = """
            SELECT
                SYS_CONTEXT('USERENV', 'SERVER_HOST') AS SERVER_HOST
                , SYS_CONTEXT('USERENV', 'SERVICE_NAME') AS SERVICE_NAME
                , SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AS INSTANCE_NAME
            FROM
                DUAL""";

    private static final String QUERY_COMPONENT_LIST = """
            SELECT
                *
            FROM
                DBA_REGISTRY
            ORDER BY
                COMP_NAME""";

    /**
     * Both checks must pass: the property query must read as true, and the container name must be
     * non-empty. Because of the short-circuit &&, the container query runs only when the first
     * check is true.
     */
    public static boolean readIsMultitenant(DataProvider provider, AbortedSource abortedSource) {
        return
                OracleMetadataReaderUtil.readOracleBoolean(provider.getSingleValueOrThrow(QUERY_IS_MULTITENANT, abortedSource))
                    && !provider.getSingleValue(QUERY_CDB, abortedSource).isEmpty();
    }

    public static OracleVersion readVersion(DataProvider provider, AbortedSource abortedSource) {
        try {
            // Only the row that getSingleRow yields is mapped, so no row gives
            // EMPTY_ORACLE_VERSION.
            return provider.getSingleRow(QUERY_SERVER_VERSION, abortedSource)
                    .map(OracleServerPropertyReader::toVersion)
                    .orElse(OracleVersion.EMPTY_ORACLE_VERSION);
        } catch (Exception e) {
            // Any exception, from the query or from the mapping, is logged and does not reach the
            // caller.
            log.error(e.getMessage(), e);
            // The exception message is put in both the product and the version text, and the
            // status is null. Callers therefore always get a version object back.
            return new OracleVersion(e.getMessage(), new Version(e.getMessage()), null);
        }
    }

    public static OracleServerProperties readProperties(DataProvider provider, AbortedSource abortedSource) {
        // The OrThrow call makes a missing row fail here, unlike readVersion, which falls back to
        // a default.
        ProviderResultSet.ProviderResultRow row = provider.getSingleRowOrThrow(QUERY_SERVER_PROPERTIES, abortedSource);

        return OracleServerProperties.builder()
                .host(row.getByName("SERVER_HOST"))
                .serviceName(row.getByName("SERVICE_NAME"))
                .instanceName(row.getByName("INSTANCE_NAME"))
                .build();
    }

    /**
     * Gives one component for each DBA_REGISTRY row, sorted by COMP_NAME; if the query returns no
     * rows, the list is empty.
     */
    public static List<OracleServerComponent> readComponents(OracleMetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(QUERY_COMPONENT_LIST, context.getAbortedSource()).stream()
                .map(OracleServerPropertyReader::toComponent).toList();
    }

    private static OracleVersion toVersion(ProviderResultSet.ProviderResultRow row) {
        return new OracleVersion(row.getByName("PRODUCT"), readVersion(row), row.getByName("STATUS"));
    }

    private static OracleServerComponent toComponent(ProviderResultSet.ProviderResultRow row) {
        return new OracleServerComponent(
                row.getByName("COMP_NAME")
                , readVersion(row)
                , readComponentStatus(row.getByName("STATUS"))
                , row.getByName("MODIFIED")
                , row.getByName("NAMESPACE")
                , row.getByName("CONTROL")
                , row.getByName("SCHEMA")
                , row.getByName("PROCEDURE")
                , readStartupRequiredOnUpgrade(row.getByName("STARTUP"))
                , readSupportingSchemas(row.getByName("OTHER_SCHEMAS")));
    }

    /**
     * The VERSION_FULL value is used when the row has that column, otherwise VERSION. The VERSION
     * lookup is still evaluated in both cases, because it is passed as an argument.
     */
    private static Version readVersion(ProviderResultSet.ProviderResultRow row) {
        return Version.parse(row.readIfColumnPresentOrElse("VERSION_FULL", row.getByName("VERSION")));
    }

    /**
     * Two texts differ from the enum names: "OPTION OFF" becomes OPTION_OFF and "REMOVE" becomes
     * REMOVED. Any other text is logged and gives UNRECOGNIZED, while a null status makes the
     * String switch throw a NullPointerException.
     */
    private static OracleServerComponentStatus readComponentStatus(String status) {
        return switch (status) {
            case "INVALID" -> OracleServerComponentStatus.INVALID;
            case "VALID" -> OracleServerComponentStatus.VALID;
            case "LOADING" -> OracleServerComponentStatus.LOADING;
            case "LOADED" -> OracleServerComponentStatus.LOADED;
            case "OPTION OFF" -> OracleServerComponentStatus.OPTION_OFF;
            case "UPGRADING" -> OracleServerComponentStatus.UPGRADING;
            case "UPGRADED" -> OracleServerComponentStatus.UPGRADED;
            case "DOWNGRADING" -> OracleServerComponentStatus.DOWNGRADING;
            case "DOWNGRADED" -> OracleServerComponentStatus.DOWNGRADED;
            case "REMOVING" -> OracleServerComponentStatus.REMOVING;
            case "REMOVE" -> OracleServerComponentStatus.REMOVED;
            default -> {
                log.error("Unrecognized Oracle component status: %s".formatted(status));
                yield OracleServerComponentStatus.UNRECOGNIZED;
            }
        };
    }

    private static Boolean readStartupRequiredOnUpgrade(String value) {
        // Blank text gives null (unknown). Exactly "REQUIRED" gives TRUE, and any other text, such
        // as "required", gives FALSE.
        return CommonStringUtils.isBlank(value) ? null : "REQUIRED".equals(value);
    }

    private static List<String> readSupportingSchemas(String value) {
        // Blank text gives an empty list. The split does not trim, so "A, B" gives "A" and " B",
        // and the result is an immutable list.
        return CommonStringUtils.isBlank(value) ? List.of() : List.of(value.split(","));
    }

}
