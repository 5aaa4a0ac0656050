/*
 * Turns connection parameters into the JDBC URL and properties used to open a Greenplum
 * connection, and supplies name normalization for database comparison. The constructor reads port,
 * user, password, SSL mode, subprotocol and login timeout once, falling back to defaults, then
 * checks the overrides. getConnectStringsAndProperties combines the URL from getConnectionString,
 * whose database part depends on the subprotocol, with the user, password and login timeout
 * properties. normalizeGreenplumIdentifierToCompare is static and is also used by the data
 * provider to decide whether two database names match.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.greenplum.GreenplumPlatform;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.greenplum.jdbc.enums.GreenplumAuthentication;
import com.quabevel.pro.greenplum.sql.GreenplumSqlQuoter;
import com.quabevel.pro.greenplum.sql.GreenplumUserInputSqlQuoter;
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
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresPlatformSslMode;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class GreenplumJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo implements UserSource {
    /**
     * Used when no port parameter is given, both for the connection URL and for the cache key in
     * buildConnectionCacheInfoWithConnectionParameters.
     */
    private static final int DEFAULT_PORT = 5432;
    /**
     * SSL stays disabled unless an ssl_mode parameter names another PostgresPlatformSslMode
     * constant.
     */
    private static final PostgresPlatformSslMode DEFAULT_SSL_MODE = PostgresPlatformSslMode.DISABLE;
    private static final String INFO_PARAMETER_SSL_MODE = "ssl_mode";
    public static final String INFO_PARAMETER_SUBPROTOCOL = "subprotocol";
    private static final String LABEL_SUBPROTOCOL = "Subprotocol";
    private static final String LOGIN_TIMEOUT_CONNECTION_PARAMETER = "loginTimeout";

    private static final String SUBPROTOCOL_POSTGRES = "postgresql";
    private static final String SUBPROTOCOL_PIVOTAL_GREENPLUM = "pivotal:greenplum";
    /**
     * A missing subprotocol parameter gives the jdbc:postgresql URL form.
     */
    private static final String DEFAULT_SUBPROTOCOL = SUBPROTOCOL_POSTGRES;
    /**
     * Sent as the loginTimeout property when no timeout parameter is set.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
    /**
     * Written at the end of every URL by getConnectionString, and also reported to the base class
     * and to the connection string object.
     */
    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

    /**
     * These two names are reported by getConnectionStringParameters as already written into the
     * URL by getDatabaseString and getConnectionString.
     */
    private static final String CONNECTION_PARAMETER_DATABASE_NAME = "DatabaseName";
    private static final String CONNECTION_PARAMETER_DATABASE_SSL_MODE = "sslmode";

    private final int port;
    private final GreenplumAuthentication authentication;
    private final String user;
    private final String password;
    private final PostgresPlatformSslMode sslMode;
    private final String subprotocol;
    private final int loginTimeout;

    public GreenplumJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private GreenplumJdbcConnectionInfo(ConnectionParameters connectionParameters,
                                        Map<String, Object> overrides,
                                        ConnectionInfoConstructorMode mode) {
        // The normalizer passed here treats a missing name as postgres, matching
        // getDefaultDatabase. The mode tells a first build apart from a rebuild made by copy().
        super(
                GreenplumPlatform.GREENPLUM,
                connectionParameters,
                overrides,
                true,
                GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY,
                GreenplumPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                name -> normalizeGreenplumIdentifierToCompare(name, "postgres"),
                mode
        );

        this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
        this.authentication = GreenplumAuthentication.STANDARD;
        this.user = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
        this.password = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);

        // SSL
        this.sslMode = PostgresPlatformSslMode.valueOf(connectionParameters
                .getStringValue(INFO_PARAMETER_SSL_MODE, "SSL Mode")
                .orElse(DEFAULT_SSL_MODE.name())
        );

        // The value is not validated here; an unknown subprotocol is only rejected later, when
        // getDatabaseString builds the URL.
        this.subprotocol = this.connectionParameters.getStringValue(INFO_PARAMETER_SUBPROTOCOL, LABEL_SUBPROTOCOL)
                .orElse(DEFAULT_SUBPROTOCOL);

        // Login timeout
        this.loginTimeout = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
                .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // Overrides are checked only after every field has been assigned.
        verifyOverrides(overrides);
    }

    /**
     * Only host and port feed the cache key, with the port defaulting to 5432 as in the
     * constructor. A missing host is passed on as null.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT)
        );
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        // Always postgres, the same fallback name used when normalizing database names.
        return Optional.of("postgres");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        // Empty, so there is no platform default schema to fall back to.
        return Optional.empty();
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    public static SecurityParameters getSensitiveParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public GreenplumJdbcConnectionInfo copy() {
        // The copy rebuilds every field from the same parameters, in COPY mode and with null
        // overrides. driverVersion is set by hand because the constructor does not assign it.
        final GreenplumJdbcConnectionInfo result = new GreenplumJdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;
        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
                                                                         ProviderConnectionDriverVersion driverVersion) {
        // One URL and property set is returned whatever the purpose and driver version passed in;
        // neither argument is read here.
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(getConnectionString(),
                        getConnectionStringParameters(),
                        this.getProperties(),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        getLoginTimeout(),
                        false
                )
        );
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        // The constructor fixes authentication to STANDARD, so this always reports that constant's
        // text.
        return this.authentication.toString();
    }

    /**
     * Returns defaultName for null or empty input. Otherwise it strips the surrounding quotes,
     * then keeps the case if the bare name still needs quoting, or lowercases it with the English
     * locale if not. For example, the quoted form of sales and plain sales both normalize to
     * sales.
     */
    public static String normalizeGreenplumIdentifierToCompare(String name, String defaultName) {
        if (CommonStringUtils.isNullOrEmpty(name)) {
            return defaultName;
        }

        String unquotedName = GreenplumSqlQuoter.unquoteGreenplumIdentifierIfQuoted(name);
        if (GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName)) {
            return unquotedName;
        } else {
            return unquotedName.toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * jdbc:postgresql://&lt;host&gt;:5432/postgres?sslmode=disable&amp;...
     * jdbc:pivotal:greenplum://&lt;host&gt;:5432;DatabaseName=postgres;sslmode=disable&amp;...
     */
    private String getConnectionString() {
        return String.format("jdbc:%s://%s:%s%s%s=%s%s",
                getSubprotocol(),
                getHost(),
                getPort(),
                getDatabaseString(),
                CONNECTION_PARAMETER_DATABASE_SSL_MODE,
                this.sslMode.getUrlParamValue(),
                getUrlParameterPairsSeparator()
        );
    }

    private static Set<String> getConnectionStringParameters() {
        return Set.of(CONNECTION_PARAMETER_DATABASE_NAME, CONNECTION_PARAMETER_DATABASE_SSL_MODE);
    }

    private String getDatabaseString() {
        // Quotes are stripped because the URL carries the bare database name.
        final String database = GreenplumSqlQuoter.unquoteGreenplumIdentifierIfQuoted(getDatabase());
        // The database goes in as a path ending in ? for postgresql, or as ;DatabaseName=name; for
        // the other subprotocol constant. Any other value throws QuabevelRuntimeException while
        // the URL is being built.
        return switch (getSubprotocol()) {
            case SUBPROTOCOL_POSTGRES -> "/%s?".formatted(database);
            case SUBPROTOCOL_PIVOTAL_GREENPLUM -> ";%s=%s;".formatted(CONNECTION_PARAMETER_DATABASE_NAME, database);
            default -> throw new QuabevelRuntimeException(Messages.getUnknownSubprotocolErrorMessage(getSubprotocol()));
        };
    }

    private LinkedHashMap<String, Object> getProperties() {
        final LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        // User and password are added only when they are non-null, while loginTimeout is always
        // added as a string. LinkedHashMap keeps this insertion order.
        if (this.getUser() != null) {
            properties.put("user", this.getUser());
        }
        if (this.getPassword() != null) {
            properties.put("password", this.getPassword());
        }
        properties.put(LOGIN_TIMEOUT_CONNECTION_PARAMETER, Integer.toString(this.getLoginTimeout()));

        return properties;
    }

    public int getPort() {
        return port;
    }

    public GreenplumAuthentication getAuthentication() {
        return authentication;
    }

    @Override
    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public PostgresPlatformSslMode getSslMode() {
        return sslMode;
    }

    public String getSubprotocol() {
        return subprotocol;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }
}
