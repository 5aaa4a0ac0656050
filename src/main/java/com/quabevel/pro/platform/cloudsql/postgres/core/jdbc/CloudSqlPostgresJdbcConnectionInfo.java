/*
 * Turns saved Cloud SQL PostgreSQL connection parameters into a JDBC URL and driver properties.
 * The constructor reads the connection option first, then only the fields that option needs: host,
 * port, password and SSL settings for direct IP access, or an instance name and optional IAM login
 * for the socket factory connector. getConnectStringsAndProperties combines the URL from
 * getConnectionString with the map from getProperties. Fields left null by the chosen branch are
 * what decide which properties are emitted.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core.jdbc;

import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.platform.cloudsql.postgres.core.CloudSqlPostgresPlatform.CLOUD_SQL_POSTGRES;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_AUTHENTICATION_METHOD;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_HOST;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_PASSWORD;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_PORT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_USER;
import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.ROOT_ENTITY_CATEGORY;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresPlatformSslMode;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresSqlQuoter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CloudSqlPostgresJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaInfo {

    /**
     * The INFO_ keys name entries in the saved connection parameters; the CONNECTION_PARAMETER_
     * keys name JDBC URL parameters or driver properties.
     */
    private static final String INFO_PARAMETER_GOOGLE_CONNECTION_OPTION = "connection_option";
    private static final String INFO_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "cloud_sql_instance";
    private static final String INFO_PARAMETER_SSL_MODE = "ssl_mode";
    private static final String INFO_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String INFO_PARAMETER_SSL_CERT = "sslcert";
    private static final String INFO_PARAMETER_SSL_KEY = "sslkey";
    private static final String INFO_PARAMETER_SSL_PASSWORD = "sslpassword";
    private static final String LABEL_GOOGLE_CONNECTION_OPTION = "Connection Option";
    private static final String LABEL_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "Cloud SQL Instance Name";
    private static final String LABEL_SSL_ROOT_CERT = "SSL root certificate";
    private static final String LABEL_SSL_CERT = "SSL certificate";
    private static final String LABEL_SSL_KEY = "SSL key";
    private static final String LABEL_SSL_PASSWORD = "SSL password";
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout";
    private static final String CONNECTION_PARAMETER_SSL_MODE = "sslmode";
    private static final String CONNECTION_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
    private static final String CONNECTION_PARAMETER_SSL_CERT = "sslcert";
    private static final String CONNECTION_PARAMETER_SSL_KEY = "sslkey";
    private static final String CONNECTION_PARAMETER_SSL_PASSWORD = "sslpassword";
    private static final String CONNECTION_PARAMETER_SOCKET_FACTORY = "socketFactory";
    private static final String CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "cloudSqlInstance";
    private static final String CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_ENABLE_IAM = "enableIamAuth";
    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";
    private static final int DEFAULT_PORT = 5432;
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
    /**
     * Missing SSL values stay null, and getProperties skips null or empty values, so absent
     * settings never reach the driver.
     */
    private static final String DEFAULT_SSL_FIELDS_VALUE = null;

    private final CloudSqlPostgresConnectionOption connectionOption;
    private final CloudSqlPostgresAuthentication authentication;
    private final String user;
    /**
     * These fields are set only by the branch for one connection option: in SQL_CONNECTOR mode
     * host, the SSL fields and sslMode stay null and port stays 0; in PUBLIC_PRIVATE_IP mode
     * cloudSqlInstanceName stays null.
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
    private final int loginTimeoutSec;

    public CloudSqlPostgresJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        // Public entry point; it always uses INITIAL mode, while copy uses COPY mode with no
        // overrides.
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private CloudSqlPostgresJdbcConnectionInfo(ConnectionParameters connectionParameters,
                                               Map<String, Object> overrides,
                                               ConnectionInfoConstructorMode mode) {
        super(CLOUD_SQL_POSTGRES,
                connectionParameters,
                overrides,
                true,
                ROOT_ENTITY_CATEGORY,
                NEXT_TO_ROOT_ENTITY_CATEGORY,
                PostgresIdentifierUtil::normalizePostgresDatabaseIdentifierToCompare,
                mode
        );

        // The connection option must come first, because it decides which other parameters are
        // read; an unrecognised id stops construction in getOrThrow.
        connectionOption =
                CloudSqlPostgresConnectionOption.getOrThrow(connectionParameters.getExistingStringValue(
                        INFO_PARAMETER_GOOGLE_CONNECTION_OPTION,
                        LABEL_GOOGLE_CONNECTION_OPTION
                ));

        // A missing authentication method falls back to STANDARD; a present but unknown id throws.
        authentication = this.connectionParameters.getStringValue(INFO_PARAMETER_AUTHENTICATION_METHOD)
                .map(CloudSqlPostgresAuthentication::getOrThrow)
                .orElse(CloudSqlPostgresAuthentication.STANDARD);

        if (connectionOption == CloudSqlPostgresConnectionOption.PUBLIC_PRIVATE_IP) {
            host = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_HOST);
            // With no saved port, 5432 is used.
            port = this.connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);

            user = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_USER);
            password = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_PASSWORD);

            // The stored value must be an exact constant name, because Enum.valueOf throws
            // IllegalArgumentException otherwise; with no value the mode is DISABLE.
            sslMode = PostgresPlatformSslMode.valueOf(connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE,
                    "SSL Mode").orElse(PostgresPlatformSslMode.DISABLE.name()));
            // With DISABLE, all four SSL fields stay null, so getProperties adds no certificate,
            // key or SSL password properties.
            if (sslMode != PostgresPlatformSslMode.DISABLE) {
                sslRootCert = getSSLRootCert(connectionParameters, sslMode);
                sslCert = connectionParameters.getStringValue(INFO_PARAMETER_SSL_CERT,
                        LABEL_SSL_CERT).orElse(DEFAULT_SSL_FIELDS_VALUE);
                sslKey =
                        connectionParameters.getStringValue(INFO_PARAMETER_SSL_KEY, LABEL_SSL_KEY).orElse(
                                DEFAULT_SSL_FIELDS_VALUE);
                sslPassword =
                        connectionParameters.getStringValue(INFO_PARAMETER_SSL_PASSWORD,
                                LABEL_SSL_PASSWORD).orElse(DEFAULT_SSL_FIELDS_VALUE);
            }
        } else if (connectionOption == CloudSqlPostgresConnectionOption.SQL_CONNECTOR) {
            cloudSqlInstanceName = this.connectionParameters.getExistingStringValue(
                    INFO_GOOGLE_CLOUD_SQL_INSTANCE_NAME,
                    LABEL_GOOGLE_CLOUD_SQL_INSTANCE_NAME
            );

            user = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_USER);
            // With IAM the password is never read and stays null, so no password property is sent;
            // getProperties sets enableIamAuth instead.
            if (authentication == CloudSqlPostgresAuthentication.STANDARD) {
                password = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_PASSWORD);
            }
        } else {
            throw new IllegalArgumentException(Messages.getUnsupportedEnumMessage(connectionOption,
                    "connection option"));
        }

        loginTimeoutSec = this.connectionParameters.getIntegerValue(INFO_PARAMETER_LOGIN_TIMEOUT)
                .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // Overrides are checked only after every field is set.
        verifyOverrides(overrides);
    }

    /**
     * Builds the cache key without creating an instance, using the same fields the constructor
     * reads: host and port for direct IP, or only the instance name for the connector. For
     * example, host "db" with no saved port gives the values "db" and 5432.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        var connectionOption = CloudSqlPostgresConnectionOption.getOrThrow(connectionParameters.getExistingStringValue(
                INFO_PARAMETER_GOOGLE_CONNECTION_OPTION,
                LABEL_GOOGLE_CONNECTION_OPTION
        ));
        return switch (connectionOption) {
            case PUBLIC_PRIVATE_IP -> ConnectionService.buildConnectionCacheInfoWithParameterValues(
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_HOST),
                    connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(DEFAULT_PORT)
            );
            case SQL_CONNECTOR -> ConnectionService.buildConnectionCacheInfoWithParameterValues(
                    connectionParameters.getExistingStringValue(
                            INFO_GOOGLE_CLOUD_SQL_INSTANCE_NAME,
                            LABEL_GOOGLE_CLOUD_SQL_INSTANCE_NAME
                    )
            );
        };
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    /**
     * Marks user, password and the SSL key password as sensitive.
     */
    public static SecurityParameters getSensitiveParameters() {
        return SecurityParameters.USER_AND_PASSWORD
                .append(new SecurityParameters(CONNECTION_PARAMETER_SSL_PASSWORD, null));
    }

    /**
     * The database falls back to "postgres", which is then used in the JDBC URL path.
     */
    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.of("postgres");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    /**
     * Rebuilds from the same stored parameters in COPY mode with null overrides, then carries over
     * the driver version chosen for this instance.
     */
    @Override
    public CloudSqlPostgresJdbcConnectionInfo copy() {
        var result = new CloudSqlPostgresJdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = driverVersion;
        return result;
    }

    /**
     * Packs the URL, the set of URL-carried parameter names, the driver properties, the advanced
     * parameters, the "&" separator and the login timeout into one entry.
     */
    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
                                                                         ProviderConnectionDriverVersion driverVersion) {
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(
                getConnectionString(),
                getConnectionStringParameters(),
                getProperties(),
                getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(),
                loginTimeoutSec,
                false
        ));
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    @Override
    public String getHost() {
        return host;
    }

    private String getConnectionString() {
        if (connectionOption == CloudSqlPostgresConnectionOption.SQL_CONNECTOR) {
            return String.format("jdbc:postgresql:///%s?",
                    PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()));
        } else {
            // sslMode is set only in PUBLIC_PRIVATE_IP mode, which this branch serves.
            return String.format("jdbc:postgresql://%s:%s/%s?%s=%s%s",
                    getHost(),
                    port,
                    PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()),
                    CONNECTION_PARAMETER_SSL_MODE,
                    sslMode.getUrlParamValue(),
                    getUrlParameterPairsSeparator()
            );
        }
    }

    /**
     * sslmode is reported as travelling in the URL, since getConnectionString writes it there for
     * direct IP connections.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of(CONNECTION_PARAMETER_SSL_MODE);
    }

    /**
     * Insertion order is kept by LinkedHashMap. A non-null instance name happens only in
     * SQL_CONNECTOR mode, so the socket factory properties are added only for that option.
     */
    private LinkedHashMap<String, Object> getProperties() {
        var properties = new LinkedHashMap<String, Object>();

        if (cloudSqlInstanceName != null) {
            properties.put(CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_INSTANCE_NAME, cloudSqlInstanceName);
            properties.put(CONNECTION_PARAMETER_SOCKET_FACTORY, "com.google.cloud.sql.postgres.SocketFactory");
            if (authentication.equals(CloudSqlPostgresAuthentication.IAM)) {
                properties.put(CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_ENABLE_IAM, "true");
            }
        }

        // Null or empty user, password and SSL values are left out rather than sent as empty
        // properties.
        if (!isNullOrEmpty(user)) {
            properties.put("user", user);
        }
        if (!isNullOrEmpty(password)) {
            properties.put("password", password);
        }

        if (!isNullOrEmpty(sslRootCert)) {
            properties.put(CONNECTION_PARAMETER_SSL_ROOT_CERT, sslRootCert);
        }
        if (!isNullOrEmpty(sslCert)) {
            properties.put(CONNECTION_PARAMETER_SSL_CERT, sslCert);
        }
        if (!isNullOrEmpty(sslKey)) {
            properties.put(CONNECTION_PARAMETER_SSL_KEY, sslKey);
        }
        if (!isNullOrEmpty(sslPassword)) {
            properties.put(CONNECTION_PARAMETER_SSL_PASSWORD, sslPassword);
        }

        // The timeout is always sent, as a string; with no saved value it is "0".
        properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(loginTimeoutSec));

        return properties;
    }

    /**
     * REQUIRE takes an optional root certificate, VERIFY_CA and VERIFY_FULL demand one through
     * getExistingStringValue, and any other mode gets null.
     */
    private static String getSSLRootCert(ConnectionParameters connectionParameters, PostgresPlatformSslMode sslMode) {
        return switch (sslMode) {
            case REQUIRE -> connectionParameters.getStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT).orElse(
                    DEFAULT_SSL_FIELDS_VALUE);
            case VERIFY_CA, VERIFY_FULL ->
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT);
            default -> DEFAULT_SSL_FIELDS_VALUE;
        };
    }
}
