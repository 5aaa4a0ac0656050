/*
 * Wraps Snowflake connection settings for the JDBC driver. The constructor resolves the
 * authentication scheme, reads warehouse, role and login timeout from the connection parameters,
 * then folds any role or warehouse overrides into those parameters. The warehouse and role fields
 * track the stored parameters, because each override path writes the parameter first and then
 * reads the field back from it. When a connection is opened, getConnectStringsAndProperties
 * produces a host-only URL and passes warehouse, authentication settings, role and timeout as
 * driver properties. Identifiers are compared in the form given by
 * normalizeSnowflakeIdentifierToCompare.
 */
package platforms.snowflake.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platforms.snowflake.SnowflakeConnectionInfo;
import platforms.snowflake.SnowflakePlatform;
import platforms.snowflake.SnowflakePlatformInfo;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthentication;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParameters;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParametersFactory;
import platforms.snowflake.sql.SnowflakeSqlQuoter;
import platforms.snowflake.sql.SnowflakeUserInputSqlQuoter;

public class SnowflakeJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo
    implements SnowflakeConnectionInfo, UserSource {
  /**
   * Key used in the connection parameters and the override map; the driver property with the same
   * text is CONNECTION_PARAMETER_WAREHOUSE.
   */
  public static final String INFO_PARAMETER_WAREHOUSE = "warehouse";
  private static final String LABEL_WAREHOUSE = "Warehouse";
  public static final String INFO_PARAMETER_ROLE = "role";
  private static final String LABEL_ROLE = "Role";

  /**
   * Login timeout in seconds, used when the connection parameters carry no login timeout value.
   */
  private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 60;

  private static final String CONNECTION_PARAMETER_WAREHOUSE = "warehouse";
  private static final String CONNECTION_PARAMETER_ROLE = "role";
  private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout";
  private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

  private final IdGenerator idGenerator;
  private final SnowflakeAuthenticationParameters authenticationParameters;
  private final String connectionId;
  private String warehouse;
  private String role;
  private final int loginTimeout;

  public SnowflakeJdbcConnectionInfo(
      ConnectionParameters connectionParameters,
      Map<String, Object> overrides,
      final String connectionId,
      IdGenerator idGenerator) {
    this(
        connectionParameters,
        overrides,
        connectionId,
        idGenerator,
        ConnectionInfoConstructorMode.INITIAL);
  }

  private SnowflakeJdbcConnectionInfo(
      ConnectionParameters connectionParameters,
      Map<String, Object> overrides,
      final String connectionId,
      IdGenerator idGenerator,
      ConnectionInfoConstructorMode mode) {
    // The name function gives the base class a comparison form of each identifier, mapping null or
    // empty names to "nodb", the same value getDefaultDatabase returns.
    super(
        SnowflakePlatform.SNOWFLAKE,
        connectionParameters,
        overrides,
        false,
        SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY,
        RootEntityCategory.SCHEMA,
        name -> normalizeSnowflakeIdentifierToCompare(name, "nodb"),
        mode);
    // A missing authentication parameter falls back to the STANDARD scheme's id, and the factory
    // then builds the scheme-specific parameters from the same connection parameters.
    final SnowflakeAuthentication authenticationId =
        SnowflakeAuthentication.getExistingValue(
            connectionParameters
                .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(SnowflakeAuthentication.STANDARD.getId()));
    this.authenticationParameters =
        SnowflakeAuthenticationParametersFactory.buildParameters(
            authenticationId, connectionParameters);
    this.warehouse =
        connectionParameters.getStringValue(INFO_PARAMETER_WAREHOUSE, LABEL_WAREHOUSE).orElse(null);
    this.role = connectionParameters.getStringValue(INFO_PARAMETER_ROLE, LABEL_ROLE).orElse(null);
    this.loginTimeout = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);
    // Overrides run after the plain reads so they replace the warehouse and role just read. Each
    // handled key is removed from the caller's map, which must therefore be mutable when it holds
    // either key, and verifyOverrides below receives the map without them.
    applyRoleOverride(overrides);
    applyWarehouseOverride(overrides);
    // A null id is replaced by a newly generated one; copy passes the existing id, so a copy keeps
    // it.
    this.connectionId = connectionId == null ? idGenerator.generate() : connectionId;
    this.idGenerator = idGenerator;
    verifyOverrides(overrides);
  }

  /**
   * Cache info is derived from the host parameter alone, so parameter sets with the same host give
   * the same value; a missing host is passed on as null.
   */
  public static String buildConnectionCacheInfoWithConnectionParameters(
      ConnectionParameters connectionParameters) {
    return ConnectionService.buildConnectionCacheInfoWithParameterValues(
        connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null));
  }

  @Override
  public Optional<String> getDefaultDatabase() {
    return Optional.of("nodb");
  }

  @Override
  public Optional<String> getDefaultSchema() {
    return Optional.empty();
  }

  /**
   * Only authentication schemes whose parameters implement UserSource expose a user; for any other
   * scheme this returns null.
   */
  @Override
  public String getUser() {
    return authenticationParameters instanceof UserSource
        ? ((UserSource) authenticationParameters).getUser()
        : null;
  }

  /**
   * Role is checked before warehouse, and each handler returns true only for its own key, so any
   * other name falls through to the base class unchanged.
   */
  @Override
  public void applyOverride(String name, Object value) {
    if (applyRoleOverride(name, value)) {
      return;
    }
    if (applyWarehouseOverride(name, value)) {
      return;
    }
    super.applyOverride(name, value);
  }

  @Override
  public String getTrackingAuthenticationMethod() {
    return authenticationParameters.getAuthentication().toString();
  }

  /**
   * Null or empty input returns defaultName without calling the quoter. Otherwise surrounding
   * quotes are stripped first. If the quoter reports that the bare name needs quoting (the meaning
   * of isQuoted), its case is kept. If not, it is upper-cased with the English locale, so the
   * result does not depend on the default locale's casing rules.
   */
  public static String normalizeSnowflakeIdentifierToCompare(String name, String defaultName) {
    if (CommonStringUtils.isNullOrEmpty(name)) {
      return defaultName;
    }
    String unquotedName = SnowflakeSqlQuoter.unquoteSnowflakeIdentifierIfQuoted(name);
    boolean isQuoted =
        SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(
            unquotedName);

    return isQuoted ? unquotedName : unquotedName.toUpperCase(Locale.ENGLISH);
  }

  @Override
  protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
    return switch (overrideKey) {
      case INFO_PARAMETER_WAREHOUSE -> Optional.of(LABEL_WAREHOUSE);
      case INFO_PARAMETER_ROLE -> Optional.of(LABEL_ROLE);
      default -> Optional.empty();
    };
  }

  /**
   * The normalized value is stored, or the key is removed when it is empty. The field is then
   * re-read from the parameters, so an emptied warehouse becomes null instead of keeping its old
   * value.
   */
  private boolean applyWarehouseOverride(String name, Object value) {
    if (name.equals(INFO_PARAMETER_WAREHOUSE)) {
      Object normalizedValue = ValueUtils.normalizeValue(value);
      this.connectionParameters.putOrRemoveIfEmptyValue(INFO_PARAMETER_WAREHOUSE, normalizedValue);
      this.warehouse =
          this.connectionParameters
              .getStringValue(INFO_PARAMETER_WAREHOUSE, LABEL_WAREHOUSE)
              .orElse(null);
      return true;
    }

    return false;
  }

  /**
   * A null map is accepted, which is how copy passes no overrides.
   */
  private void applyWarehouseOverride(Map<String, Object> overrides) {
    if (overrides != null && overrides.containsKey(INFO_PARAMETER_WAREHOUSE)) {
      applyWarehouseOverride(INFO_PARAMETER_WAREHOUSE, overrides.get(INFO_PARAMETER_WAREHOUSE));
      overrides.remove(INFO_PARAMETER_WAREHOUSE);
    }
  }

  /**
   * Works like the warehouse handler for the role key, so the role field stays equal to the stored
   * parameter.
   */
  private boolean applyRoleOverride(String name, Object value) {
    if (name.equals(INFO_PARAMETER_ROLE)) {
      Object normalizedValue = ValueUtils.normalizeValue(value);
      this.connectionParameters.putOrRemoveIfEmptyValue(INFO_PARAMETER_ROLE, normalizedValue);
      this.role =
          this.connectionParameters.getStringValue(INFO_PARAMETER_ROLE, LABEL_ROLE).orElse(null);
      return true;
    }
    return false;
  }

  private void applyRoleOverride(Map<String, Object> overrides) {
    if (overrides != null && overrides.containsKey(INFO_PARAMETER_ROLE)) {
      applyRoleOverride(INFO_PARAMETER_ROLE, overrides.get(INFO_PARAMETER_ROLE));
      overrides.remove(INFO_PARAMETER_ROLE);
    }
  }

  public boolean isOauth() {
    return authenticationParameters.isOAuth();
  }

  @Override
  public String getUrlParameterPairsSeparator() {
    return URL_PARAMETER_PAIRS_SEPARATOR;
  }

  /**
   * Uses COPY mode with null overrides, so both override helpers do nothing and the connection id
   * is kept. driverVersion is assigned from this instance after construction.
   */
  @Override
  public SnowflakeJdbcConnectionInfo copy() {
    SnowflakeJdbcConnectionInfo result =
        new SnowflakeJdbcConnectionInfo(
            this.connectionParameters,
            null,
            this.getConnectionId(),
            this.idGenerator,
            ConnectionInfoConstructorMode.COPY);
    result.driverVersion = driverVersion;
    return result;
  }

  /**
   * All settings travel as properties, with an empty URL parameter set, this instance's advanced
   * parameters, "&" as the pair separator and the login timeout in seconds.
   */
  @Override
  public ConnectionStringsAndProperties getConnectStringsAndProperties(
      final ConnectionStringPurpose purpose,
      final ProviderConnectionDriverVersion driverVersion) {
    return new ConnectionStringsAndProperties(
        new ConnectionStringAndProperties(
            getConnectionString(),
            getConnectionStringParameters(),
            getProperties(purpose),
            getConnectionParameters().getAdvancedParameters(),
            getUrlParameterPairsSeparator(),
            this.getLoginTimeout(),
            false));
  }

  private String getConnectionString() {
    return String.format("jdbc:snowflake://%s/?", getHost());
  }

  private static Set<String> getConnectionStringParameters() {
    return Set.of();
  }

  /**
   * Insertion order is warehouse, authentication properties, role, login timeout. Because role is
   * put after the authentication properties, it replaces any value they wrote under the same key.
   */
  private LinkedHashMap<String, Object> getProperties(ConnectionStringPurpose purpose) {
    LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
    // The warehouse name is quoted when the quoter requires it, then doubled quotes are collapsed,
    // so the driver receives single embedded quotes rather than SQL escaping.
    properties.put(
        CONNECTION_PARAMETER_WAREHOUSE,
        removeQuoteEscaping(
            SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(this.getWarehouse())));
    authenticationParameters.getParameters(properties, purpose);
    properties.put(
        CONNECTION_PARAMETER_ROLE,
        removeQuoteEscaping(SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(this.getRole())));
    properties.put(
        CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(this.getLoginTimeout()));
    // Entries whose value CommonStringUtils.isBlank reports as blank are dropped, so a property is
    // sent only when it has content.
    properties.values().removeIf(CommonStringUtils::isBlank);
    return properties;
  }

  /**
   * Example: the text a""b becomes a"b; blank input is returned as is.
   */
  private static String removeQuoteEscaping(String value) {
    return CommonStringUtils.isBlank(value) ? value : value.replace("\"\"", "\"");
  }

  public IdGenerator getIdGenerator() {
    return idGenerator;
  }

  public SnowflakeAuthenticationParameters getAuthenticationParameters() {
    return authenticationParameters;
  }

  public String getConnectionId() {
    return connectionId;
  }

  @Override
  public String getWarehouse() {
    return warehouse;
  }

  public String getRole() {
    return role;
  }

  public int getLoginTimeout() {
    return loginTimeout;
  }
}
