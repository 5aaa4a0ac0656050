package platform.trino.credentials;

import java.util.Map;

import platform.trino.jdbc.enums.TrinoAuthentication;

/**
 * Incapsulates different types of credentials (e.g. username / password or token or etc) to connect
 * to Trino.
 */
public interface TrinoCredentials
{
  /**
   * @return Trino authentication type.
   */
  TrinoAuthentication getAuthentication();

  /**
   * Adds authentication-specific properties to jdbc url properties.
   *
   * @param jdbcConnectionPropertiesToPutValues - properties to populate
   */
  void populateCredentials(Map<String, Object> jdbcConnectionPropertiesToPutValues);
}
