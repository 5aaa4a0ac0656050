/*
 * Holds the settings of one Netezza connection and turns them into a JDBC URL plus driver
 * properties. The constructor first lets the base class process the connection parameters and
 * overrides. It then reads port, autocommit, login timeout and security level, and checks the
 * overrides; user and password are read in field initializers. getConnectStringsAndProperties
 * combines the URL, the names of the parameters embedded in it, the credential properties and the
 * advanced parameters. The static normalizeNetezzaIdentifierToCompare supplies the case rules used
 * to compare database names here and in the data provider.
 */
package platforms.netezza.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ParameterValue;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import platforms.netezza.NetezzaPlatform;
import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.enums.NetezzaAuthentication;
import platforms.netezza.enums.SecurityLevel;
import platforms.netezza.sql.NetezzaSqlQuoter;

import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_AUTOCOMMIT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_HOST;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_PASSWORD;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_PORT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_USER;
import static com.quabevel.pro.platform.commonapi.connection.ConnectionService.buildConnectionCacheInfoWithParameterValues;
import static platforms.netezza.NetezzaPlatformInfo.DEFAULT_DATABASE_ENTITY_NAME;
import static platforms.netezza.sql.NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER;

public class NetezzaJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo implements UserSource {
    /**
     * Seconds; used when no login timeout parameter is set, and converted to milliseconds for the
     * URL.
     */
    private final static int DEFAULT_LOGIN_TIMEOUT_SEC = 120;
    /**
     * Key in the connection parameters; its case differs from the URL parameter name below, so the
     * two are not interchangeable.
     */
    private static final String INFO_PARAMETER_SECURITY_LEVEL = "securitylevel";
    private static final String LABEL_SECURITY_LEVEL = "Security Level";
    /**
     * Applied when the security level parameter is absent.
     */
    private static final SecurityLevel DEFAULT_SECURITY_LEVEL = SecurityLevel.ONLY_UNSECURED;
    private static final String CONNECTION_PARAMETER_AUTOCOMMIT = "autocommit";
    private static final String CONNECTION_PARAMETER_READ_ALL_DATABASES_METADATA = "databasemetadata";
    private static final String CONNECTION_PARAMETER_SECURITY_LEVEL = "securityLevel";
    private final Integer port;

    /**
     * Fixed value, only reported through getTrackingAuthenticationMethod.
     */
    private final NetezzaAuthentication authentication = NetezzaAuthentication.STANDARD;
    /**
     * Field initializers run after the superclass constructor returns, so connectionParameters is
     * already set when these are read.
     */
    private final String user = connectionParameters.getExistingStringValue(INFO_PARAMETER_USER);
    private final String password = connectionParameters.getExistingStringValue(INFO_PARAMETER_PASSWORD);

    private final boolean autocommit;

    private final int loginTimeout;
    private final SecurityLevel securityLevel;

    /**
     * Public entry point for a fresh connection; copies use the private constructor in COPY mode.
     */
    public NetezzaJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private NetezzaJdbcConnectionInfo(
            ConnectionParameters connectionParameters,
            Map<String, Object> overrides,
            ConnectionInfoConstructorMode mode) {
        // The lambda gives the base class the Netezza rule for comparing database names, with the
        // default database entity standing in for an empty name.
        super(NetezzaPlatform.NETEZZA,
                connectionParameters,
                overrides,
                true,
                NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY,
                NetezzaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                name -> normalizeNetezzaIdentifierToCompare(name, DEFAULT_DATABASE_ENTITY_NAME),
                mode);

        // A missing port stays null, and the URL then omits the port part.
        port = this.connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(null);
        autocommit = this.connectionParameters.getExistingBooleanValue(INFO_PARAMETER_AUTOCOMMIT);
        loginTimeout = this.connectionParameters.getIntegerValue(INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // A missing value falls back to only_unsecured. An unknown id makes SecurityLevel throw
        // IllegalArgumentException, so the connection info is not created.
        securityLevel = SecurityLevel.getExistingValue(
                connectionParameters.getStringValue(INFO_PARAMETER_SECURITY_LEVEL, LABEL_SECURITY_LEVEL)
                .orElse(DEFAULT_SECURITY_LEVEL.getId()));

        // Runs last, after every field has been assigned.
        verifyOverrides(overrides);
    }

    /**
     * Cache key built from host and port only; either one is null when absent.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        return buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(INFO_PARAMETER_HOST).orElse(null),
                connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(null));
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    public static SecurityParameters getSensitiveParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        // default database in Netezza is SYSTEM
        return Optional.of("SYSTEM");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    @Override
    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPort() {
        return port;
    }

    public boolean isAutocommit() {
        return autocommit;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public SecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    @Override
    public NetezzaJdbcConnectionInfo copy() {
        // Overrides are passed as null in COPY mode, and the driver version is carried over by
        // hand after construction.
        NetezzaJdbcConnectionInfo result = new NetezzaJdbcConnectionInfo(
                connectionParameters, null, ConnectionInfoConstructorMode.COPY);

        result.driverVersion = driverVersion;

        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(
            ConnectionStringPurpose purpose,
            ProviderConnectionDriverVersion driverVersion) {

        // The purpose and driver version arguments do not change the result; the same URL and
        // property set is returned for every call.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(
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

    /**
     * Returns the form used to compare Netezza names. Quotes are stripped, and the name is kept as
     * is when the quoter says it needs quoting, otherwise it is uppercased with English locale
     * rules. For an empty or null name the default entity is used: its unquoted name uppercased
     * when its stored and unquoted names match, otherwise its stored name. A null default gives
     * null.
     */
    public static String normalizeNetezzaIdentifierToCompare(String name, DbObjectName defaultName) {
        if ((isNullOrEmpty(name))) {
            if (defaultName == null) {
                return null;
            } else {
                return Objects.equals(defaultName.getName(), defaultName.getUnquotedName())
                        ? defaultName.getUnquotedName().toUpperCase(Locale.ENGLISH)
                        : defaultName.getName();
            }
        }

        String unquotedName = NetezzaSqlQuoter.unquoteNetezzaIdentifierIfQuoted(name);

        boolean isQuoted = NETEZZA_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName);

        return isQuoted ? unquotedName : unquotedName.toUpperCase(Locale.ENGLISH);
    }

    private String getConnectionString() {
        String portString = getPort() == null ? "" : ":" + getPort().toString();

        // The login timeout goes into the URL in milliseconds: the default 120 seconds becomes 120
        // * 1000 = 120000.
        String parameters = appendParameters(getUrlParameterPairsSeparator(),
                new ParameterValue("allowMultiQueries", "true"),
                new ParameterValue(CONNECTION_PARAMETER_SECURITY_LEVEL, getSecurityLevel().getConnectionValue()),
                new ParameterValue(CONNECTION_PARAMETER_AUTOCOMMIT, Boolean.toString(isAutocommit())),
                new ParameterValue(CONNECTION_PARAMETER_READ_ALL_DATABASES_METADATA, Boolean.toString(true)),
                new ParameterValue("logintimeout",
                        Long.toString(getLoginTimeout() * TimeUnit.SECONDS.toMillis(1))));

        // The database name is normalized, then quoted only if it is not already quoted, so a name
        // that needs quotes reaches the URL intact.
        String quotedDatabase = NETEZZA_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(
                ValueUtils.normalizeValue(getDatabase()));

        // The layout is host, optional port, database, a semicolon, the parameter pairs and a
        // closing separator.
        return String.format("jdbc:netezza://%s%s/%s;%s%s",
                getHost(), portString, quotedDatabase, parameters, getUrlParameterPairsSeparator());
    }

    /**
     * Names of the parameters already written into the URL by getConnectionString; keep both lists
     * in step when adding a parameter.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of(
                "allowMultiQueries",
                CONNECTION_PARAMETER_SECURITY_LEVEL,
                CONNECTION_PARAMETER_AUTOCOMMIT,
                CONNECTION_PARAMETER_READ_ALL_DATABASES_METADATA,
                "logintimeout");
    }

    /**
     * Only non-null credentials are added, and LinkedHashMap keeps user ahead of password.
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
}
