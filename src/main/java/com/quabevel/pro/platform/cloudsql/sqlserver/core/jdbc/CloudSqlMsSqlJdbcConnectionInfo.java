/*
 * Turns stored connection parameters for Cloud SQL SQL Server into a JDBC URL plus driver
 * properties. The constructor reads and checks everything up front. The connection option decides
 * whether a host and port or a Cloud SQL instance name is read. Authentication, login timeout,
 * encrypt and trust-certificate settings are parsed once into fields.
 * getConnectStringsAndProperties then takes the URL from getConnectionString and the property map
 * from getProperties, which adds socket factory settings only when an instance name was read.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.ms.base.authentication.MsAuthenticationParameters;
import com.quabevel.pro.ms.base.authentication.MsAuthenticationParametersFactory;
import com.quabevel.pro.ms.base.jdbc.enums.BooleanWithDefault;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.CloudSqlMsSqlPlatform;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.CloudSqlMsSqlPlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CloudSqlMsSqlJdbcConnectionInfo extends AbstractConnectionWithDatabaseInfo {

    /**
     * Keys under which the option and instance name are stored in the connection parameters, as
     * opposed to the JDBC property names below.
     */
    private static final String INFO_PARAMETER_GOOGLE_CONNECTION_OPTION = "connection_option";
    private static final String INFO_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "cloud_sql_instance";

    private static final String CONNECTION_PROPERTY_APPLICATION_NAME = "applicationName";
    private static final String LABEL_GOOGLE_CONNECTION_OPTION = "Connection Option";
    private static final String LABEL_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "Cloud SQL Instance Name";

    /**
     * Used when no login timeout is stored; it is still sent to the driver, as the string "0".
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
    /**
     * Applies only to PUBLIC_PRIVATE_IP when no port is stored.
     */
    private static final int DEFAULT_PORT = 1433;

    private static final String LOGIN_TIMEOUT_CONNECTION_PARAMETER = "loginTimeout";

    private static final String INFO_PARAMETER_ENCRYPT = "encrypt";
    private static final String JDBC_PARAMETER_ENCRYPT = "encrypt";
    private static final String LABEL_ENCRYPT = "Encrypt";
    /**
     * The stored key is all lower case while the JDBC property uses camel case, so the two
     * constants differ.
     */
    private static final String INFO_PARAMETER_TRUST_SERVER_CERTIFICATE = "trustservercertificate";
    private static final String JDBC_PARAMETER_TRUST_SERVER_CERTIFICATE = "trustServerCertificate";
    private static final String LABEL_TRUST_SERVER_CERTIFICATE = "Trust server certificate";
    /**
     * The instance name reaches the driver as the socket factory's constructor argument property,
     * next to the factory class set below.
     */
    private static final String CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_INSTANCE_NAME = "socketFactoryConstructorArg";
    private static final String CONNECTION_PARAMETER_SOCKET_FACTORY = "socketFactoryClass";

    private final ApplicationInfo appInfo;

    private final CloudSqlMsSqlConnectionOption connectionOption;
    /**
     * Set only for PUBLIC_PRIVATE_IP; for SQL_CONNECTOR it stays null, and getHost returns null.
     */
    private String host;
    /**
     * Set only for SQL_CONNECTOR; getProperties uses its being non-null to decide whether to add
     * socket factory properties.
     */
    private String cloudSqlInstanceName;
    private final int loginTimeoutSec;
    /**
     * Stays 0 for SQL_CONNECTOR, whose URL carries no host or port.
     */
    private int port;

    private final MsAuthenticationParameters msAuthenticationParameters;
    private final BooleanWithDefault encrypt;
    private final BooleanWithDefault trustServerCertificate;

    /**
     * Callers always build in INITIAL mode; COPY mode is reachable only through copy().
     */
    public CloudSqlMsSqlJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides, ApplicationInfo appInfo) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL, appInfo);
    }

    private CloudSqlMsSqlJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides, ConnectionInfoConstructorMode mode, ApplicationInfo appInfo) {
        super(CloudSqlMsSqlPlatform.CLOUD_SQL_MS_SQL, connectionParameters, overrides, true, CloudSqlMsSqlPlatformInfo.ROOT_ENTITY_CATEGORY, mode);

        this.appInfo = appInfo;
        // An unrecognized option id makes getOrThrow throw IllegalArgumentException, so
        // construction fails before any other field is read.
        this.connectionOption = CloudSqlMsSqlConnectionOption.getOrThrow(connectionParameters.getExistingStringValue(INFO_PARAMETER_GOOGLE_CONNECTION_OPTION, LABEL_GOOGLE_CONNECTION_OPTION));

        // When no authentication is stored, NOT_SPECIFIED is used.
        MsPlatformAuthentication authentication = this.connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION).map(MsPlatformAuthentication::getOrThrow).orElse(MsPlatformAuthentication.NOT_SPECIFIED);
        // The final else is reached only if the enum gains a constant not handled here.
        if (connectionOption == CloudSqlMsSqlConnectionOption.PUBLIC_PRIVATE_IP) {
            this.host = this.connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_HOST);
            // For example, host myhost with no stored port gives port 1433.
            this.port = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
        } else if (connectionOption == CloudSqlMsSqlConnectionOption.SQL_CONNECTOR) {
            this.cloudSqlInstanceName = this.connectionParameters.getExistingStringValue(INFO_GOOGLE_CLOUD_SQL_INSTANCE_NAME, LABEL_GOOGLE_CLOUD_SQL_INSTANCE_NAME);
        } else {
            throw new IllegalArgumentException(Messages.getUnsupportedEnumMessage(connectionOption, "connection option"));
        }

        this.msAuthenticationParameters = MsAuthenticationParametersFactory.buildParameters(authentication, this.connectionParameters);

        this.loginTimeoutSec = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // A missing value is replaced by the DEFAULT id before validation, so an unset setting and
        // an explicit default end up as the same constant.
        this.encrypt = BooleanWithDefault.getExistingValue(this.connectionParameters.getStringValue(INFO_PARAMETER_ENCRYPT, LABEL_ENCRYPT).orElse(BooleanWithDefault.DEFAULT.getId()), LABEL_ENCRYPT);
        this.trustServerCertificate = BooleanWithDefault.getExistingValue(this.connectionParameters.getStringValue(INFO_PARAMETER_TRUST_SERVER_CERTIFICATE, LABEL_TRUST_SERVER_CERTIFICATE).orElse(BooleanWithDefault.DEFAULT.getId()), LABEL_TRUST_SERVER_CERTIFICATE);

        // Runs last, after every field is set.
        verifyOverrides(overrides);
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public CloudSqlMsSqlJdbcConnectionInfo copy() {
        // The copy is rebuilt from the same parameters with no overrides, and driverVersion is
        // then carried over by direct assignment.
        CloudSqlMsSqlJdbcConnectionInfo result = new CloudSqlMsSqlJdbcConnectionInfo(connectionParameters, null, ConnectionInfoConstructorMode.COPY, appInfo);
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        // Always "master", whatever database is configured.
        return Optional.of("master");
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        // The purpose argument is not used; the driverVersion argument, not the field, is handed
        // to getProperties.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(getConnectionString(),
                getConnectionStringParameters(),
                getProperties(driverVersion),
                getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(),
                loginTimeoutSec,
                false));
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return msAuthenticationParameters.getAuthentication().toString();
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    private String getConnectionString() {
        if (connectionOption == CloudSqlMsSqlConnectionOption.SQL_CONNECTOR) {
            return String.format("jdbc:sqlserver://;%s=%s;",
                    "database",
                    MsPlatformQuoter.unquoteMsPlatformIdentifierIfQuoted(getDatabase()));
        } else {
            return String.format("jdbc:sqlserver://%s:%s;%s=%s;",
                    getHost(),
                    port,
                    "database",
                    MsPlatformQuoter.unquoteMsPlatformIdentifierIfQuoted(getDatabase()));
        }
    }

    /**
     * Names the one URL parameter that getConnectionString writes itself.
     */
    private static Set<String> getConnectionStringParameters() {
        return Set.of("database");
    }

    /**
     * Insertion order is kept, and a later put replaces an earlier value for the same key. So the
     * timeout, encrypt, trust and application name entries win over anything fillParameters wrote
     * under those keys.
     */
    protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        if (cloudSqlInstanceName != null) {
            properties.put(CONNECTION_PARAMETER_GOOGLE_CLOUD_SQL_INSTANCE_NAME, cloudSqlInstanceName);
            properties.put(CONNECTION_PARAMETER_SOCKET_FACTORY, "com.google.cloud.sql.sqlserver.SocketFactory");
        }
        msAuthenticationParameters.fillParameters(properties, driverVersion);
        // Always written, even when no timeout was stored.
        properties.put(LOGIN_TIMEOUT_CONNECTION_PARAMETER, Integer.toString(loginTimeoutSec));
        // Each key is put only when getConnectionValue returns a value; otherwise the driver
        // property is left out.
        BooleanWithDefault.getConnectionValue(encrypt).ifPresent(v -> properties.put(JDBC_PARAMETER_ENCRYPT, v));
        BooleanWithDefault.getConnectionValue(trustServerCertificate).ifPresent(v -> properties.put(JDBC_PARAMETER_TRUST_SERVER_CERTIFICATE, v));
        // The product's application name goes through formatApplicationName first, so it is sent
        // without spaces.
        properties.put(CONNECTION_PROPERTY_APPLICATION_NAME, formatApplicationName(appInfo.getProduct().getAppName()));
        return properties;
    }

    /**
     * Spaces are removed, for example "Quabevel Pro" becomes "QuabevelPro"; a null productName would
     * throw.
     */
    protected static String formatApplicationName(String productName) {
        return productName.replace(" ", "");
    }
}
