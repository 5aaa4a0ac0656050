/*
 * Describes a Trino JDBC connection built from connection parameters and overrides. It reads the
 * port, using 443 when absent, and builds credentials once from the parameters. From these it
 * produces a jdbc:trino URL plus credential-derived properties for the driver. The base class
 * receives normalizeTrinoIdentifierToCompare as its rule for comparing names. copy creates a fresh
 * instance from the same parameters in COPY mode without overrides, carrying over the driver
 * version.
 */
package platform.trino.jdbc;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.trino.TrinoPlatform;
import platform.trino.TrinoPlatformInfo;
import platform.trino.credentials.TrinoCredentials;
import platform.trino.credentials.TrinoCredentialsFactory;
import platform.trino.jdbc.enums.TrinoAuthentication;
import platform.trino.sql.TrinoUserInputSqlQuoter;

/**
 * Trino JDBC connection info.
 */
public class TrinoJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo {

    private static final String CONNECTION_PARAMETER_CATALOG = "catalog";

    /**
     * Public alias of the private catalog parameter key, so other classes can refer to the same
     * key.
     */
    public static final String INFO_PARAMETER_CATALOG = CONNECTION_PARAMETER_CATALOG;
    public static final String LABEL_CATALOG = "Catalog";

    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

    /**
     * Used both for the connection URL and for the connection cache key when no port parameter is
     * set.
     */
    private static final int DEFAULT_VALUE_PORT = 443;

    private static final String DEFAULT_VALUE_CATALOG = null;

    private final ApplicationInfo appInfo;
    private final int port;
    /**
     * Built in the constructor from the connection parameters; getProperties and
     * getTrackingAuthenticationMethod both treat a null value as no credentials.
     */
    protected TrinoCredentials credentials;

    public TrinoJdbcConnectionInfo(ApplicationInfo appInfo,
                                     ConnectionParameters connectionParameters,
                                     Map<String, Object> overrides) {
        // The public constructor always uses INITIAL mode; COPY mode is reached only through copy.
        this(appInfo, connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private TrinoJdbcConnectionInfo(ApplicationInfo appInfo,
                                      ConnectionParameters connectionParameters,
                                      Map<String, Object> overrides,
                                      ConnectionInfoConstructorMode mode) {

        super(
                TrinoPlatform.TRINO,
                connectionParameters,
                overrides,
                false,
                TrinoPlatformInfo.ROOT_ENTITY_CATEGORY,
                RootEntityCategory.SCHEMA,
                TrinoJdbcConnectionInfo::normalizeTrinoIdentifierToCompare,
                mode
        );

        this.appInfo = appInfo;

        this.credentials = new TrinoCredentialsFactory(connectionParameters).buildCredentials();

        // Reads this.connectionParameters, the field set by the base constructor, so super must
        // run first.
        this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT)
                .orElse(DEFAULT_VALUE_PORT);

        // Overrides are checked only after the port and credentials have been set.
        verifyOverrides(overrides);
    }

    public static String buildConnectionCacheInfoWithConnectionParameters(
            ConnectionParameters connectionParameters
    ) {

        // The cache key uses only the host and the port (443 by default), so connections that
        // differ only in other parameters get the same key.
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_VALUE_PORT)
        );

    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {

        return Optional.empty();
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(
            ConnectionStringPurpose purpose,
            ProviderConnectionDriverVersion driverVersion) {

        // A single connection string, with no URL parameter names, credential properties, the
        // advanced parameters and the ampersand separator.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(
                getConnectionString(),
                getConnectionStringParameters(),
                getProperties(),
                getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(),
                0,
                false));

    }

    /**
     * Null or empty input gives ""; otherwise the name is unquoted through the Trino input quoter
     * and lowercased with Locale.ENGLISH, so the result does not depend on the JVM default locale.
     */
    public static String normalizeTrinoIdentifierToCompare(String name) {
        return CommonStringUtils.isNullOrEmpty(name)
                ? ""
                : TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(name)
                        .toLowerCase(Locale.ENGLISH);
    }

    @Override
    public ProviderConnectionInfo copy() {
        // The copy receives null overrides and re-derives the port and credentials from the same
        // parameters; only driverVersion is copied from this instance.
        TrinoJdbcConnectionInfo result = new TrinoJdbcConnectionInfo(appInfo, connectionParameters, null,
                ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    @Override
    public String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        // Reports the credentials' authentication kind, or NO_AUTHENTICATION when there are no
        // credentials.
        return Optional.ofNullable(credentials)
                .map(creds -> creds.getAuthentication().toString())
                .orElseGet(TrinoAuthentication.NO_AUTHENTICATION::toString);
    }

    private String getConnectionString() {
        StringBuilder sb = new StringBuilder();
        sb.append("jdbc:trino://")
                .append(getHost())
                .append(":")
                .append(port);
        sb.append("?");
        return sb.toString();
    }

    private static Set<String> getConnectionStringParameters() {
        return Set.of();
    }

    /**
     * Insertion-ordered, so credential properties keep the order in which populateCredentials adds
     * them; the map is empty when there are no credentials.
     */
    private LinkedHashMap<String, Object> getProperties() {

        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

        if (credentials != null) {
            credentials.populateCredentials(properties);
        }

        return properties;
    }

    /**
     * Neither a default catalog nor a default schema is reported.
     */
    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.empty();
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public int getPort() {
        return port;
    }

    public TrinoCredentials getCredentials() {
        return credentials;
    }
}
