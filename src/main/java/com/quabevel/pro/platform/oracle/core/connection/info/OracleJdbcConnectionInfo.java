/*
 * Turns stored Oracle connection parameters into what a thin JDBC connection needs: a URL, the
 * names of the URL parameters it carries, driver properties, advanced properties and a login
 * timeout. The constructor reads the connection type first and then fills only the fields that
 * type uses, setting the others to null, 0 or false, so each later switch on the type reads a
 * consistent set. Authentication is resolved once in the constructor. It supplies the user and
 * password prefix of URLs built for copying, and fills the properties map in other cases. The
 * quoted connected-to database name is set from outside after construction, and copy carries it
 * over together with the driver version.
 */
package com.quabevel.pro.platform.oracle.core.connection.info;

import static com.quabevel.pro.common.Messages.getUnknownEnumIdMessage;
import static com.quabevel.pro.common.Messages.getUnsupportedEnumMessage;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_HOST;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT;
import static com.quabevel.pro.platform.commonapi.connection.CommonParameters.INFO_PARAMETER_PORT;
import static com.quabevel.pro.platform.commonapi.connection.ConnectionService.buildConnectionCacheInfoWithParameterValues;
import static com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode.COPY;
import static com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode.INITIAL;
import static com.quabevel.pro.platform.oracle.core.OraclePlatform.ORACLE;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthentication.getExistingValue;
import static com.quabevel.pro.platform.oracle.core.connection.info.OracleConnectionType.SERVICE;
import static com.quabevel.pro.platform.oracle.core.connection.info.OracleConnectionType.SID;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthentication;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthenticationParameterUtil;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthenticationParameters;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthenticationParametersFactory;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleStandardAuthentication;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

public class OracleJdbcConnectionInfo
        extends AbstractConnectionWithDatabaseAndSchemaInfo
        implements UserSource {


    /**
     * Advanced parameter key that cleanAdvancedProperties removes before advanced properties reach
     * the connection. It also does not count when deciding whether a TNS alias URL needs a "?".
     */
    public static final String ADVANCED_CONNECTION_PARAMETER_CONNECTED_TO_CONTAINER = "connectedToContainer";

    /**
     * Holds the connection type id. getConnectionType accepts only "service", "tns_alias" and
     * "sid" and throws on any other value.
     */
    private static final ParameterWithLabel INFO_PARAMETER_CONNECTION_TYPE =
            new ParameterWithLabel("connection_type", "Connection type");
    private static final String INFO_VALUE_CONNECTION_TYPE_SERVICE = "service";
    private static final String INFO_VALUE_CONNECTION_TYPE_TNS_ALIAS = "tns_alias";

    private static final String INFO_VALUE_CONNECTION_TYPE_SID = "sid";

    // For service
    private static final ParameterWithLabel INFO_PARAMETER_SERVICE_NAME =
            new ParameterWithLabel("service_name", "Service name");
    private static final ParameterWithLabel INFO_PARAMETER_INSTANCE_NAME =
            new ParameterWithLabel("instance_name", "Instance name");

    /**
     * Optional. When it is absent, getServerMode reads it as "default", which adds no mode suffix
     * to the service URL.
     */
    private static final ParameterWithLabel INFO_PARAMETER_SERVER_MODE =
            new ParameterWithLabel("server_mode", "Server mode");
    private static final String INFO_VALUE_SERVER_MODE_DEFAULT = "default";
    private static final String INFO_VALUE_SERVER_MODE_DEDICATED = "dedicated";
    private static final String INFO_VALUE_SERVER_MODE_SHARED = "shared";
    private static final String INFO_VALUE_SERVER_MODE_POOLED = "pooled";

    /**
     * Suffixes written after the service name in the URL. DEFAULT has no suffix, so
     * toConnectionServerMode throws for it and callers must skip it.
     */
    private static final String CONNECTION_VALUE_SERVER_MODE_DEDICATED = "dedicated";
    private static final String CONNECTION_VALUE_SERVER_MODE_SHARED = "shared";
    private static final String CONNECTION_VALUE_SERVER_MODE_POOLED = "pooled";

    /**
     * URL parameter name for the login timeout. appendLoginTimeout writes it for SERVICE and SID,
     * and both types also report it as a connection string parameter.
     */
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "connect_timeout";

    // For TNS Alias
    private static final ParameterWithLabel INFO_PARAMETER_TNS_ALIAS =
            new ParameterWithLabel("tns_alias", "TNS Alias");
    /**
     * Holds the whole tnsnames.ora text. TnsNamesOraParser looks up the alias in it when the URL
     * is built, so the file is not read from disk.
     */
    public static final ParameterWithLabel INFO_PARAMETER_TNSNAMES_ORA_CONTENT =
            new ParameterWithLabel("tnsnames_ora_content", "Tnsnames.ora");

    // For SSL
    private static final ParameterWithLabel INFO_PARAMETER_SSL = new ParameterWithLabel("ssl", "SSL");

    private static final String PROTOCOL_TCP = "tcp";
    private static final String PROTOCOL_TCPS = "tcps";


    /**
     * Used when no port is given, both in the constructor and in
     * buildConnectionCacheInfoWithConnectionParameters, so cache keys and URLs agree.
     */
    private static final int DEFAULT_PORT = 1521;
    /**
     * Applied only to SERVICE and SID; TNS alias connections keep a login timeout of 0.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 120;
    /**
     * Each pair is followed by "&", not preceded by it, so SERVICE and SID URLs always end in "&".
     */
    private static final String PARAMETER_PAIR_SEPARATOR = "&";
    private static final String CONNECTION_PARAMETER_PART_SEPARATOR = "?";

    /**
     * Kept as given and passed unchanged to copies.
     */
    private final String connectionId;

    private final OracleConnectionType connectionType;

    /**
     * Service name.
     * Only for {@link OracleConnectionType#SERVICE}.
     */
    private final String serviceName;

    /**
     * Instance name.
     * Optional.
     * Only for {@link OracleConnectionType#SID} and {@link OracleConnectionType#SERVICE}.
     */
    private final String instanceName;

    /**
     * Server mode.
     * Only for {@link OracleConnectionType#SERVICE}.
     */
    private final OracleServerMode serverMode;

    /**
     * TNS alias.
     * Only for {@link OracleConnectionType#TNS_ALIAS}.
     */
    private final String tnsAlias;

    /**
     * Tnsnames.ora content.
     * Only for {@link OracleConnectionType#TNS_ALIAS}.
     */
    private final String tnsNamesOraContent;

    /**
     * Null for TNS_ALIAS, where the address comes from the tnsnames.ora descriptor instead.
     */
    private final String host;

    /**
     * 0 for TNS_ALIAS; otherwise the given port or 1521.
     */
    private final int port;

    /**
     * Resolved from the authentication id in the constructor and reported by
     * getTrackingAuthenticationMethod.
     */
    protected OracleAuthentication authentication;

    /**
     * Built by OracleAuthenticationParametersFactory. Its runtime type decides whether
     * credentials, the user and internal_logon can be read.
     */
    protected OracleAuthenticationParameters authenticationParameters;

    /**
     * Always false unless the type is SERVICE.
     */
    private final boolean ssl;

    /**
     * 0 for TNS_ALIAS; otherwise the configured value or 120.
     */
    private final int loginTimeout;

    /**
     * Null until the setter is called, and getDefaultDatabase reports empty while it stays null.
     */
    private String quotedConnectedToDatabaseName;

    /**
     * Public entry point, which builds in INITIAL mode with the caller's overrides.
     */
    public OracleJdbcConnectionInfo(ConnectionParameters connectionParameters,
                                    Map<String, Object> overrides,
                                    String connectionId) {
        this(connectionParameters, overrides, INITIAL, connectionId);
    }

    /**
     * Shared by the public constructor and copy. copy uses COPY mode and null overrides.
     */
    private OracleJdbcConnectionInfo(ConnectionParameters connectionParameters,
                                     Map<String, Object> overrides,
                                     ConnectionInfoConstructorMode mode,
                                     String connectionId) {
        super(ORACLE,
              connectionParameters,
              overrides,
              false,
              ROOT_ENTITY_CATEGORY,
              NEXT_TO_ROOT_ENTITY_CATEGORY,
              OracleIdentifierUtil::normalizeOracleDatabaseToCompare,
              mode);
        this.connectionId = connectionId;

        // Read before anything else because every later field depends on the type. An unknown type
        // id throws here, before any other parameter is read.
        connectionType = getConnectionType(this.connectionParameters);

        if (connectionType == SERVICE || connectionType == SID) {
            // Host must be present, while a missing port falls back to 1521.
            host = getConnectionParameters().getExistingStringValue(INFO_PARAMETER_HOST);
            port = this.connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
        } else {
            host = null;
            port = 0;
        }


        switch (connectionType) {
            case SERVICE -> {
                // Service name is required. The instance name is optional and stays null when
                // absent.
                serviceName = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_SERVICE_NAME);
                instanceName = getConnectionParameters().getStringValue(INFO_PARAMETER_INSTANCE_NAME).orElse(null);
                // getServerMode throws on an unknown server mode id, so a bad value fails
                // construction.
                serverMode = getServerMode(this.connectionParameters);
                tnsAlias = null;
                tnsNamesOraContent = null;
            }
            case TNS_ALIAS -> {
                serviceName = null;
                instanceName = null;
                serverMode = null;
                tnsAlias = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_TNS_ALIAS);
                tnsNamesOraContent =
                        getConnectionParameters().getExistingStringValue(INFO_PARAMETER_TNSNAMES_ORA_CONTENT);
                // TNS alias connections reject any advanced parameter at construction time, so the
                // URL built later never needs a parameter part from the instance.
                ensureNoAdvancedParameters();
            }
            case SID -> {
                serviceName = null;
                instanceName = getConnectionParameters().getStringValue(INFO_PARAMETER_INSTANCE_NAME).orElse(null);
                serverMode = null;
                tnsAlias = null;
                tnsNamesOraContent = null;
            }
            default -> throw new IllegalArgumentException();
        }

        // The authentication id chooses the OracleAuthentication value, and the factory then
        // builds the matching parameter object from the same connection parameters.
        authentication =
                getExistingValue(OracleAuthenticationParameterUtil.getAuthenticationId(this.connectionParameters));
        authenticationParameters =
                new OracleAuthenticationParametersFactory(authentication, this.connectionParameters).buildParameters();

        // SSL is read only for SERVICE; SID and TNS alias ignore any stored value.
        if (connectionType == SERVICE) {
            ssl = this.connectionParameters.getBooleanValue(INFO_PARAMETER_SSL).orElse(false);
        } else {
            ssl = false;
        }

        if (connectionType == SERVICE || connectionType == SID) {
            loginTimeout = this.connectionParameters
                    .getIntegerValue(INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);
        } else {
            loginTimeout = 0;
        }

        // Runs last, after every field has been assigned.
        verifyOverrides(overrides);
    }

    /**
     * Builds a cache key straight from raw parameters, without an instance. For example, SERVICE
     * with host "db1", no port, service "orcl" and no instance passes "SERVICE", "db1", 1521,
     * "orcl" and null. The key leaves out SSL, server mode and login timeout.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(
            ConnectionParameters connectionParameters) {
        OracleConnectionType connectionType = getConnectionType(connectionParameters);
        return switch (connectionType) {
            case SERVICE -> buildConnectionCacheInfoWithParameterValues(
                    "SERVICE",
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_HOST),
                    connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(DEFAULT_PORT),
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_SERVICE_NAME),
                    connectionParameters.getStringValue(INFO_PARAMETER_INSTANCE_NAME).orElse(null));
            // The key is the resolved CONNECT URL with null authentication, so no credentials or
            // internal_logon enter it.
            case TNS_ALIAS -> buildConnectionCacheInfoWithParameterValues(
                    "TNS_ALIAS",
                    getTnsAliasConnectionString(ConnectionStringPurpose.CONNECT,
                                                null,
                                                connectionParameters
                                                        .getExistingStringValue(INFO_PARAMETER_TNSNAMES_ORA_CONTENT),
                                                connectionParameters
                                                        .getExistingStringValue(INFO_PARAMETER_TNS_ALIAS),
                                                connectionParameters.getAdvancedParameters()));
            case SID -> buildConnectionCacheInfoWithParameterValues(
                    "SID",
                    connectionParameters.getExistingStringValue(INFO_PARAMETER_HOST),
                    connectionParameters.getIntegerValue(INFO_PARAMETER_PORT).orElse(DEFAULT_PORT),
                    connectionParameters.getStringValue(INFO_PARAMETER_INSTANCE_NAME).orElse(null));
        };
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) { return Optional.empty(); }

    /**
     * Only standard authentication yields a schema, which is its user name. Every other
     * authentication kind gives empty.
     */
    @Override
    public Optional<String> getDefaultSchema() {
        return authenticationParameters instanceof OracleStandardAuthentication
               ? Optional.of(((OracleStandardAuthentication) authenticationParameters).getUser())
               : Optional.empty();
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.ofNullable(quotedConnectedToDatabaseName);
    }

    /**
     * Unlike getDefaultSchema, this accepts any authentication parameters that implement
     * UserSource, and returns null for all others.
     */
    @Override
    public String getUser() {
        if (authenticationParameters instanceof UserSource userSource) {
            return userSource.getUser();
        }
        return null;
    }

    /**
     * Re-parses the same connection parameters, so authentication and every type-specific field
     * are rebuilt instead of shared. The driver version and database name are not set by the
     * constructor, so they are copied by hand.
     */
    @Override
    public OracleJdbcConnectionInfo copy() {
        OracleJdbcConnectionInfo result =
                new OracleJdbcConnectionInfo(connectionParameters,
                                             null,
                                             COPY,
                                             connectionId);
        result.driverVersion = driverVersion;
        result.quotedConnectedToDatabaseName = quotedConnectedToDatabaseName;
        return result;
    }

    @Override
    public String getHost() {
        return host;
    }

    /**
     * Collects the URL, its parameter names, properties from the authentication parameters,
     * advanced properties without connectedToContainer, the "&" separator and the login timeout
     * into one result.
     */
    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(
            ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(
                        getConnectionString(purpose),
                        getConnectionStringParameters(),
                        getProperties(purpose),
                        cleanAdvancedProperties(getConnectionParameters().getAdvancedParameters()),
                        getUrlParameterPairsSeparator(),
                        getLoginTimeout(),
                        false));
    }

    /**
     * Uses the authentication enum's toString as the tracking label.
     */
    @Override
    public String getTrackingAuthenticationMethod() {
        return authentication.toString();
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return PARAMETER_PAIR_SEPARATOR;
    }

    /**
     * TNS alias goes through the static helper that the cache key builder also uses, passing this
     * instance's fields explicitly.
     */
    private String getConnectionString(ConnectionStringPurpose purpose) {
        return switch (connectionType) {
            case SERVICE -> getServiceConnectionString(purpose);
            case TNS_ALIAS -> getTnsAliasConnectionString(purpose,
                                                          authenticationParameters,
                                                          tnsNamesOraContent,
                                                          tnsAlias,
                                                          connectionParameters.getAdvancedParameters());
            case SID -> getSidConnectionString(purpose);
        };
    }

    /**
     * Names the URL parameters the built URL already holds: connect_timeout for SERVICE and SID,
     * and none for TNS alias.
     */
    private Set<String> getConnectionStringParameters() {
        return switch (connectionType) {
            case SERVICE -> getServiceConnectionStringParameters();
            case TNS_ALIAS -> getTnsAliasConnectionStringParameters();
            case SID -> getSidConnectionStringParameters();
        };
    }

    private LinkedHashMap<String, Object> getProperties(ConnectionStringPurpose purpose) {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

        // When copying, standard authentication credentials are already part of the URL
        if (!(purpose == ConnectionStringPurpose.COPY_CONNECTION_STRING
              && authentication == OracleAuthentication.STANDARD)) {
            // The authentication parameters add their own entries to the ordered map.
            authenticationParameters.getParameters(properties);
        }

        return properties;
    }


    // jdbc:oracle:thin:[username/password]@tcp[s]://host:port/service_name[:server_mode][/instance_name]?connect_timeout=value&key=value
    private String getServiceConnectionString(ConnectionStringPurpose purpose) {
        StringBuilder sb = initializeConnectionStringBuilder(purpose, authenticationParameters)
                .append(ssl ? PROTOCOL_TCPS : PROTOCOL_TCP)
                .append(":")
                .append("//")
                .append(getHost())
                .append(":")
                .append(port)
                .append("/")
                .append(serviceName);
        // Skipping DEFAULT here is required, because toConnectionServerMode throws for it.
        if (serverMode != OracleServerMode.DEFAULT) {
            sb.append(":").append(toConnectionServerMode(serverMode));
        }
        // A null or blank instance name adds no segment.
        if (!isBlank(instanceName)) {
            sb.append("/").append(instanceName);
        }
        // "?" is always written because the login timeout always follows it.
        sb.append(CONNECTION_PARAMETER_PART_SEPARATOR);
        appendLoginTimeout(sb);
        // Does nothing before internal_logon, because "?" is already in place.
        appendAsForCopying(sb, purpose, authenticationParameters, sb1 -> {
        });

        return sb.toString();
    }

    // jdbc:oracle:thin:[username/password]@<connection descriptor of the alias from tnsnames.ora>
    private static String getTnsAliasConnectionString(ConnectionStringPurpose purpose,
                                                      OracleAuthenticationParameters authenticationParameters,
                                                      String tnsNamesOraContent,
                                                      String tnsAlias,
                                                      @Nonnull LinkedHashMap<String, Object> advancedProperties) {
        // The alias is replaced by the descriptor text that TnsNamesOraParser returns for it, so
        // the URL has no host, port or timeout of its own.
        StringBuilder sb = initializeConnectionStringBuilder(purpose, authenticationParameters)
                .append(new TnsNamesOraParser(tnsNamesOraContent).getAliasConnection(tnsAlias));
        // Nothing follows the descriptor yet, so the consumer writes "?" before internal_logon,
        // and only when internal_logon is written.
        boolean addedAs = appendAsForCopying(sb, purpose, authenticationParameters, sb1 -> sb1.append(CONNECTION_PARAMETER_PART_SEPARATOR));
        // Add "?" only if no parameters have been added yet
        if (!addedAs && !cleanAdvancedProperties(advancedProperties).isEmpty()) {
            // Writes "?" when internal_logon was not added but advanced properties remain after
            // cleaning. If the only advanced key is connectedToContainer, the cleaned map is empty
            // and no "?" is written.
            sb.append(CONNECTION_PARAMETER_PART_SEPARATOR);
        }

        return sb.toString();
    }

    // jdbc:oracle:thin:[username/password]@host:port:sid?connect_timeout=value&key=value
    private String getSidConnectionString(ConnectionStringPurpose purpose) {
        // Example: CONNECT, host "db1", port 1521, instance "ORCL" and timeout 120 gives
        // "jdbc:oracle:thin:@db1:1521:ORCL?connect_timeout=120&". Here the instance name fills the
        // SID slot.
        StringBuilder sb = initializeConnectionStringBuilder(purpose, authenticationParameters)
                .append(getHost())
                .append(":")
                .append(port)
                .append(":")
                .append(instanceName)
                .append(CONNECTION_PARAMETER_PART_SEPARATOR);
        appendLoginTimeout(sb);
        appendAsForCopying(sb, purpose, authenticationParameters, sb1 -> {
        });

        return sb.toString();
    }

    private static StringBuilder initializeConnectionStringBuilder(
            ConnectionStringPurpose purpose,
            OracleAuthenticationParameters authenticationParameters) {
        // Credentials go in only for COPY_CONNECTION_STRING with standard authentication. User "u"
        // with password "p" gives "jdbc:oracle:thin:u/\"p\"@", and every other case gives
        // "jdbc:oracle:thin:@".
        StringBuilder sb = new StringBuilder("jdbc:oracle:thin:");
        if (purpose == ConnectionStringPurpose.COPY_CONNECTION_STRING &&
            authenticationParameters instanceof OracleStandardAuthentication standardAuthentication) {
            sb.append(standardAuthentication.getUser())
                    .append("/")
                    .append(quoteConnectionStringPassword(
                            standardAuthentication.getPassword()));
        }
        sb.append("@");
        return sb;
    }

    /**
     * The login timeout is the only parameter that service URLs carry.
     */
    private static Set<String> getServiceConnectionStringParameters() {
        return Set.of(CONNECTION_PARAMETER_LOGIN_TIMEOUT);
    }

    /**
     * TNS alias URLs carry no parameter of their own.
     */
    private static Set<String> getTnsAliasConnectionStringParameters() {
        return Set.of();
    }

    private static Set<String> getSidConnectionStringParameters() {
        return Set.of(CONNECTION_PARAMETER_LOGIN_TIMEOUT);
    }

    /**
     * Throws with a message that points the user to the alias section of tnsnames.ora.
     */
    private void ensureNoAdvancedParameters() {
        if (!connectionParameters.getAdvancedParameters().isEmpty()) {
            throw new QuabevelRuntimeException(
                    "No advanced parameters can be specified for a TNS Alias connection.\n"
                    + "Please set them in the tnsnames.ora file section corresponding to the alias");
        }
    }

    /**
     * The connection type id is required and must be one of service, tns_alias or sid. Anything
     * else throws QuabevelRuntimeException.
     */
    private static OracleConnectionType getConnectionType(ConnectionParameters connectionParameters) {
        // Maps the stored id to the enum. For example, "tns_alias" gives TNS_ALIAS, while "SID" in
        // upper case matches no case and throws.
        String connectionTypeId = connectionParameters.getExistingStringValue(INFO_PARAMETER_CONNECTION_TYPE);
        OracleConnectionType type;
        switch (connectionTypeId) {
            case INFO_VALUE_CONNECTION_TYPE_SERVICE:
                type = OracleConnectionType.SERVICE;
                break;
            case INFO_VALUE_CONNECTION_TYPE_TNS_ALIAS:
                type = OracleConnectionType.TNS_ALIAS;
                break;
            case INFO_VALUE_CONNECTION_TYPE_SID:
                type = OracleConnectionType.SID;
                break;
            default:
                throw new QuabevelRuntimeException(
                        getUnknownEnumIdMessage(connectionTypeId, INFO_PARAMETER_CONNECTION_TYPE.label()));
        }
        return type;
    }

    private static OracleServerMode getServerMode(ConnectionParameters connectionParameters) {
        // An absent value counts as "default". A present value outside the four ids throws with
        // the parameter's label.
        String serverModeId = connectionParameters.getStringValue(INFO_PARAMETER_SERVER_MODE)
                .orElse(INFO_VALUE_SERVER_MODE_DEFAULT);
        OracleServerMode mode;
        switch (serverModeId) {
            case INFO_VALUE_SERVER_MODE_DEFAULT:
                mode = OracleServerMode.DEFAULT;
                break;
            case INFO_VALUE_SERVER_MODE_DEDICATED:
                mode = OracleServerMode.DEDICATED;
                break;
            case INFO_VALUE_SERVER_MODE_SHARED:
                mode = OracleServerMode.SHARED;
                break;
            case INFO_VALUE_SERVER_MODE_POOLED:
                mode = OracleServerMode.POOLED;
                break;
            default:
                throw new QuabevelRuntimeException(
                        getUnknownEnumIdMessage(serverModeId, INFO_PARAMETER_SERVER_MODE.label()));
        }
        return mode;
    }

    /**
     * Turns a non-default mode into its URL suffix and throws for DEFAULT.
     */
    private static String toConnectionServerMode(OracleServerMode serverMode) {
        return switch (serverMode) {
            case DEDICATED -> CONNECTION_VALUE_SERVER_MODE_DEDICATED;
            case SHARED -> CONNECTION_VALUE_SERVER_MODE_SHARED;
            case POOLED -> CONNECTION_VALUE_SERVER_MODE_POOLED;
            default -> throw new QuabevelRuntimeException(getUnsupportedEnumMessage(
                    serverMode,
                    INFO_PARAMETER_SERVER_MODE.label()));
        };
    }

    /**
     * Wraps the password in double quotes unless it already starts and ends with one. "abc"
     * becomes "\"abc\"", "\"abc\"" is kept as it is, and a null or blank password becomes "".
     */
    private static String quoteConnectionStringPassword(String password) {
        if (isBlank(password)) {
            return "";
        }
        return password.startsWith("\"") && password.endsWith("\"") ? password : "\"" + password + "\"";
    }

    /**
     * Writes, for example, "connect_timeout=120&"; the trailing "&" lets a later pair follow
     * directly.
     */
    private void appendLoginTimeout(StringBuilder sb) {
        sb.append(CONNECTION_PARAMETER_LOGIN_TIMEOUT)
                .append("=").append(loginTimeout)
                .append(PARAMETER_PAIR_SEPARATOR);
    }

    /**
     * Adds "internal_logon=<as>&" only for COPY_CONNECTION_STRING with standard authentication and
     * a non-blank as value, running the consumer first. It returns whether the pair was written,
     * so callers can tell if a parameter part was opened.
     */
    private static boolean appendAsForCopying(
            StringBuilder sb,
            ConnectionStringPurpose purpose,
            OracleAuthenticationParameters authenticationParameters,
            Consumer<StringBuilder> beforeTheParameter) {
        boolean added = false;

        if (purpose == ConnectionStringPurpose.COPY_CONNECTION_STRING &&
            authenticationParameters instanceof OracleStandardAuthentication standardAuthentication) {
            String as = standardAuthentication.getAs();
            if (!isBlank(as)) {
                beforeTheParameter.accept(sb);
                sb.append("internal_logon").append("=").append(as).append(PARAMETER_PAIR_SEPARATOR);
                added = true;
            }
        }
        return added;
    }

    /**
     * Returns a new ordered map without connectedToContainer and leaves the input unchanged. Keys
     * come from a map and are therefore unique, so the merge function never decides anything.
     */
    private static LinkedHashMap<String, Object> cleanAdvancedProperties(LinkedHashMap<String, Object> advancedProperties) {
        return advancedProperties
                .entrySet()
                .stream()
                .filter(e -> !ADVANCED_CONNECTION_PARAMETER_CONNECTED_TO_CONTAINER.equals(e.getKey()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

    public String getConnectionId() {
        return connectionId;
    }

    public OracleConnectionType getConnectionType() {
        return connectionType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public OracleServerMode getServerMode() {
        return serverMode;
    }

    public String getTnsAlias() {
        return tnsAlias;
    }

    public String getTnsNamesOraContent() {
        return tnsNamesOraContent;
    }

    /**
     * 0 for TNS alias connections.
     */
    public int getPort() {
        return port;
    }

    public OracleAuthentication getAuthentication() {
        return authentication;
    }

    public OracleAuthenticationParameters getAuthenticationParameters() {
        return authenticationParameters;
    }

    public boolean isSsl() {
        return ssl;
    }

    /**
     * 0 for TNS alias connections.
     */
    public int getLoginTimeout() {
        return loginTimeout;
    }

    public String getQuotedConnectedToDatabaseName() { return quotedConnectedToDatabaseName; }

    /**
     * The only way this value is set, and getDefaultDatabase reports it once it is non-null.
     */
    public void setQuotedConnectedToDatabaseName(final String quotedConnectedToDatabaseName) {
        this.quotedConnectedToDatabaseName = quotedConnectedToDatabaseName;
    }
}
