/*
 * Reads SQL Server connection settings once, in the constructor: authentication, login timeout,
 * the encrypt and trust-server-certificate flags, and the port. getConnectStringsAndProperties
 * turns them into one JDBC URL carrying host, port and database, plus an insertion-ordered
 * property map. In that map, the authentication parameters write their entries first, and the
 * timeout and the two optional flags follow. Subclasses choose the authentication to use when none
 * is configured.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.pro.ms.base.authentication.MsAuthenticationParameters;
import com.quabevel.pro.ms.base.authentication.MsAuthenticationParametersFactory;
import com.quabevel.pro.ms.base.jdbc.enums.BooleanWithDefault;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Parameters required for configuring connection to the SQL Server platform */
public abstract class AbstractMsPlatformJdbcConnectionInfo
    extends AbstractConnectionWithDatabaseAndHostInfo {

  /** Connection property holding the application name */
  public static final String CONNECTION_PROPERTY_APPLICATION_NAME = "applicationName";

  /**
   * Used when no login timeout parameter is set; getProperties then writes it as the string "0".
   */
  public static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
  /**
   * Fallback for both the port field and the cache info when no port parameter is present.
   */
  public static final int DEFAULT_PORT = 1433;

  /** Default login timeout parameter name for the connection info property bundle */
  public static final String LOGIN_TIMEOUT_CONNECTION_PARAMETER = "loginTimeout";

  /**
   * Key read from the connection parameters; the JDBC property name is kept as a separate constant
   * even though the text is the same.
   */
  private static final String INFO_PARAMETER_ENCRYPT = "encrypt";
  public static final String JDBC_PARAMETER_ENCRYPT = "encrypt";
  private static final String LABEL_ENCRYPT = "Encrypt";

  /**
   * The info key is all lower case, while the JDBC property uses camel case; renaming one does not
   * rename the other.
   */
  private static final String INFO_PARAMETER_TRUST_SERVER_CERTIFICATE = "trustservercertificate";
  public static final String JDBC_PARAMETER_TRUST_SERVER_CERTIFICATE = "trustServerCertificate";
  private static final String LABEL_TRUST_SERVER_CERTIFICATE = "Trust server certificate";

  private final int loginTimeout;

  /**
   * Field initializers run after the superclass constructor returns and before the constructor
   * body, so this reads the inherited connectionParameters field; a missing port gives 1433.
   */
  private final int port =
      connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);

  private final MsAuthenticationParameters msAuthenticationParameters;

  private final BooleanWithDefault encrypt;

  private final BooleanWithDefault trustServerCertificate;

  protected AbstractMsPlatformJdbcConnectionInfo(
      Platform platform,
      ConnectionParameters connectionParameters,
      Map<String, Object> overrides,
      ConnectionInfoConstructorMode mode,
      MsPlatformAuthentication defaultAuthentication) {
    super(platform, connectionParameters, overrides, true, RootEntityCategory.DATABASE, mode);

    // A configured value must resolve through getOrThrow, so an unknown id fails construction;
    // with no value, the subclass-supplied default is used.
    MsPlatformAuthentication authentication = this.connectionParameters
        .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
        .map(MsPlatformAuthentication::getOrThrow)
        .orElse(defaultAuthentication);

    // Later fills the authentication entries of the JDBC properties and supplies the text for
    // getTrackingAuthenticationMethod.
    msAuthenticationParameters = MsAuthenticationParametersFactory.buildParameters(authentication, this.connectionParameters);

    loginTimeout = this.connectionParameters
        .getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
        .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

    // A missing value falls back to the id of DEFAULT, which is then resolved back to a constant;
    // the label is passed along with the value.
    encrypt = BooleanWithDefault.getExistingValue(
        this.connectionParameters.getStringValue(INFO_PARAMETER_ENCRYPT, LABEL_ENCRYPT)
            .orElse(BooleanWithDefault.DEFAULT.getId()),
        LABEL_ENCRYPT);

    trustServerCertificate = BooleanWithDefault.getExistingValue(
        this.connectionParameters.getStringValue(INFO_PARAMETER_TRUST_SERVER_CERTIFICATE, LABEL_TRUST_SERVER_CERTIFICATE)
            .orElse(BooleanWithDefault.DEFAULT.getId()),
        LABEL_TRUST_SERVER_CERTIFICATE);

    // Runs after every field above has been assigned.
    verifyOverrides(overrides);
  }

  /** Cache Info */
  public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
    // Only the host and the port (1433 if absent) feed the cache info; the database,
    // authentication and flags do not.
    return ConnectionService.buildConnectionCacheInfoWithParameterValues(
        connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
        connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT));
  }

  protected static String formatApplicationName(String productName) {
    // Removes spaces only; for example, "My Product" becomes "MyProduct". A null productName
    // throws NullPointerException.
    return productName.replace(" ", "");
  }

  @Override
  public Optional<String> getDefaultDatabase() {
    // Always "master", regardless of the connection parameters.
    return Optional.of("master");
  }

  @Override
  public ConnectionStringsAndProperties getConnectStringsAndProperties(
      ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
    // purpose is ignored, and a single URL/property pair is returned; the driver version only
    // affects the properties.
    return new ConnectionStringsAndProperties(
        new ConnectionStringAndProperties(
            getConnectionString(),
            getConnectionStringParameters(),
            getProperties(driverVersion),
            getConnectionParameters().getAdvancedParameters(),
            getUrlParameterPairsSeparator(),
            getLoginTimeout(),
            false));
  }

  @Override
  public String getTrackingAuthenticationMethod() {
    // The tracked text is whatever toString returns for the resolved authentication.
    return msAuthenticationParameters.getAuthentication().toString();
  }

  @Override
  protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
    return Optional.empty();
  }

  private String getConnectionString() {
    return String.format(
        "jdbc:sqlserver://%s:%s;%s=%s;",
        getHost(),
        getPort(),
        "database",
        MsPlatformQuoter.unquoteMsPlatformIdentifierIfQuoted(getDatabase()));
  }

  private static Set<String> getConnectionStringParameters() {
    // Lists the one parameter that is embedded in the URL instead of the property map.
    return Set.of("database");
  }

  /**
   * Order matters: authentication entries go in first, then loginTimeout, encrypt and
   * trustServerCertificate, so a later put replaces any same key the authentication step wrote,
   * and LinkedHashMap keeps this order.
   */
  protected LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
    LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

    getMsAuthenticationParameters().fillParameters(properties, driverVersion);

    properties.put(LOGIN_TIMEOUT_CONNECTION_PARAMETER, Integer.toString(getLoginTimeout()));

    // Added only when getConnectionValue yields a value; otherwise the property is absent from the
    // map.
    BooleanWithDefault.getConnectionValue(encrypt)
        .ifPresent(v -> properties.put(JDBC_PARAMETER_ENCRYPT, v));

    BooleanWithDefault.getConnectionValue(trustServerCertificate)
        .ifPresent(v -> properties.put(JDBC_PARAMETER_TRUST_SERVER_CERTIFICATE, v));

    return properties;
  }

  public int getLoginTimeout() {
    return loginTimeout;
  }

  public int getPort() {
    return port;
  }

  public MsAuthenticationParameters getMsAuthenticationParameters() {
    return msAuthenticationParameters;
  }

  public BooleanWithDefault getEncrypt() {
    return encrypt;
  }

  public BooleanWithDefault getTrustServerCertificate() {
    return trustServerCertificate;
  }
}
