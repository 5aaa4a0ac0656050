package platform.databricks.jdbc;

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

import platform.databricks.DatabricksPlatform;
import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.enums.DatabricksTransportMode;
import platform.databricks.jdbc.authentication.DatabricksAuthenticationParameters;
import platform.databricks.jdbc.authentication.DatabricksAuthenticationParametersFactory;
import platform.databricks.sql.DatabricksSqlQuoter;

public class DatabricksJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo {

    private static final String INFO_PARAMETER_TRANSPORT_MODE = "protocol";
    private static final String INFO_PARAMETER_HTTP_PATH = "http_path";

    private static final String LABEL_TRANSPORT_MODE = "Protocol";
    private static final String LABEL_HTTP_PATH = "HTTP Path";

    /**
     * Driver property names written into the JDBC property map, unlike the info keys above, which
     * are read from saved parameters.
     */
    private static final String CONNECTION_PARAMETER_HTTP_PATH = "httpPath";
    private static final String CONNECTION_PARAMETER_CATALOG = "ConnCatalog";
    private static final String CONNECTION_PARAMETER_USER_AGENT_ENTRY = "userAgentEntry";
    private static final String CONNECTION_PARAMETER_ENABLE_ARROW = "EnableArrow";
    private static final String DEFAULT_VALUE_ENABLE_ARROW = "0";
    /**
     * Port used when none is stored, both for the URL and for the cache key.
     */
    private static final int DEFAULT_VALUE_PORT = 443;

    private final DatabricksTransportMode transportMode;
    private final ApplicationInfo appInfo;
    private final String httpPath;
    private final int port;
    private final DatabricksAuthenticationParameters authenticationParameters;

    public DatabricksJdbcConnectionInfo(final ApplicationInfo appInfo, final ConnectionParameters connectionParameters,
            final Map<String, Object> overrides) {
        // Public callers always get INITIAL mode; copy() is the only place that uses COPY.
        this(appInfo, connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private DatabricksJdbcConnectionInfo(final ApplicationInfo appInfo, final ConnectionParameters connectionParameters,
            final Map<String, Object> overrides, ConnectionInfoConstructorMode mode) {
        // Compare function: a null or empty name normalizes to the empty string, and any other
        // name is unquoted and lower-cased.
        super(DatabricksPlatform.DATABRICKS, connectionParameters, overrides, false,
                DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY, RootEntityCategory.SCHEMA,
                (name) -> normalizeDatabricksIdentifierToCompare(name, ""), mode);
        this.appInfo = appInfo;
        // An unrecognised protocol id makes the enum lookup throw IllegalArgumentException, so
        // construction fails.
        final String transportModeId = connectionParameters.getExistingStringValue(INFO_PARAMETER_TRANSPORT_MODE, LABEL_TRANSPORT_MODE);
        this.transportMode = DatabricksTransportMode.getExistingValue(transportModeId);
        final String httpPath = connectionParameters.getExistingStringValue(INFO_PARAMETER_HTTP_PATH, LABEL_HTTP_PATH);
        this.httpPath = httpPath;
        // Reads the port through the superclass's connectionParameters field, falling back to 443.
        this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_VALUE_PORT);
        // Authentication settings are resolved once here and reused by every getProperties call.
        this.authenticationParameters = new DatabricksAuthenticationParametersFactory(connectionParameters).buildParameters();
        verifyOverrides(overrides);
    }

    /**
     * The cache key uses only host and port, with the same 443 default. Two parameter sets that
     * differ only in path or credentials therefore get the same key, and a missing host is passed
     * as null.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(final ConnectionParameters connectionParameters) {
        final String host = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null);
        final int port = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_VALUE_PORT);
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(host, port);
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(final ConnectionStringPurpose forPurpose,
                                                                         final ProviderConnectionDriverVersion driverVersion) {
        // Bundles the URL, an empty set of connection-string parameters, the driver properties,
        // the user's advanced parameters and the pair separator.
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(
                        getConnectionString(),
                        getConnectionStringParameters(),
                        getProperties(driverVersion),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        0,
                        false));
    }

    @Override
    public ProviderConnectionInfo copy() {
        // Passes null overrides and COPY mode. driverVersion is not a constructor argument, so it
        // is assigned afterwards.
        final DatabricksJdbcConnectionInfo result = new DatabricksJdbcConnectionInfo(this.appInfo, this.connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    /**
     * A null or empty name yields defaultDbName. Otherwise any quoting is removed and the result
     * is lower-cased in the English locale, so `Sales` becomes sales.
     */
    public static String normalizeDatabricksIdentifierToCompare(final String name, final String defaultDbName) {
        return CommonStringUtils.isNullOrEmpty(name)
                ? defaultDbName
                : DatabricksSqlQuoter.unquoteDatabricksIdentifierIfQuoted(name).toLowerCase(Locale.ENGLISH);
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authenticationParameters.getAuthentication().toString();
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    private String getConnectionString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("jdbc:databricks://");
        sb.append(getHost());
        sb.append(":");
        sb.append(port);
        sb.append(getUrlParameterPairsSeparator());
        return sb.toString();
    }

    /**
     * Insertion order is kept: authentication first, then transport mode, HTTP path, catalog,
     * Arrow and user agent. A later put replaces an earlier value under the same key.
     */
    private LinkedHashMap<String, Object> getProperties(final ProviderConnectionDriverVersion driverVersion) {
        final LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        authenticationParameters.getParameters(properties, driverVersion);
        if (transportMode != null) {
            transportMode.populateTransportModeProperties(properties);
        }
        if (!CommonStringUtils.isBlank(httpPath)) {
            properties.put(CONNECTION_PARAMETER_HTTP_PATH, httpPath);
        }
        // The driver receives the catalog without quotes, so `main` is sent as main. An empty
        // catalog adds no entry.
        final String catalog = getDatabase();
        if (!CommonStringUtils.isNullOrEmpty(catalog)) {
            final String unquotedCatalog = DatabricksSqlQuoter.unquoteDatabricksIdentifierIfQuoted(catalog);
            properties.put(CONNECTION_PARAMETER_CATALOG, unquotedCatalog);
        }
        // Arrow result serialization is turned off in the driver
        properties.put(CONNECTION_PARAMETER_ENABLE_ARROW, DEFAULT_VALUE_ENABLE_ARROW);
        // Sent as userAgentEntry. For example, a product named My App gives My-App/<version>
        // (Databricks).
        properties.put(CONNECTION_PARAMETER_USER_AGENT_ENTRY, getPartnerTag());
        return properties;
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.empty();
    }

    private String getPartnerTag() {
        return "%s/%s (Databricks)".formatted(appInfo.getProduct().getAppName().replaceAll(" ", "-"), appInfo.getVersion());
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.of("default");
    }

    @Override
    protected void enforceDefaultSchemaInConstructor() {
        // do nothing
    }

    private static Set<String> getConnectionStringParameters() {
        return Set.of();
    }

}
