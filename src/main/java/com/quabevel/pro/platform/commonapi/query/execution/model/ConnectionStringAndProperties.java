/*
 * Holds a connection string together with a Properties object built from regular and advanced
 * connection parameters. The constructor rejects advanced parameters whose names match any
 * foundation parameter, ignoring case and surrounding spaces. It then drops regular parameters
 * that an advanced parameter of the same normalized name overrides, and puts the rest into
 * properties. It builds two strings: one with the foundation plus the advanced parameters, and one
 * that also includes the remaining regular parameters. Every field is final and set once in the
 * constructor.
 */
package com.quabevel.pro.platform.commonapi.query.execution.model;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ConnectionStringAndProperties {
  /**
   * The %s receives the offending names joined with "\", \"", so each name appears in quotes.
   */
  public static final String ERROR_ADVANCED_PARAMETERS_COLLIDE_WITH_MAIN_PARAMETERS = "Advanced parameters cannot override primary parameters that form the connection string foundation: \"%s\".";

  /**
   * The foundation plus the advanced parameters only; the regular parameters are carried
   * separately in properties.
   */
  private final String connectionString;
  private final Properties properties;
  private final String urlParameterPairsSeparator;
  /**
   * The foundation, then the filtered regular parameters, then the advanced ones, all joined with
   * urlParameterPairsSeparator.
   */
  private final String connectionStringWithProperties;
  private final int loginTimeoutInSeconds;
  private final boolean isKerberized;

  public ConnectionStringAndProperties(String connectionString,
                                       Set<String> connectionStringParameters // Parameters that form the connection string foundation; advancedConnectionParameters cannot override them
                                           , LinkedHashMap<String, Object> connectionParameters, LinkedHashMap<String, Object> advancedConnectionParameters, String urlParameterPairsSeparator, int loginTimeoutInSeconds, boolean isKerberized) {
    // This must be assigned before joinParameters and buildConnectionString run, because both read
    // this field.
    this.urlParameterPairsSeparator = urlParameterPairsSeparator;
    this.loginTimeoutInSeconds = loginTimeoutInSeconds;

    // A null map of advanced parameters is treated as empty, so the check and the filter below
    // need no null handling.
    var advancedParams = advancedConnectionParameters != null ? advancedConnectionParameters : new LinkedHashMap<String, Object>();
    // This throws before any other field is built, so a colliding advanced name stops
    // construction.
    verifyAdvancedParametersDoNotOverrideConnectionStringParameters(connectionStringParameters, advancedParams);

    properties = new Properties();
    // Example: regular {user=a, Timeout=30} with advanced {timeout=60} gives {user=a}, because
    // both names normalize to "timeout" and the advanced value wins.
    LinkedHashMap<String, Object> finalConnectionParameters = filterParameters(connectionParameters, advancedParams);
    properties.putAll(finalConnectionParameters);

    this.isKerberized = isKerberized;

    var joinedAdvancedParameters = joinParameters(advancedParams);
    this.connectionString = buildConnectionString(connectionString, joinedAdvancedParameters);
    this.connectionStringWithProperties = buildConnectionString(connectionString, joinParameters(finalConnectionParameters), joinedAdvancedParameters);
  }

  /**
   * Example: foundation names {"Host"} and advanced {" host"=x} normalize to "host", so this
   * throws a message that lists the original key " host".
   */
  private static void verifyAdvancedParametersDoNotOverrideConnectionStringParameters(Set<String> connectionStringParameters, LinkedHashMap<String, Object> advancedConnectionParameters) {
    // A null set of foundation names skips the check entirely.
    if (connectionStringParameters != null) {
      var normalizedConnectionStringParameters = connectionStringParameters.stream().map(ConnectionStringAndProperties::normalizeParameterName).collect(Collectors.toSet());
      List<String> invalidAdvancedConnectionParameters = advancedConnectionParameters.keySet().stream()
          .filter(n -> normalizedConnectionStringParameters.contains(normalizeParameterName(n)))
          .toList();

      if (!invalidAdvancedConnectionParameters.isEmpty()) {
        throw new QuabevelRuntimeException(String.format(
            ERROR_ADVANCED_PARAMETERS_COLLIDE_WITH_MAIN_PARAMETERS, String.join("\", \"", invalidAdvancedConnectionParameters)));
      }
    }
  }

  /**
   * A null parameters map gives an empty result. Collecting into LinkedHashMap::new keeps the
   * caller's insertion order in the final string.
   */
  private static LinkedHashMap<String, Object> filterParameters(LinkedHashMap<String, Object> parameters, LinkedHashMap<String, Object> advancedConnectionParameters) {
    var normalizedAdvancedParameterNames = advancedConnectionParameters.keySet().stream().map(ConnectionStringAndProperties::normalizeParameterName).collect(Collectors.toSet());
    return Optional.ofNullable(parameters).orElse(new LinkedHashMap<>())
        .entrySet().stream()
        .filter(e -> !normalizedAdvancedParameterNames.contains(normalizeParameterName(e.getKey())))
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new));
  }

  /**
   * Names are compared lowercased with the English locale and trimmed, so "Timeout " and "timeout"
   * count as the same name.
   */
  private static String normalizeParameterName(String parameterName) {
    return parameterName.toLowerCase(Locale.ENGLISH).trim();
  }

  /**
   * Example: {user=a, x=null} with separator ";" gives "user=a;x=". A null value becomes an empty
   * value, not the text "null".
   */
  private <T> String joinParameters(Map<String, T> params) {
    return params
        .entrySet().stream()
        .map(e -> String.format("%s=%s", e.getKey(), e.getValue() == null ? "" : e.getValue().toString()))
        .collect(Collectors.joining(urlParameterPairsSeparator));
  }

  /**
   * The non-blank parts are joined with the separator and appended directly to the foundation.
   * This method is protected so subclasses can change how the string is assembled.
   */
  protected String buildConnectionString(String connectionStringFoundation, String... parts) {
    return connectionStringFoundation + CommonStringUtils.joinIfNotBlank(urlParameterPairsSeparator, parts);
  }

}
