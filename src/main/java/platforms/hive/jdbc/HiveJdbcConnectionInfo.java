/*
 * Builds the Hive JDBC connection string and driver properties from a set of connection
 * parameters. The constructor reads every setting once: host or ZooKeeper quorum, port,
 * subprotocol, transport mode, HTTP path, credentials and Kerberos settings.
 * getConnectStringsAndProperties then turns those fields into a URL and a property map. The
 * is_zookeeper flag chooses between two modes. Direct mode writes host:port into the URL, while
 * ZooKeeper mode writes the quorum as the host and adds service discovery and namespace parameters
 * instead of a port. The static cache-key builder makes the same mode choice: quorum plus
 * namespace in one mode, host plus port in the other.
 */
package platforms.hive.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.auth.kerberos.property.KerberosProperties;
import com.quabevel.pro.platform.commonapi.connection.auth.kerberos.property.KerberosPropertiesFactory;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ParameterValue;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platforms.hive.HivePlatform;
import platforms.hive.HivePlatformInfo;
import platforms.hive.credentials.HiveCredentials;
import platforms.hive.credentials.HiveCredentialsFactory;
import platforms.hive.enums.HiveAuthentication;
import platforms.hive.enums.HiveTransportMode;
import platforms.hive.sql.HiveSqlQuoter;

public class HiveJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndHostInfo implements UserSource
{
    private static final String INFO_PARAMETER_SUBPROTOCOL = "subprotocol";
    private static final String INFO_PARAMETER_TRANSPORT_MODE = "transport_mode";
    private static final String INFO_PARAMETER_HTTP_PATH = "http_path";
    private static final String LABEL_SUBPROTOCOL = "Subprotocol";
    private static final String LABEL_TRANSPORT_MODE = "Transport mode";
    private static final String LABEL_HTTP_PATH = "HTTP Path";
    /**
     * Used only in direct mode when no port parameter is given, both in the constructor and in the
     * cache key, so the two agree.
     */
    private static final int DEFAULT_VALUE_PORT = 10000;
    /**
     * Used in ZooKeeper mode when no namespace parameter is set, both for the URL and for the
     * cache key.
     */
    private static final String ZOOKEEPER_NAMESPACE_DEFAULT = "hiveserver2";

    /**
     * These keys are written into the outgoing URL or property map, unlike the INFO_PARAMETER ids
     * above, which are read from the connection parameters.
     */
    private static final String CONNECTION_PARAMETER_TRANSPORT_MODE = "transportMode";
    private static final String CONNECTION_PARAMETER_HTTP_PATH = "httpPath";
    private static final String CONNECTION_PARAMETER_SERVICE_DISCOVERY_MODE = "serviceDiscoveryMode";
    private static final String SERVICE_DISCOVERY_MODE_ZOOKEEPER = "zooKeeper";
    private static final String CONNECTION_PARAMETER_ZOOKEEPER_NAMESPACE = "zooKeeperNamespace";

    private static final ParameterWithLabel INFO_PARAMETER_IS_ZOOKEEPER = new ParameterWithLabel("is_zookeeper", "ZooKeeper Mode");
    private static final ParameterWithLabel INFO_PARAMETER_ZOOKEEPER_QUORUM = new ParameterWithLabel("zookeeper_quorum", "ZooKeeper Quorum");
    private static final ParameterWithLabel INFO_PARAMETER_ZOOKEEPER_NAMESPACE = new ParameterWithLabel("zookeeper_namespace", "ZooKeeper Namespace");

    private final String subprotocol;
    /**
     * Stays null in ZooKeeper mode, where the URL carries no port.
     */
    private Integer port;
    protected HiveCredentials credentials;
    private final KerberosProperties kerberosProperties;
    private final HiveTransportMode transportMode;
    private final String httpPath;
    /**
     * Set in both constructor branches; NON_ZOOKEEPER marks direct mode.
     */
    private HiveZookeeperProperties zookeeperProperties;


    public HiveJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> connectionOverrides) {
        this(connectionParameters, connectionOverrides, ConnectionInfoConstructorMode.INITIAL);
    }

    /**
     * Shared by the public constructor (INITIAL mode) and copy() (COPY mode).
     */
    private HiveJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> connectionOverrides,
                                   ConnectionInfoConstructorMode mode) {
        // The host parameter is chosen statically because no instance exists before super() runs;
        // in ZooKeeper mode the quorum parameter is passed in place of the host parameter.
        super(HivePlatform.HIVE, connectionParameters, connectionOverrides, false, HivePlatformInfo.ROOT_ENTITY_CATEGORY,
                getHostParameter(connectionParameters), mode);

        // Reads the parameters stored by the superclass, which super() has set by this point.
        if (isZookeeper(this.connectionParameters)) {
            this.zookeeperProperties = new HiveZookeeperProperties(true,
                    this.connectionParameters.getStringValue(INFO_PARAMETER_ZOOKEEPER_NAMESPACE)
                            .orElse(ZOOKEEPER_NAMESPACE_DEFAULT));
        } else {
            this.zookeeperProperties = HiveZookeeperProperties.NON_ZOOKEEPER;

            this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_VALUE_PORT);
        }
        // Read without a fallback value, unlike the other settings below.
        this.subprotocol = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_SUBPROTOCOL, LABEL_SUBPROTOCOL);
        // An absent transport mode falls back to DRIVER_DEFAULT, which getProperties later leaves
        // out of the property map.
        String transportModeId = connectionParameters.getStringValue(INFO_PARAMETER_TRANSPORT_MODE, LABEL_TRANSPORT_MODE)
                .orElse(HiveTransportMode.DRIVER_DEFAULT.getId());

        this.transportMode = HiveTransportMode.getExistingValue(transportModeId);

        // Null when absent; getProperties skips it when blank.
        this.httpPath = this.connectionParameters.getStringValue(INFO_PARAMETER_HTTP_PATH, LABEL_HTTP_PATH).orElse(null);

        this.credentials = new HiveCredentialsFactory(this.connectionParameters).buildCredentials();

        this.kerberosProperties = KerberosPropertiesFactory.createKerberosProperties(this.connectionParameters);

        // Runs last, after every field is set.
        this.verifyOverrides(connectionOverrides);
    }

    /**
     * Builds the connection cache key with the same mode rules as the constructor. A ZooKeeper
     * connection is keyed by quorum and namespace, and a direct one by host and port; a direct
     * connection with no port is keyed with 10000.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters)
    {
        return isZookeeper(connectionParameters) ? ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(getHostParameter(connectionParameters)).orElse(null),
                connectionParameters.getStringValue(INFO_PARAMETER_ZOOKEEPER_NAMESPACE).orElse(ZOOKEEPER_NAMESPACE_DEFAULT))
                : ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(getHostParameter(connectionParameters)).orElse(null),
                connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_VALUE_PORT));
    }

    @Override
    public String getUser()
    {
        // Credentials may be null or may not expose a user; both cases return null, since
        // instanceof is false for null.
        if (credentials instanceof UserSource) {
            return ((UserSource)credentials).getUser();
        }
        return null;
    }

    @Override
    public HiveJdbcConnectionInfo copy()
    {
        // Rebuilds from the same parameters with null overrides in COPY mode. driverVersion is
        // copied by hand because the constructor does not set it.
        HiveJdbcConnectionInfo result = new HiveJdbcConnectionInfo(this.connectionParameters, null, ConnectionInfoConstructorMode.COPY);
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    public Optional<String> getDefaultDatabase()
    {
        // Fixed regardless of the parameters.
        return Optional.of("default");
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion)
    {
        // Combines the URL, the set of URL parameter names, the property map and the advanced
        // parameters into a single entry. The Kerberos flag is passed alongside them.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(getConnectionString(),
                getConnectionStringParameters(), getProperties(), getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(), 0, kerberosProperties.isKerberized()));
    }

    @Override
    public String getTrackingAuthenticationMethod()
    {
        // With no credentials, reports NO_AUTHENTICATION.
        return Optional.ofNullable(credentials).map(creds -> creds.getAuthentication().toString())
                .orElseGet(HiveAuthentication.NO_AUTHENTICATION::toString);
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey)
    {
        return Optional.empty();
    }

    private String getConnectionString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("jdbc:").append(getSubprotocol()).append("://");
        sb.append(getHost());
        // In ZooKeeper mode the host is the quorum and no port is written.
        if (!zookeeperProperties.isZookeeper()) {
            sb.append(":").append(getPort());
        }
        sb.append("/");
        String database = getDatabase();
        // A blank database leaves the URL ending at "/"; a quoted name is written without its
        // quotes.
        if (!CommonStringUtils.isBlank(database)) {
            String unquotedDatabase = HiveSqlQuoter.unquoteHiveIdentifierIfQuoted(database);
            sb.append(unquotedDatabase);
        }
        // Discovery parameters come right after the database path and before allowMultiQueries.
        if (zookeeperProperties.isZookeeper()) {
            sb.append(getUrlParameterPairsSeparator())
                    .append(CONNECTION_PARAMETER_SERVICE_DISCOVERY_MODE).append("=").append(SERVICE_DISCOVERY_MODE_ZOOKEEPER)
                    .append(getUrlParameterPairsSeparator())
                    .append(CONNECTION_PARAMETER_ZOOKEEPER_NAMESPACE).append("=").append(zookeeperProperties.namespace());
        }

        sb.append(getUrlParameterPairsSeparator())
                .append("allowMultiQueries").append("=true;");

        // Kerberos parameters come after allowMultiQueries and are followed by one more separator.
        if (getKerberosProperties().isKerberized()) {
                sb.append(getPropertiesForKerberizedConnectionString());
                sb.append(getUrlParameterPairsSeparator());
        }
        return sb.toString();
    }

    private static Set<String> getConnectionStringParameters()
    {
        // Names every parameter that getConnectionString and
        // getPropertiesForKerberizedConnectionString may write into the URL.
        return Set.of("serviceDiscoveryMode", "zooKeeperNamespace", "allowMultiQueries", "auth", "kerberosAuthType", "KrbServiceName", "AuthMech");
    }

    private String getPropertiesForKerberizedConnectionString()
    {
        List<ParameterValue> params = new ArrayList<>();

        // auth and kerberosAuthType are added only for a pre-authenticated subject, and before the
        // other two. KrbServiceName and AuthMech are added in every Kerberos case.
        if (kerberosProperties.isPreAuthenticatedSubject()) {
            params.add(new ParameterValue("auth", "KERBEROS"));
            params.add(new ParameterValue("kerberosAuthType", "fromSubject"));
        }

        params.add(new ParameterValue("KrbServiceName", kerberosProperties.getServiceName()));
        params.add(new ParameterValue("AuthMech", "1"));

        return appendParameters(getUrlParameterPairsSeparator(), params.toArray(ParameterValue[]::new));
    }

    /**
     * Credentials write their entries first. Later puts for transport mode, HTTP path or Kerberos
     * replace any entry with the same key. The LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<String, Object> getProperties()
    {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

        if (this.credentials != null) {
            this.credentials.getCredentials(properties);
        }

        // The default mode is left out so that the driver's own default applies.
        if (getTransportMode() != HiveTransportMode.DRIVER_DEFAULT) {
            properties.put(CONNECTION_PARAMETER_TRANSPORT_MODE, getTransportMode().getId());
        }
        if (!CommonStringUtils.isBlank(getHttpPath())) {
            properties.put(CONNECTION_PARAMETER_HTTP_PATH, getHttpPath());
        }
        addKerberizedConnectionProperties(properties);

        return properties;
    }

    private void addKerberizedConnectionProperties(Map<String, Object> properties)
    {
        // Nothing is added unless Kerberos is enabled.
        if (this.kerberosProperties.isKerberized()) {
            properties.put("KrbHostFQDN", kerberosProperties.getKdc());
            properties.put("KrbRealm", kerberosProperties.getRealm());
            properties.put("principal", kerberosProperties.getPrincipal());
        }
    }

    private static boolean isZookeeper(ConnectionParameters connectionParameters)
    {
        // A missing flag means direct mode.
        return connectionParameters.getBooleanValue(INFO_PARAMETER_IS_ZOOKEEPER).orElse(false);
    }

    private static ParameterWithLabel getHostParameter(ConnectionParameters connectionParameters) {
        // Static so that both the constructor's super() call and the static cache-key builder can
        // use it.
        return isZookeeper(connectionParameters) ? INFO_PARAMETER_ZOOKEEPER_QUORUM : CommonParameters.INFO_PARAMETER_HOST;
    }

    public String getSubprotocol()
    {
        return subprotocol;
    }

    /**
     * Null in ZooKeeper mode.
     */
    public Integer getPort()
    {
        return port;
    }

    public HiveCredentials getCredentials()
    {
        return credentials;
    }

    public KerberosProperties getKerberosProperties()
    {
        return kerberosProperties;
    }

    public HiveTransportMode getTransportMode()
    {
        return transportMode;
    }

    public String getHttpPath()
    {
        return httpPath;
    }

    public HiveZookeeperProperties getZookeeperProperties()
    {
        return zookeeperProperties;
    }
}
