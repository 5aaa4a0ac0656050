/*
 * Holds connection settings for a generic JDBC source, read from a copy of the caller's
 * parameters. The connection string is the raw "url" parameter, and user and password travel as
 * driver properties. Database or schema overrides are written back into the copied parameters and
 * mirrored in the database and schema fields. getNamesByCategory later reads them from those
 * parameters, so overrides affect naming only after applyOverrides or applyOverride has run.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.generic.GenericPlatform;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStrings;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.DatabaseSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.info.SchemaSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class GenericConnectionInfo implements ProviderConnectionInfo, DatabaseSource, SchemaSource, UserSource {

  private static final String URL_PARAMETER = "url";
  private static final String URL_PARAMETER_LABEL = "JDBC URL";
  /**
   * Passed as the login timeout in every built connection entry.
   */
  private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 60;
  private static final String AUTHENTICATION_METHOD_UNKNOWN = "UNKNOWN";
  private final ConnectionParameters connectionParameters;
  private RootEntityCategory rootEntityCategory;
  /**
   * Starts empty, so by default only the root category's override is applied.
   */
  private Optional<RootEntityCategory> nextToRootEntityCategory = Optional.empty();
  private String database;
  private String schema;
  private String urlParameterPairsSeparator;
  private ConnectedProduct product;
  private final String url;
  private final String user;
  private final String password;
  private ProviderConnectionDriverVersion driverVersion;

  /**
   * The field initializer has already set nextToRootEntityCategory to empty, so at this point only
   * the root override (DATABASE) is read from the overrides. A null overrides map is allowed and
   * skips the step.
   */
  public GenericConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
    this.connectionParameters = connectionParameters.copy();
    this.url = this.connectionParameters.getExistingStringValue(URL_PARAMETER, URL_PARAMETER_LABEL);
    // User and password become null when absent; getProperties then leaves them out.
    this.user = this.connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER).orElse(null);
    this.password = this.connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD).orElse(null);
    // The defaults must be set before applyOverrides, because that method returns early when
    // rootEntityCategory is null.
    this.rootEntityCategory = RootEntityCategory.DATABASE;
    this.database = "";
    this.schema = "";
    this.urlParameterPairsSeparator = ";";
    applyOverrides(overrides);
  }

  /**
   * Builds the cache key from the URL alone, so two parameter sets with the same URL give the same
   * key.
   */
  public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
    return ConnectionService.buildConnectionCacheInfoWithParameterValues(
        connectionParameters.getExistingStringValue(URL_PARAMETER, URL_PARAMETER_LABEL));
  }

  @Override
  public Platform getPlatform() {
    return GenericPlatform.GENERIC;
  }

  @Override
  public String getDriverId() {
    return connectionParameters.getDriverId();
  }

  @Override
  public String getHost() {
    return "";
  }

  @Override
  public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
      ProviderConnectionDriverVersion driverVersion) {
    // Records the requested driver version as a side effect, so getDriverVersion reports the last
    // version built against.
    this.driverVersion = driverVersion;
    // Builds exactly one entry with no extra URLs, the user/password properties, the advanced
    // parameters, the pair separator (";" unless set) and the 60-second timeout.
    return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(getConnectionString(),
        Set.of(), getProperties(), getConnectionParameters().getAdvancedParameters(),
        getUrlParameterPairsSeparator(), DEFAULT_LOGIN_TIMEOUT_SEC, false));
  }

  @Override
  public ConnectionStrings getConnectionStrings(ProviderConnectionDriverVersion driverVersion) {
    // Reuses the single entry built above and exposes only its string with properties attached;
    // this also updates the stored driver version.
    return new ConnectionStrings(null, List.of(((ConnectionStringAndProperties) getConnectStringsAndProperties(
        ConnectionStringPurpose.COPY_CONNECTION_STRING, driverVersion).getStrings().iterator().next())
        .getConnectionStringWithProperties()));
  }

  @Override
  public String getTrackingAuthenticationMethod() {
    return AUTHENTICATION_METHOD_UNKNOWN;
  }

  @Override
  public String getOverrideDisplayName(String overrideKey) {
    // A key equal to the root override name maps to the root category's display name. Any other
    // key maps to the next-to-root category's name when one is set, and otherwise comes back
    // unchanged.
    if (rootEntityCategory.getOverrideName().equals(overrideKey)) {
      return rootEntityCategory.getEntityCategory().getName();
    } else {
      return getNextToRootEntityCategory()
          .map(c -> c.getEntityCategory().getName())
          .orElse(overrideKey);
    }
  }

  private String getConnectionString() {
    return getUrl();
  }

  private LinkedHashMap<String, Object> getProperties() {
    // LinkedHashMap keeps the order fixed: user first, then password.
    LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
    if (getUser() != null) {
      properties.put("user", getUser());
    }

    if (getPassword() != null) {
      properties.put("password", getPassword());
    }
    return properties;
  }

  @Override
  public void applyOverride(String name, Object value) {
    // Routes a single value through the same path as a map of overrides, so only the root and
    // next-to-root names have any effect.
    applyOverrides(Map.of(name, value));
  }

  @Override
  public GenericConnectionInfo copy() {
    // Passing null overrides skips override handling. The fields are then copied one by one, and
    // driverVersion is assigned directly because it has no setter.
    GenericConnectionInfo result = new GenericConnectionInfo(connectionParameters, null);

    result.setProduct(getProduct());
    result.setDatabase(getDatabase());
    result.setSchema(getSchema());
    result.setRootEntityCategory(getRootEntityCategory());
    result.setUrlParameterPairsSeparator(getUrlParameterPairsSeparator());
    result.driverVersion = this.driverVersion;
    return result;
  }

  public void applyOverrides(Map<String, Object> overrides) {
    if (overrides == null || rootEntityCategory == null) {
      return;
    }

    // Looks up only the keys named by the current categories; other entries in the map are
    // ignored.
    applyRootOrNextOverride(rootEntityCategory.getOverrideName(),
        overrides.get(getRootEntityCategory().getOverrideName()));

    nextToRootEntityCategory.ifPresent(nextCategory ->
        applyRootOrNextOverride(nextCategory.getOverrideName(),
            overrides.get(nextCategory.getOverrideName())));
  }


  /**
   * Blank values after normalizing change nothing. For example, a DATABASE-override value that
   * normalizes to "sales" is stored under that name in the parameters and sets database to
   * "sales". The cast assumes the value is a String.
   */
  private boolean applyRootOrNextOverride(String name, Object value) {
    String normalizedValue = ValueUtils.normalizeValue((String) value);
    if (!CommonStringUtils.isBlank(normalizedValue)) {
      connectionParameters.putOrRemoveIfEmptyValue(name, normalizedValue);
      if (RootEntityCategory.DATABASE.getOverrideName().equals(name)) {
        database = normalizedValue;
      } else if (RootEntityCategory.SCHEMA.getOverrideName().equals(name)) {
        schema = normalizedValue;
      }
    }
    return true;
  }

  @Override
  public Map<EntityCategory, DbObjectName> getNamesByCategory(SqlQuoter quoter) {
    // The label names the root category in the lookup of its parameter value.
    final String label = (getRootEntityCategory() == RootEntityCategory.DATABASE) ? "Database" : "Schema";
    // For example, with root DATABASE and the parameter "sales", the result maps the database
    // category to a name holding both quoted and unquoted forms. A missing parameter gives an
    // empty map.
    return getConnectionParameters()
        .getStringValue(getRootEntityCategory().getOverrideName(), label)
        .map(name -> {
          final String quotedName = quoter.quoteIdentifierIfNotQuoted(name);
          final String unquotedName = quoter.unquoteIdentifierIfQuoted(name);
          return Map.of(getRootEntityCategory().getEntityCategory(),
              new DbObjectName(quotedName, unquotedName));
        })
        .orElse(Map.of());
  }

  @Override
  public ConnectionParameters getConnectionParameters() {
    return connectionParameters;
  }

  @Override
  public RootEntityCategory getRootEntityCategory() {
    return rootEntityCategory;
  }

  @Override
  public Optional<RootEntityCategory> getNextToRootEntityCategory() {
    return nextToRootEntityCategory;
  }

  @Override
  public String getDatabase() {
    return database;
  }

  @Override
  public String getSchema() {
    return schema;
  }

  public String getUrlParameterPairsSeparator() {
    return urlParameterPairsSeparator;
  }

  public ConnectedProduct getProduct() {
    return product;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }

  public void setRootEntityCategory(final RootEntityCategory rootEntityCategory) {
    this.rootEntityCategory = rootEntityCategory;
  }

  public void setNextToRootEntityCategory(final Optional<RootEntityCategory> nextToRootEntityCategory) {
    this.nextToRootEntityCategory = nextToRootEntityCategory;
  }

  public void setDatabase(final String database) {
    this.database = database;
  }

  public void setSchema(final String schema) {
    this.schema = schema;
  }

  public void setUrlParameterPairsSeparator(final String urlParameterPairsSeparator) {
    this.urlParameterPairsSeparator = urlParameterPairsSeparator;
  }

  public void setProduct(final ConnectedProduct product) {
    this.product = product;
  }

  @Override
  public ProviderConnectionDriverVersion getDriverVersion() {
    return driverVersion;
  }

}
