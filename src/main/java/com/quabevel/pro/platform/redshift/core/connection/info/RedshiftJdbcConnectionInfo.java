/*
 * Builds Redshift JDBC connection settings from ConnectionParameters. The constructor resolves the
 * authentication method and builds its parameter object. It also reads the SSL mode, port and
 * login timeout, using defaults when they are missing. getConnectStringsAndProperties then
 * produces one JDBC URL for each SSL option of the chosen SslMode, and all of them share one
 * property map filled by the authentication parameters. The authentication fields feed the user
 * name, the tracking label and the ":iam" URL scheme. copy rebuilds a new instance from the same
 * parameters instead of copying fields.
 */
package com.quabevel.pro.platform.redshift.core.connection.info;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatform;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthentication;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthenticationParameterUtil;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthenticationParameters;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthenticationParametersFactory;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftIdentifierUtil;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftSqlQuoter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class RedshiftJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo
        implements UserSource {
    public static final String IS_SERVERLESS = "isServerless";

    // Parameter names
    private static final String INFO_PARAMETER_SSL_MODE = "securitylevel";

    // Parameter labels
    private static final String LABEL_SSL_MODE = "SSL Mode";

    // Defaults
    private static final SslMode DEFAULT_SSL_MODE = SslMode.DISABLED;
    private static final int DEFAULT_PORT = 5439;
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;

    private static final String CONNECTION_PARAMETER_SSL = "ssl";
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout";
    private static final String CONNECTION_PARAMETER_FETCH_RING_BUFFER_SIZE = "fetchRingBufferSize";

    private final int port;
    protected RedshiftAuthentication authentication;
    protected RedshiftAuthenticationParameters authenticationParameters;

    private final SslMode sslMode;
    private final int loginTimeout;

    private final String connectionId;

    public RedshiftJdbcConnectionInfo(final ConnectionParameters connectionParameters,
                                      final Map<String, Object> overrides, final String connectionId) {
        // Public construction always uses INITIAL mode. Within this class, only copy() calls the
        // private constructor, and it passes COPY mode.
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL, connectionId);
    }

    private RedshiftJdbcConnectionInfo(final ConnectionParameters connectionParameters,
                                       final Map<String, Object> overrides, final ConnectionInfoConstructorMode mode,
                                       final String connectionId) {
        // Database identifiers are compared through the Redshift normalizer that is handed to the
        // base class here.
        super(RedshiftPlatform.REDSHIFT, connectionParameters, overrides, true,
                RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY, RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                RedshiftIdentifierUtil::normalizeRedshiftDatabaseIdentifierToCompare, mode);

        this.connectionId = connectionId;

        var authenticationId = RedshiftAuthenticationParameterUtil.getAuthenticationId(connectionParameters);
        // Authentication parameters.
        authentication = RedshiftAuthentication.getExistingValue(authenticationId);
        authenticationParameters =
                new RedshiftAuthenticationParametersFactory(authentication, this.connectionParameters).buildParameters();

        // An absent SSL mode falls back to "Disabled". Any other string that is not an exact
        // SslMode id, such as lower-case "disabled", makes SslMode.getExistingValue throw
        // IllegalArgumentException and aborts construction.
        sslMode = SslMode.getExistingValue(connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE, LABEL_SSL_MODE)
                .orElse(DEFAULT_SSL_MODE.getId()));
        // The port defaults to 5439 and the login timeout to 0 when they are not set.
        port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
        loginTimeout = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
                .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        verifyOverrides(overrides);
    }

    /**
     * Only the host and port feed the cache info. A missing host is passed as null and a missing
     * port becomes 5439, so the database and credentials play no part in it.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {

        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT));
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(final String overrideKey) {
        return Optional.empty();
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        // Reports "dev" as the default database. No default schema is reported.
        return Optional.of("dev");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    @Override
    public String getUser() {
        // A user is returned only when the authentication parameter type also implements
        // UserSource. For every other type the result is null.
        if (authenticationParameters instanceof UserSource userSource) {
            return userSource.getUser();
        }
        return null;
    }

    @Override
    public RedshiftJdbcConnectionInfo copy() {
        // Rebuilds from the same connection parameters in COPY mode with null overrides, so
        // authentication, SSL, port and timeout are all derived again. Only driverVersion is
        // carried over by hand.
        final RedshiftJdbcConnectionInfo result = new RedshiftJdbcConnectionInfo(connectionParameters, null,
                ConnectionInfoConstructorMode.COPY, connectionId);
        result.driverVersion = driverVersion;

        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
                                                                         final ProviderConnectionDriverVersion driverVersion) {
        // This one map instance is shared by every entry built in the loop below.
        final var properties = getProperties();

        var infos = new ArrayList<ConnectionStringAndProperties>();
        // One entry is built per SSL option, in order. ALLOW yields an ssl=false URL and then an
        // ssl=true URL, while DISABLED yields a single ssl=false URL.
        for (boolean isSslEnable : getSslMode().getSslOptions()) {
            var connectionString = getConnectionString(isSslEnable);
            infos.add(new ConnectionStringAndProperties(connectionString, getConnectionStringParameters(), properties,
                    getConnectionParameters().getAdvancedParameters(), getUrlParameterPairsSeparator(),
                    getLoginTimeout(), false));
        }

        // The description is null for every mode except ALLOW, which explains the fallback order
        // of its two URLs.
        return new ConnectionStringsAndProperties(getSslMode().getOptionsDescription(), infos);
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    /**
     * Joins the values of the basic parameters not named in excludedParams with all advanced
     * parameter values, skips nulls, and appends "|" after each. For example, the values "h" and
     * 5439 give "h|5439|". The order follows the iteration order of the maps.
     */
    public String getConnectionDescription() {
        StringBuilder sb = new StringBuilder();
        final List<Object> allParams =
                Stream.concat(connectionParameters.getParameters().entrySet().stream()
                                        .filter(p -> !excludedParams().contains(p.getKey())).map(Map.Entry::getValue),
                                connectionParameters.getAdvancedParameters().values().stream())
                        .filter(Objects::nonNull)
                        .toList();
        for (Object value : allParams) {
            sb.append(value);
            sb.append("|");
        }
        return sb.toString();
    }

    private String getConnectionString(boolean isSslEnable) {
        // When the authentication uses IAM, the scheme becomes jdbc:redshift:iam.
        var iam = authenticationParameters.isIam() ? ":iam" : "";
        var parameterSeparator = getUrlParameterPairsSeparator();
        // Read from the environment on every call. When the variable is unset, "0" is used, and
        // the value is inserted into the URL as-is.
        String fetchRingBufferSize = System.getenv().getOrDefault("REDSHIFT_FETCH_RING_BUFFER_SIZE", "0");

        return new StringBuilder(
                "jdbc:redshift%s://%s:%s/%s".formatted(iam, getHost(), getPort(),
                        RedshiftSqlQuoter.unquoteRedshiftIdentifierIfQuoted(getDatabase()))).append("?")
                .append("allowMultiQueries=true")
                .append(parameterSeparator)
                .append(CONNECTION_PARAMETER_SSL).append("=").append(isSslEnable ? "true" : "false")
                .append(parameterSeparator)
                .append(CONNECTION_PARAMETER_LOGIN_TIMEOUT).append("=").append(getLoginTimeout())
                .append(parameterSeparator)
                .append(CONNECTION_PARAMETER_FETCH_RING_BUFFER_SIZE).append("=").append(fetchRingBufferSize)
                .append(parameterSeparator)
                .toString();
    }

    /**
     * Lists the keys that getConnectionString already puts in the URL. Keep this list in step with
     * that method when adding URL parameters.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of("allowMultiQueries", CONNECTION_PARAMETER_SSL, CONNECTION_PARAMETER_LOGIN_TIMEOUT,
                CONNECTION_PARAMETER_FETCH_RING_BUFFER_SIZE);
    }

    /**
     * An insertion-ordered map filled entirely by the authentication parameters, for example the
     * SAML plugin name and assertion.
     */
    private LinkedHashMap<String, Object> getProperties() {
        final var properties = new LinkedHashMap<String, Object>();
        authenticationParameters.getParameters(properties);

        return properties;
    }

    /**
     * The override names of the two entity categories. Their values are left out of
     * getConnectionDescription.
     */
    private static Set<String> excludedParams() {
        return Set.of(RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    public int getPort() {
        return port;
    }

    public RedshiftAuthentication getAuthentication() {
        return authentication;
    }

    public RedshiftAuthenticationParameters getAuthenticationParameters() {
        return authenticationParameters;
    }

    public SslMode getSslMode() {
        return sslMode;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
