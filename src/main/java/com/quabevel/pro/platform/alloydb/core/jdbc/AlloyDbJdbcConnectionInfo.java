/*
 * Turns stored AlloyDB connection settings into a PostgreSQL JDBC URL plus driver properties. The
 * constructor reads the connection option first and branches on it. PUBLIC_PRIVATE_IP reads host,
 * port, password and the SSL settings. SQL_CONNECTOR reads an instance name, plus a password only
 * under standard authentication. getConnectStringsAndProperties then joins two parts:
 * getConnectionString, which embeds host, port and sslmode only in direct mode, and getProperties,
 * which adds the socket factory and whichever credentials and SSL files are set. Fields the chosen
 * branch leaves unread stay null and are skipped when the properties are built.
 */
package com.quabevel.pro.platform.alloydb.core.jdbc;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.alloydb.core.AlloyDbPlatform;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresPlatformSslMode;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresSqlQuoter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AlloyDbJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaInfo {
    /**
     * Keys under which connection settings are stored in ConnectionParameters. The LABEL_
     * constants below are passed to the getters alongside some of them.
     */
    private static final String INFO_PARAMETER_GOOGLE_CONNECTION_OPTION = "connection_option";
    private static final String INFO_GOOGLE_ALLOY_DB_INSTANCE_NAME = "alloy_db_instance";
    private static final String INFO_PARAMETER_SSL_MODE = "ssl_mode";
    private static final String INFO_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String INFO_PARAMETER_SSL_CERT = "sslcert";
    private static final String INFO_PARAMETER_SSL_KEY = "sslkey";
    private static final String INFO_PARAMETER_SSL_PASSWORD = "sslpassword";

    private static final String LABEL_GOOGLE_CONNECTION_OPTION = "Connection Option";
    private static final String LABEL_GOOGLE_ALLOY_DB_INSTANCE_NAME = "Connection URI";
    private static final String LABEL_SSL_ROOT_CERT = "SSL root certificate";
    private static final String LABEL_SSL_CERT = "SSL certificate";
    private static final String LABEL_SSL_KEY = "SSL key";
    private static final String LABEL_SSL_PASSWORD = "SSL password";

    /**
     * Property and URL parameter names handed to the PostgreSQL driver and the AlloyDB socket
     * factory. Some are spelled like the stored keys above but are kept as separate constants.
     */
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout";
    private static final String CONNECTION_PARAMETER_SSL_MODE = "sslmode";
    private static final String CONNECTION_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String CONNECTION_PARAMETER_SSL_CERT = "sslcert";
    private static final String CONNECTION_PARAMETER_SSL_KEY = "sslkey";
    private static final String CONNECTION_PARAMETER_SSL_PASSWORD = "sslpassword";
    private static final String CONNECTION_PARAMETER_SOCKET_FACTORY = "socketFactory";
    private static final String CONNECTION_PARAMETER_GOOGLE_ALLOY_DB_INSTANCE_NAME = "alloydbInstanceName";
    private static final String CONNECTION_PARAMETER_GOOGLE_ALLOY_DB_ENABLE_IAM = "alloydbEnableIAMAuth";

    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

    // Defaults
    private static final int DEFAULT_PORT = 5432;
    /**
     * Zero is written as the loginTimeout property when no timeout is stored.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
    /**
     * Null marks an unset SSL field. getProperties drops null or empty values, so such fields
     * never reach the driver.
     */
    private static final String DEFAULT_SSL_FIELDS_VALUE = null;

    private final AlloyDbConnectionOption connectionOption;
    private final AlloyDbAuthentication authentication;

    private final String user;
    /**
     * These fields are assigned only in the constructor. Host, port, sslMode and the SSL file
     * fields stay unset in SQL_CONNECTOR mode, as does password under IAM. cloudSqlInstanceName
     * stays null in PUBLIC_PRIVATE_IP mode.
     */
    private String host;
    private String cloudSqlInstanceName;
    private int port;
    private String password;
    private String sslRootCert;
    private String sslCert;
    private String sslKey;
    private String sslPassword;
    private PostgresPlatformSslMode sslMode;
    private final int loginTimeout;

    /**
     * Public entry point, which builds in INITIAL mode; copy() uses COPY mode instead.
     */
    public AlloyDbJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private AlloyDbJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides,
                                      ConnectionInfoConstructorMode mode) {
        super(AlloyDbPlatform.GOOGLE_ALLOY_DB, connectionParameters, overrides, true,
                PostgresPlatformInfo.ROOT_ENTITY_CATEGORY, PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                PostgresIdentifierUtil::normalizePostgresDatabaseIdentifierToCompare, mode);

        // The connection option is read first and is required. An unknown id throws before any
        // other field is read.
        this.connectionOption =
                AlloyDbConnectionOption.getOrThrow(connectionParameters.getExistingStringValue(
                        INFO_PARAMETER_GOOGLE_CONNECTION_OPTION, LABEL_GOOGLE_CONNECTION_OPTION));

        // A missing authentication method falls back to STANDARD, but a stored unknown method
        // still throws.
        this.authentication = this.connectionParameters
                .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION_METHOD)
                .map(AlloyDbAuthentication::getOrThrow)
                .orElse(AlloyDbAuthentication.STANDARD);

        // Direct mode: host, user and password are read with getExistingStringValue, while a
        // missing port becomes 5432.
        if (connectionOption == AlloyDbConnectionOption.PUBLIC_PRIVATE_IP) {
            this.host = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_HOST);
            this.port = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
            this.user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
            this.password = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);

            // The stored mode name is resolved with Enum.valueOf, so it must match a constant name
            // exactly. A missing value means DISABLE.
            this.sslMode =
                    PostgresPlatformSslMode.valueOf(connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE, "SSL Mode")
                            .orElse(PostgresPlatformSslMode.DISABLE.name()));
            // With SSL disabled, none of the certificate, key or password values is read, so they
            // stay null even if they are stored.
            if (sslMode != PostgresPlatformSslMode.DISABLE) {
                this.sslRootCert = getSSLRootCert(connectionParameters, sslMode);

                this.sslCert =
                        connectionParameters.getStringValue(INFO_PARAMETER_SSL_CERT, LABEL_SSL_CERT)
                                .orElse(DEFAULT_SSL_FIELDS_VALUE);
                this.sslKey = connectionParameters.getStringValue(INFO_PARAMETER_SSL_KEY, LABEL_SSL_KEY)
                        .orElse(DEFAULT_SSL_FIELDS_VALUE);
                this.sslPassword =
                        connectionParameters.getStringValue(INFO_PARAMETER_SSL_PASSWORD, LABEL_SSL_PASSWORD)
                                .orElse(DEFAULT_SSL_FIELDS_VALUE);
            }
        } else if (connectionOption == AlloyDbConnectionOption.SQL_CONNECTOR) {
            // Connector mode reads the instance name under the "Connection URI" label. Host is not
            // read, so getHost returns null for these connections.
            this.cloudSqlInstanceName =
                    this.connectionParameters.getExistingStringValue(INFO_GOOGLE_ALLOY_DB_INSTANCE_NAME,
                            LABEL_GOOGLE_ALLOY_DB_INSTANCE_NAME);
            this.user = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);

            // Under IAM no password is read, so getProperties omits it and sends
            // alloydbEnableIAMAuth instead.
            if (authentication == AlloyDbAuthentication.STANDARD) {
                this.password = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);
            }
        } else {
            // Reached only by an option constant that has no branch above.
            throw new IllegalArgumentException(Messages.getUnsupportedEnumMessage(connectionOption, "connection option"));
        }

        // Read after the branch, so the timeout applies to both connection options.
        this.loginTimeout =
                this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
                        .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // Overrides are checked only after every field has been set.
        verifyOverrides(overrides);
    }

    /**
     * Builds a cache key from the stored parameters without building the whole info object. Direct
     * mode uses host and port, with port defaulting to 5432 as in the constructor. Connector mode
     * uses the instance name alone. The switch covers both options, so it needs no default.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        AlloyDbConnectionOption connectionOption = AlloyDbConnectionOption
                .getOrThrow(connectionParameters.getExistingStringValue(
                        INFO_PARAMETER_GOOGLE_CONNECTION_OPTION, LABEL_GOOGLE_CONNECTION_OPTION));

        return switch (connectionOption) {
            case PUBLIC_PRIVATE_IP ->
                    ConnectionService.buildConnectionCacheInfoWithParameterValues(
                            connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_HOST),
                            connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT));

            case SQL_CONNECTOR ->
                    ConnectionService.buildConnectionCacheInfoWithParameterValues(
                            connectionParameters.getExistingStringValue(
                                    INFO_GOOGLE_ALLOY_DB_INSTANCE_NAME, LABEL_GOOGLE_ALLOY_DB_INSTANCE_NAME));
        };
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    /**
     * Adds sslpassword to the user-and-password set, so all three are treated as sensitive.
     */
    public static SecurityParameters getSensitiveParameters() {
        return SecurityParameters.USER_AND_PASSWORD.append(new SecurityParameters(CONNECTION_PARAMETER_SSL_PASSWORD, null));
    }

    /**
     * Reports "postgres" as the default database, with no default schema.
     */
    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.of("postgres");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    /**
     * This same "&" also ends the direct-mode URL built by getConnectionString.
     */
    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    /**
     * Rebuilds from the same parameters in COPY mode with no overrides, then carries over
     * driverVersion, which the constructor does not set.
     */
    @Override
    public AlloyDbJdbcConnectionInfo copy() {
        AlloyDbJdbcConnectionInfo result =
                new AlloyDbJdbcConnectionInfo(this.connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    /**
     * Packs into one entry the URL, the names of parameters already in it, the driver properties,
     * the stored advanced parameters, the separator and the login timeout.
     */
    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(
                        getConnectionString(),
                        getConnectionStringParameters(),
                        getProperties(),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        loginTimeout,
                        false));
    }

    /**
     * Reports the authentication method as its enum constant name, STANDARD or IAM.
     */
    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    @Override
    public String getHost() {
        return host;
    }

    private String getConnectionString() {
        if (connectionOption == AlloyDbConnectionOption.SQL_CONNECTOR) {
            return String.format("jdbc:postgresql:///%s?",
                    PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()));
        }

        return String.format("jdbc:postgresql://%s:%s/%s?%s=%s%s",
                getHost(),
                port,
                PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()),
                CONNECTION_PARAMETER_SSL_MODE,
                sslMode.getUrlParamValue(),
                getUrlParameterPairsSeparator());
    }

    /**
     * Declares sslmode as a parameter the URL already carries.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of(CONNECTION_PARAMETER_SSL_MODE);
    }

    /**
     * Insertion order is kept, so properties come in this order: connector settings, credentials,
     * SSL files, then the timeout. Keys are added only when their value is non-empty, except
     * loginTimeout, which is always written, e.g. "0" when no timeout was stored.
     */
    private LinkedHashMap<String, Object> getProperties() {
        var properties = new LinkedHashMap<String, Object>();

        // A non-null instance name identifies connector mode, since only that constructor branch
        // sets it.
        if (cloudSqlInstanceName != null) {
            properties.put(CONNECTION_PARAMETER_GOOGLE_ALLOY_DB_INSTANCE_NAME, cloudSqlInstanceName);
            properties.put(CONNECTION_PARAMETER_SOCKET_FACTORY, "com.google.cloud.alloydb.SocketFactory");

            if (authentication.equals(AlloyDbAuthentication.IAM)) {
                properties.put(CONNECTION_PARAMETER_GOOGLE_ALLOY_DB_ENABLE_IAM, "true");
            }
        }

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

        properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(loginTimeout));

        return properties;
    }

    /**
     * REQUIRE accepts a missing root certificate. VERIFY_CA and VERIFY_FULL read it with
     * getExistingStringValue, the call used for required values. Any other mode gets null.
     */
    private static String getSSLRootCert(ConnectionParameters connectionParameters, PostgresPlatformSslMode sslMode) {

        return switch (sslMode) {
            case REQUIRE -> connectionParameters.getStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT)
                    .orElse(DEFAULT_SSL_FIELDS_VALUE);

            case VERIFY_CA, VERIFY_FULL ->
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT);

            default -> DEFAULT_SSL_FIELDS_VALUE;
        };
    }
}
