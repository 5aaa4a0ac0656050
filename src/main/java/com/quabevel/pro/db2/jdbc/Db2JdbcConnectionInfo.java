/*
 * Turns user-supplied connection parameters into DB2 JDBC settings: host, port, database, SSL
 * flag, autocommit, login timeout, schema, user and password. The fields read from the inherited
 * connectionParameters with defaults, and the connection-string helpers combine them into one URL.
 * getConnectStringsAndProperties pairs that URL with the user and password, which are passed as
 * separate properties, and wraps both in the DB2 subclass that ensures a trailing semicolon. copy
 * rebuilds an instance from the same parameters without overrides and carries the driver version
 * across.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.db2.Db2Platform;
import com.quabevel.pro.db2.jdbc.enums.Db2Authentication;
import com.quabevel.pro.db2.sql.Db2SqlQuoter;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ParameterValue;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Db2JdbcConnectionInfo extends AbstractConnectionWithSchemaAndHostInfo implements UserSource {

    /**
     * Used both for the connection and for the cache key when no port is given.
     */
    private static final int DEFAULT_PORT = 50001;
    private static final String INFO_PARAMETER_SSL = "ssl_connection";
    private static final String CONNECTION_PARAMETER_SSL = "sslConnection";
    private static final String LABEL_SSL = "SSL Connection";
    public static final String URL_PARAMETER_PAIRS_SEPARATOR = ";";
    private static final String INFO_PARAMETER_AUTOCOMMIT = "autocommit";
    private static final String LABEL_AUTOCOMMIT = "Autocommit";
    private static final String INFO_PARAMETER_TIMEOUT = "connection_timeout";
    /**
     * A value of 0 is written into the URL as connectionTimeout=0 when no timeout is configured.
     */
    private static final int DEFAULT_TIMEOUT_SEC = 0;
    private static final String CONNECTION_PARAMETER_AUTOCOMMIT = "autocommit";
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "connectionTimeout";
    private static final String CONNECTION_PARAMETER_CURRENT_SCHEMA = "currentSchema";

    /**
     * These initializers run after the superclass constructor returns, so they read whatever
     * connectionParameters the base class holds by then.
     */
    private final int port = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
    private final Db2Authentication authentication = Db2Authentication.STANDARD;
    private final String user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
    private final String password = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);
    private final boolean sslConnection = connectionParameters.getExistingBooleanValue(INFO_PARAMETER_SSL, LABEL_SSL);
    private final boolean autocommit = connectionParameters.getExistingBooleanValue(INFO_PARAMETER_AUTOCOMMIT, LABEL_AUTOCOMMIT);
    private final int loginTimeout = connectionParameters.getIntegerValue(INFO_PARAMETER_TIMEOUT, "Connection timeout (sec)").orElse(DEFAULT_TIMEOUT_SEC);
    /**
     * Falls back to the database name "BLUDB" when none is supplied.
     */
    private final String database = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_DATABASE).orElse("BLUDB");

    public Db2JdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private Db2JdbcConnectionInfo(
            ConnectionParameters connectionParameters, Map<String, Object> overrides, ConnectionInfoConstructorMode mode) {
        super(Db2Platform.DB2, connectionParameters, overrides, false, RootEntityCategory.SCHEMA, mode);
        // Overrides are checked only after the base constructor has stored them.
        verifyOverrides(overrides);
    }

    /**
     * The cache key depends only on host and port, with the port defaulting as for the connection,
     * and null is passed when no host is set.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT));
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        // DB2 adds no override keys beyond those the base class names.
        return Optional.empty();
    }

    public static SecurityParameters getSensitiveParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public Optional<String> getDefaultSchema() {
        // SYSIBM is reported as the default schema when the caller has none.
        return Optional.of("SYSIBM");
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    @Override
    public Db2JdbcConnectionInfo copy() {
        // Overrides are deliberately left out (null) and COPY mode is used; driverVersion is
        // copied by hand because the constructor does not set it.
        Db2JdbcConnectionInfo result = new Db2JdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    // ************** JDBC related **************//
    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(
            ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        // Kerberos is always passed as false, and the URL, property map and advanced parameters
        // come from the helpers below.
        return new ConnectionStringsAndProperties(
                new Db2ConnectionStringAndProperties(
                        getConnectionString(),
                        getConnectionStringParameters(),
                        getProperties(),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        getLoginTimeout(),
                        false));
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    private String getConnectionString() {
        String sslMode = String.valueOf(isSslConnection());

        String parameters = appendParameters(
                getUrlParameterPairsSeparator(),
                new ParameterValue(CONNECTION_PARAMETER_AUTOCOMMIT, Boolean.toString(isAutocommit())),
                new ParameterValue(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Long.toString(getLoginTimeout())));

        return String.format(
                "jdbc:db2://%s:%s/%s:%s=%s%s%s%s%s",
                getHost(),
                getPort(),
                Db2SqlQuoter.unquoteDb2IdentifierifQuoted(getDatabase()),
                CONNECTION_PARAMETER_SSL,
                sslMode,
                getUrlParameterPairsSeparator(),
                getSchemaPart(),
                parameters,
                getUrlParameterPairsSeparator());
    }

    /**
     * Keys that this class writes into the URL itself, handed to the base together with the
     * string.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of(
                CONNECTION_PARAMETER_SSL,
                CONNECTION_PARAMETER_CURRENT_SCHEMA,
                CONNECTION_PARAMETER_AUTOCOMMIT,
                CONNECTION_PARAMETER_LOGIN_TIMEOUT);
    }

    /**
     * Carries its own trailing separator so the following parameters stay separated. It returns an
     * empty string when no schema is set, and double quotes around the schema are stripped.
     */
    private String getSchemaPart() {
        return getSchema() != null
                ? String.format(
                "%s=%s%s",
                CONNECTION_PARAMETER_CURRENT_SCHEMA,
                AbstractSqlQuoter.unquoteIdentifierIfQuoted(getSchema(), "\""),
                getUrlParameterPairsSeparator())
                : "";
    }

    /**
     * The credentials go in properties rather than the URL. Null values are omitted, so the map
     * may be empty, and insertion order puts user before password.
     */
    private LinkedHashMap<String, Object> getProperties() {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        if (getUser() != null) {
            properties.put("user", getUser());
        }
        if (getPassword() != null) {
            properties.put("password", getPassword());
        }
        return properties;
    }

    public int getPort() {
        return port;
    }

    public Db2Authentication getAuthentication() {
        return authentication;
    }

    @Override
    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSslConnection() {
        return sslConnection;
    }

    public boolean isAutocommit() {
        return autocommit;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public String getDatabase() {
        return database;
    }
}
