/*
 * Turns stored Postgres connection parameters into a JDBC connection string and a properties map.
 * The constructor reads port, user, password, SSL mode, the SSL file settings and the login
 * timeout once. getConnectStringsAndProperties then combines them: host, port, the unquoted
 * database name and sslmode go into the URL. Credentials and SSL settings go into the properties,
 * each only when non-empty, and the login timeout is always included. copy rebuilds an instance
 * from the same parameters in COPY mode and carries over the driver version.
 */
package com.quabevel.pro.platform.postgres.core.connection.info;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.postgres.core.PostgresPlatform;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import com.quabevel.pro.platform.postgres.core.connection.auth.PostgresAuthentication;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresSqlQuoter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PostgresJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo {
    /**
     * The INFO_ keys name stored connection parameters, while the CONNECTION_ keys name what is
     * sent to the driver. The SSL mode is stored as "ssl_mode" but sent as "sslmode".
     */
    private static final String INFO_PARAMETER_SSL_MODE = "ssl_mode";
    private static final String INFO_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String INFO_PARAMETER_SSL_CERT = "sslcert";
    private static final String INFO_PARAMETER_SSL_KEY = "sslkey";
    private static final String INFO_PARAMETER_SSL_PASSWORD = "sslpassword";

    private static final String LABEL_SSL_ROOT_CERT = "SSL root certificate";
    private static final String LABEL_SSL_CERT      = "SSL certificate";
    private static final String LABEL_SSL_KEY       = "SSL key";
    private static final String LABEL_SSL_PASSWORD  = "SSL password";

    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT =  "loginTimeout";
    private static final String CONNECTION_PARAMETER_SSL_MODE = "sslmode";
    private static final String CONNECTION_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String CONNECTION_PARAMETER_SSL_CERT = "sslcert";
    private static final String CONNECTION_PARAMETER_SSL_KEY  = "sslkey";
    private static final String CONNECTION_PARAMETER_SSL_PASSWORD = "sslpassword";

    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

    /**
     * Used when no port is stored, both for the connection and for the cache info key.
     */
    private static final int DEFAULT_PORT = 5432;

    /**
     * Sent to the driver as the string "0" when no login timeout is stored.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;

    /**
     * Null, so SSL settings that are not supplied stay null, and getProperties leaves them out.
     */
    private static final String DEFAULT_SSL_FIELDS_VALUE = null;

    private final int port;
    private final PostgresAuthentication authentication;

    private final String user;
    private final String password;
    /**
     * The four SSL fields are not final because they are assigned only when the SSL mode is not
     * DISABLE. Otherwise they stay null.
     */
    private String sslRootCert;
    private String sslCert;
    private String sslKey;
    private String sslPassword;
    private final PostgresPlatformSslMode sslMode;

    private final int loginTimeoutSec;

    public PostgresJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private PostgresJdbcConnectionInfo(
            ConnectionParameters connectionParameters,
            Map<String, Object> overrides,
            ConnectionInfoConstructorMode mode
    ) {
        super(
                PostgresPlatform.POSTGRES, connectionParameters, overrides, true,
                PostgresPlatformInfo.ROOT_ENTITY_CATEGORY, PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY, PostgresIdentifierUtil::normalizePostgresDatabaseIdentifierToCompare,
                mode
        );

        // Fields are read from this.connectionParameters, which the superclass set from the
        // constructor argument.
        this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
        authentication = PostgresAuthentication.STANDARD;

        // User and password use getExistingStringValue, unlike the Optional-returning getters used
        // for the SSL fields and the port.
        user = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
        password = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);

        // A missing mode becomes DISABLE. The stored value must be a constant name such as
        // "VERIFY_CA", not the URL form "verify-ca"; anything else makes getOrThrow throw an
        // IllegalArgumentException.
        sslMode = connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE, PostgresPlatformSslMode.LABEL_SSL_MODE)
                .map(PostgresPlatformSslMode::getOrThrow)
                .orElse(PostgresPlatformSslMode.DISABLE);
        // With DISABLE, no root certificate, certificate, key or SSL password is read at all.
        if (sslMode != PostgresPlatformSslMode.DISABLE) {
            sslRootCert = getSSLRootCert(connectionParameters, sslMode);
            sslCert = connectionParameters.getStringValue(INFO_PARAMETER_SSL_CERT, LABEL_SSL_CERT).orElse(DEFAULT_SSL_FIELDS_VALUE);
            sslKey = connectionParameters.getStringValue(INFO_PARAMETER_SSL_KEY, LABEL_SSL_KEY).orElse(DEFAULT_SSL_FIELDS_VALUE);
            sslPassword = connectionParameters.getStringValue(INFO_PARAMETER_SSL_PASSWORD, LABEL_SSL_PASSWORD).orElse(DEFAULT_SSL_FIELDS_VALUE);
        }

        loginTimeoutSec = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // Called last, after every field has been set.
        verifyOverrides(overrides);
    }

    /**
     * The cache info depends only on host and port, with a missing host passed as null and a
     * missing port replaced by 5432. Two connections that differ only in database or credentials
     * therefore produce the same value.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT)
        );
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    /**
     * Extends the user-and-password security parameters with the sslpassword key.
     */
    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD.append(
                new SecurityParameters(INFO_PARAMETER_SSL_PASSWORD, null)
        );
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.of("postgres");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        //Note: we default to schema set on DB instead of "public" schema.
        return Optional.empty();
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    @Override
    public PostgresJdbcConnectionInfo copy() {
        // Passes null overrides and COPY mode. driverVersion is assigned afterwards because the
        // constructor does not set it.
        var result = new PostgresJdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        // Builds a single connection string and properties pair from this instance's fields,
        // including the stored advanced parameters and the login timeout.
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(
                        getConnectionString(),
                        getConnectionStringParameters(),
                        getProperties(),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        loginTimeoutSec,
                        false
                )
        );
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    private String getConnectionString() {
        return String.format(
                "jdbc:postgresql://%s:%s/%s?%s=%s%s",
                getHost(),
                port,
                PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()),
                CONNECTION_PARAMETER_SSL_MODE,
                sslMode.getUrlParamValue(),
                getUrlParameterPairsSeparator()
        );
    }

    /**
     * Lists the one parameter, sslmode, that getConnectionString writes into the URL itself.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of(
                CONNECTION_PARAMETER_SSL_MODE
        );
    }

    /**
     * A LinkedHashMap keeps insertion order: user, password, root certificate, certificate, key,
     * SSL password, then loginTimeout. Null or empty values are left out, except loginTimeout,
     * which is always added as a string.
     */
    private LinkedHashMap<String, Object> getProperties() {
        final var properties = new LinkedHashMap<String, Object>();
        if (!CommonStringUtils.isNullOrEmpty(user)) {
            properties.put("user", user);
        }

        if (!CommonStringUtils.isNullOrEmpty(password)) {
            properties.put("password", password);
        }

        if (!CommonStringUtils.isNullOrEmpty(sslRootCert)) {
            properties.put(CONNECTION_PARAMETER_SSL_ROOT_CERT, sslRootCert);
        }

        if (!CommonStringUtils.isNullOrEmpty(sslCert)) {
            properties.put(CONNECTION_PARAMETER_SSL_CERT, sslCert);
        }

        if (!CommonStringUtils.isNullOrEmpty(sslKey)) {
            properties.put(CONNECTION_PARAMETER_SSL_KEY, sslKey);
        }

        if (!CommonStringUtils.isNullOrEmpty(sslPassword)) {
            properties.put(CONNECTION_PARAMETER_SSL_PASSWORD, sslPassword);
        }

        properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(loginTimeoutSec));

        return properties;
    }

    /**
     * Called only when the mode is not DISABLE. REQUIRE takes an optional root certificate, while
     * VERIFY_CA and VERIFY_FULL read it with getExistingStringValue. ALLOW and PREFER fall to
     * default and get null.
     */
    private static String getSSLRootCert(ConnectionParameters connectionParameters, PostgresPlatformSslMode sslMode) {
        final String rootCert;
        switch (sslMode) {
            case REQUIRE:
                rootCert = connectionParameters.getStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT)
                        .orElse(DEFAULT_SSL_FIELDS_VALUE);
                break;
            case VERIFY_CA:
            case VERIFY_FULL:
                rootCert = connectionParameters.getExistingStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT);
                break;
            default:
                rootCert = DEFAULT_SSL_FIELDS_VALUE;
                break;
        }
        return rootCert;
    }
}
